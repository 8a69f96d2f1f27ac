/*
 * Listens for connectivity broadcasts and republishes them as a ConnectivityChangedEvent on the
 * injected EventBus. On each broadcast that carries extras, it asks the system connectivity
 * service for the active network, reduces it to one connected flag, logs it and posts it.
 */
package cz.alrenex.androidskeleton.domain.broadcast;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.os.Bundle;
import android.util.Log;

import cz.alrenex.androidskeleton.App;
import cz.alrenex.androidskeleton.domain.event.ConnectivityChangedEvent;

import de.greenrobot.event.EventBus;

import javax.inject.Inject;

/**
 * Receives broadcast messages about network connection changes.
 * It then triggers {@link ConnectivityChangedEvent} to {@link EventBus}
 */
public class ConnectivityChangeReceiver extends BroadcastReceiver {
    public static final String TAG = ConnectivityChangeReceiver.class.getName();

    @Inject
    EventBus mBus;

    @Override
    public void onReceive(Context context, Intent intent) {
        // Fills mBus from the app component at the start of each call, so the post below has a bus
        // to use.
        App.getAppComponent().inject(this);
        Bundle extras = intent.getExtras();

        // A broadcast without extras is ignored and no event is posted.
        if (extras != null) {

            ConnectivityManager connectivityManager =
                    (ConnectivityManager)context
                            .getSystemService(Context.CONNECTIVITY_SERVICE);
            //Get active connection info
            NetworkInfo ni = connectivityManager.getActiveNetworkInfo();

            // No active network (null) counts as disconnected, and a network that is still
            // connecting already counts as connected.
            boolean connected = (ni != null) && ni.isConnectedOrConnecting();

            Log.d(TAG, "Network connectivity changed to " + connected);
            mBus.post(new ConnectivityChangedEvent(connected));
        }
    }
}
