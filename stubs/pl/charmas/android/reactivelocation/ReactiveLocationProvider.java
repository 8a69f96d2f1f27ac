// Stand-in for ReactiveLocation's ReactiveLocationProvider (pl.charmas.android.reactivelocation), which
// no registry serves: the device's last known location from Android's LocationManager and reverse
// geocoding through Android's Geocoder, as RxJava 1 Observables.
package pl.charmas.android.reactivelocation;

import android.content.Context;
import android.location.Address;
import android.location.Geocoder;
import android.location.Location;
import android.location.LocationManager;

import java.util.List;
import java.util.Locale;

import rx.Observable;

public class ReactiveLocationProvider {

    private final Context mContext;

    public ReactiveLocationProvider(Context context) {
        mContext = context;
    }

    /**
     * Emits the newest location known to the enabled providers, or completes empty when there is none;
     * fails with a SecurityException without the location permission.
     */
    public Observable<Location> getLastKnownLocation() {
        // The library reads Play Services' fused location; this stub takes the newest enabled
        // LocationManager fix.
        return Observable.defer(() -> {
            LocationManager manager = (LocationManager) mContext.getSystemService(Context.LOCATION_SERVICE);
            Location newest = null;
            for (String provider : manager.getProviders(true)) {
                Location location = manager.getLastKnownLocation(provider);
                if (location != null && (newest == null || location.getTime() > newest.getTime())) {
                    newest = location;
                }
            }
            return newest == null ? Observable.<Location>empty() : Observable.just(newest);
        });
    }

    public Observable<List<Address>> getReverseGeocodeObservable(double latitude, double longitude, int maxResults) {
        return Observable.fromCallable(() ->
                new Geocoder(mContext, Locale.getDefault()).getFromLocation(latitude, longitude, maxResults));
    }
}
