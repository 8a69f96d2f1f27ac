/*
 * Wraps one root ref and derives child refs from it by fixed path segments, building a new ref
 * object on each call. User ids become path segments through String.valueOf, so user 42 gives
 * notifications/42, presence/42/online and presence/42/lastSeen.
 */
package cz.alrenex.androidskeleton.interactor.factory;

import com.firebase.client.Firebase;

/**
 * Builds the Firebase refs the app reads and writes, all children of one root ref:
 * notifications/{userId}, presence/{userId}/online and lastSeen, and .info/connected.
 */
public class FirebaseRefFactory {
    public static final String TAG = FirebaseRefFactory.class.getName();

    private final Firebase mBaseRef;

    public FirebaseRefFactory(Firebase baseRef) {
        mBaseRef = baseRef;
    }

    public Firebase baseRef() {
        return mBaseRef;
    }

    public Firebase refForUserNotifications(long userId) {
        return mBaseRef.child("notifications").child(String.valueOf(userId));
    }

    public Firebase refForPresenceNode() {
        return mBaseRef.child("presence");
    }

    public Firebase refForUserOnlineLeaf(long userId) {
        return refForPresenceNode().child(String.valueOf(userId)).child("online");
    }

    public Firebase refForUserLastSeenLeaf(long userId) {
        return refForPresenceNode().child(String.valueOf(userId)).child("lastSeen");
    }

    public Firebase refForConnectedInfo() {
        // .info/connected is the Firebase client's own location reporting whether it is connected
        // to the server, not data written by the app.
        return mBaseRef.child(".info/connected");
    }
}
