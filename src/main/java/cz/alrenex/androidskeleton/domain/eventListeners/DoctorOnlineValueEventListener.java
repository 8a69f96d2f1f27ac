/*
 * Publishes this device's presence through Firebase. Whenever the connection snapshot becomes
 * true, it sets the online reference to true. It also registers server-side disconnect actions
 * that set online back to false and write a server timestamp into the last-seen reference. These
 * actions are registered again on each reconnect.
 */
package cz.alrenex.androidskeleton.domain.eventListeners;

import android.util.Log;

import com.firebase.client.DataSnapshot;
import com.firebase.client.Firebase;
import com.firebase.client.FirebaseError;
import com.firebase.client.ServerValue;
import com.firebase.client.ValueEventListener;

public class DoctorOnlineValueEventListener implements ValueEventListener {
    public static final String TAG = DoctorOnlineValueEventListener.class.getName();

    private final Firebase lastSeenRef;
    private final Firebase onlineRef;

    public DoctorOnlineValueEventListener(Firebase lastSeenRef, Firebase onlineRef) {
        this.lastSeenRef = lastSeenRef;
        this.onlineRef = onlineRef;
    }

    @Override
    public void onDataChange(DataSnapshot dataSnapshot) {
        // The snapshot value is unboxed to a primitive, so it is expected to hold a Boolean.
        boolean connected = dataSnapshot.getValue(Boolean.class);
        // A false value does nothing here, because the disconnect actions registered earlier
        // already mark the device offline.
        if (connected) {
            onlineRef.setValue(true);

            // When this device disconnects, mark it offline
            onlineRef.onDisconnect().setValue(false);

            // When I disconnect, update the last time I was seen online
            lastSeenRef.onDisconnect().setValue(ServerValue.TIMESTAMP);
        }
    }

    @Override
    public void onCancelled(FirebaseError firebaseError) {
        // Cancellation is only logged, and presence is no longer updated afterwards.
        Log.e(TAG, "Listener was cancelled at .info/connected");
    }
}
