/*
 * Drives a paged list of doctors. When a view attaches, the presenter either redraws the list it
 * already holds or first settles a search location and then loads the first page. The location
 * comes from the last known GPS fix raced against a five-second timer, and failing that from the
 * device locale or the first stored country; it is saved through mSpInteractor, which loadData
 * then reads for its filters. Pages accumulate in mSurgeons, with mOffset and mTotalCount deciding
 * whether more can follow, and a non-empty name query replaces the filters. A presence stream is
 * resubscribed after each attach and each page and forwarded to the view.
 */
package cz.alrenex.androidskeleton.mvp.presenter;

import android.app.Application;
import android.content.Context;
import android.location.Location;
import android.location.LocationManager;
import android.os.Bundle;
import android.text.TextUtils;

import cz.alrenex.androidskeleton.App;
import cz.alrenex.androidskeleton.domain.model.DoctorPresence;
import cz.alrenex.androidskeleton.domain.model.User;
import cz.alrenex.androidskeleton.domain.response.object.UserObject;
import cz.alrenex.androidskeleton.interactor.IApiInteractor;
import cz.alrenex.androidskeleton.interactor.IDatabaseInteractor;
import cz.alrenex.androidskeleton.interactor.IFirebaseInteractor;
import cz.alrenex.androidskeleton.interactor.ISpInteractor;
import cz.alrenex.androidskeleton.interactor.IUserActionInteractor;
import cz.alrenex.androidskeleton.mvp.presenter.base.BaseRxPresenter;
import cz.alrenex.androidskeleton.mvp.view.IDoctorsView;

import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.TimeUnit;

import javax.inject.Inject;

import pl.charmas.android.reactivelocation.ReactiveLocationProvider;

import rx.Observable;
import rx.Subscription;
import rx.android.schedulers.AndroidSchedulers;
import rx.schedulers.Schedulers;

public class DoctorsPresenter extends BaseRxPresenter<IDoctorsView> {

    public static final String TAG = DoctorsPresenter.class.getName();

    private static final int LOAD_MORE_LIMIT = 10; // amount of doctors to load per request

    @Inject
    Application                 mContext;
    @Inject
    IDatabaseInteractor         mDatabaseInteractor;
    @Inject
    ISpInteractor               mSpInteractor;
    @Inject
    IApiInteractor              mApiInteractor;
    @Inject
    IFirebaseInteractor         mFirebaseInteractor;
    @Inject
    IUserActionInteractor       mUserActionInteractor;
    private ReactiveLocationProvider mLocationProvider;

    /**
     * Stays null until the first loadData call; onTakeView uses null to tell a fresh presenter
     * from one that already holds data.
     */
    private List<UserObject>            mSurgeons;

    /**
     * Remembered so that a view attaching mid-request is shown the right progress state.
     */
    private boolean                     mShowProgress;
    /**
     * The server's total from the last response's meta, compared with mOffset to decide whether
     * more pages exist.
     */
    private int                         mTotalCount     = 0;
    private int                         mOffset         = 0;
    /**
     * Set true by a fresh load and false by load-more, and reset to false on every attach, so
     * redrawing for a reattached view keeps its scroll position.
     */
    private boolean                     mScrollToTop;
    /**
     * An empty value means a search by the stored filters; any other text means a search by name.
     */
    private String                      mDoctorName     = "";
    private Subscription                mPresenceSubscription;
    private Subscription                mLoadSubscription;

    @Override
    protected void onCreate(Bundle savedState) {
        super.onCreate(savedState);
        // Injection must precede the next line, which needs mContext.
        App.getAppComponent().inject(this);
        mLocationProvider = new ReactiveLocationProvider(mContext);
    }

    @Override
    protected void onTakeView(IDoctorsView doctorsView) {
        super.onTakeView(doctorsView);
        mScrollToTop = false;
        doctorsView.showProgress(mShowProgress);
        if (mSurgeons != null) updateView();
        else determineLocationOrLoadData();
        // Runs on every attach, including one that only redraws the held list.
        initFirebaseSubscription();
    }

    @Override
    protected void onDropView() {
        mFirebaseInteractor.clearGlobalPresenceObserverListeners();
    }


    public void updateView() {
        viewIfExists().subscribe(view -> view.showData(mSurgeons, mDoctorName, mScrollToTop));
    }

    public void determineLocationOrLoadData() {
        if (mSpInteractor.noLocationDetermined()) determineLocation();
        else loadData(false);
    }

    public void loadData(boolean isLoadMore) {
        // Load-more keeps the current offset and list and only appends; a fresh load restarts from
        // offset 0 with an empty list.
        if (!isLoadMore) mOffset = 0;
        mScrollToTop = !isLoadMore;
        if (!isLoadMore) {
            // A request still running for the previous list must not add to the new one.
            if (mLoadSubscription != null) mLoadSubscription.unsubscribe();
            mSurgeons = new ArrayList<>();
            mShowProgress = true;
            viewIfExists().subscribe(view -> view.showProgress(true));
        }

           // With a name query, the treatment, region and city go as 0 and the country as null, so
           // only the name and the stored coordinates narrow the search; without one, the name
           // goes as null.
           mLoadSubscription = mApiInteractor.getSurgeons(
                   TextUtils.isEmpty(mDoctorName) ? mSpInteractor.getPreferredSearchTreatmentId() : 0,
                   mSpInteractor.getFirstDeterminedCoordinates(),
                   TextUtils.isEmpty(mDoctorName) ? null : mDoctorName,
                   TextUtils.isEmpty(mDoctorName) ? mSpInteractor.getPreferredSearchCountry() : null,
                   TextUtils.isEmpty(mDoctorName) ? mSpInteractor.getPreferredSearchRegion() : 0,
                   TextUtils.isEmpty(mDoctorName) ? mSpInteractor.getPreferredSearchCity() : 0,
                   LOAD_MORE_LIMIT,
                   mOffset
           ).subscribeOn(Schedulers.newThread())
            .doOnNext(surgeonsResponse -> mTotalCount = surgeonsResponse.getMeta().getTotal_count())
            .map(surgeonsResponse -> surgeonsResponse.getData().getSurgeon())
            .observeOn(AndroidSchedulers.mainThread())
            .subscribe(this::onDataLoaded, this::onDataLoadFailed);
    }

    private void onDataLoaded(List<UserObject> surgeons) {
        mSurgeons.addAll(surgeons);
        mShowProgress = false;
        // The offset grows by a full page even when fewer doctors came back.
        incrementOffset();
        viewIfExists().subscribe(view -> {
            // For example, with a total of 23 the pages start at offsets 0, 10 and 20; after the
            // third page the offset is 30, which is not below 23, so further loading is switched
            // off.
            view.setContinueLoading(mTotalCount > mOffset);
            view.showProgress(false);
        });
        // Resubscribes presence after every page, replacing the previous subscription.
        initFirebaseSubscription();
        updateView();
    }

    private void onDataLoadFailed(Throwable throwable) {
        // The offset is left unchanged, so the next load-more asks for the same page again.
        mShowProgress = false;
        viewIfExists().subscribe(view -> view.showProgress(false));
        throwable.printStackTrace();
    }

    public void onQueryChanged(String query) {
        mDoctorName = query;
        loadData(false);
    }

    private void incrementOffset() { mOffset += LOAD_MORE_LIMIT; }

    public User getLoggedUser() {
        // Queries the database interactor twice and returns null when no user is logged in.
        return mDatabaseInteractor.getLoggedUser() != null ? mDatabaseInteractor.getLoggedUser().getUser() : null;
    }

    private void initFirebaseSubscription() {
        // One presence subscription at a time: the previous one and its listener go first.
        remove(mPresenceSubscription);
        mFirebaseInteractor.clearGlobalPresenceObserverListeners();
        add(mPresenceSubscription = mFirebaseInteractor.loadGlobalDoctorPresence().subscribeOn(Schedulers.newThread())
                .compose(deliver())
                .onBackpressureBuffer()
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(
                        (DoctorPresence doctorPresence) -> getView().onDoctorPresenceChanged(doctorPresence),
                        Throwable::printStackTrace
        ));
    }

    private void determineLocation() {
        mShowProgress = true;
        viewIfExists().subscribe(view -> view.showProgress(true));
        LocationManager locationManager = (LocationManager) mContext.getSystemService(Context.LOCATION_SERVICE);
        // Only the GPS provider is checked; when it is disabled, the location is taken from the
        // locale straight away.
        if (locationManager.isProviderEnabled(LocationManager.GPS_PROVIDER)) {
            // The timer emits null after five seconds; with merge and take(1), whichever source
            // emits first wins, and a null goes to onLocationDetermined, which falls back to the
            // locale.
            Observable<Location> timeoutObservable = Observable.just(true).delay(5, TimeUnit.SECONDS).map(o -> null);
            Observable<Location> locationObservable = mLocationProvider.getLastKnownLocation();
            Observable.merge(timeoutObservable, locationObservable)
                    .subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread()).take(1)
                    .subscribe(this::onLocationDetermined, this::onLocationFailed);
        } else {
            loadLocationFromContext();
        }
    }

    private void onLocationDetermined(Location location) {
        if (location == null) {
            loadLocationFromContext();
        } else {
            // Stored as "latitude,longitude", for example "12.5,-3.25"; loadData sends this string
            // as the coordinates.
            mSpInteractor.storeFirstDeterminedCoordinates(location.getLatitude() + "," + location.getLongitude());
            mLocationProvider.getReverseGeocodeObservable(location.getLatitude(), location.getLongitude(), 1)
                    .subscribeOn(Schedulers.io())
                    .observeOn(AndroidSchedulers.mainThread())
                    .subscribe((List<android.location.Address> addressList) -> {
                        // Joins locality, admin area and country with ", ", skipping null parts,
                        // so a null locality with admin area "A" and country "B" gives "A, B".
                        String result = "";
                        if (addressList != null && !addressList.isEmpty() && addressList.get(0) != null) {
                            result += addressList.get(0).getLocality() != null ? addressList.get(0).getLocality() : "";
                            result += addressList.get(0).getAdminArea() != null ? (!result.isEmpty() ? ", " : "") + addressList.get(0).getAdminArea() : "";
                            result += addressList.get(0).getCountryName() != null ? (!result.isEmpty() ? ", " : "") + addressList.get(0).getCountryName() : "";
                        }
                        mSpInteractor.storePreferredSearchLocationString(result);
                    }, Throwable::printStackTrace);
            // Loading starts right away and does not wait for the geocoded label; a failed
            // geocoding leaves the label unset.
            loadData(false);
        }
    }

    private void onLocationFailed(Throwable throwable) {
        throwable.printStackTrace();
        loadLocationFromContext();
    }

    private void loadLocationFromContext() {
        // Takes the locale's country code and its display name; if either is empty, both come from
        // the first country in the database.
        String initCountryAbbrev = mContext.getResources().getConfiguration().locale.getCountry();
        String countryName = mContext.getResources().getConfiguration().locale.getDisplayCountry();
        if (TextUtils.isEmpty(initCountryAbbrev) || TextUtils.isEmpty(countryName)) {
            initCountryAbbrev = mDatabaseInteractor.getCountries().first().getId();
            countryName = mDatabaseInteractor.getCountries().first().getName();
        }
        // Region and city are stored as -1, leaving only the country as the search location.
        mSpInteractor.storePreferredSearchLocation(initCountryAbbrev, -1, -1);
        mSpInteractor.storePreferredSearchLocationString(countryName);
        loadData(false);
    }
}
