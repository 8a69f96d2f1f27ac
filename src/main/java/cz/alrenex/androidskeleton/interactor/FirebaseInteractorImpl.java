/*
 * Bridges a Firebase realtime database to RxJava streams of doctor presence and user
 * notifications, and writes doctors' online state. Every node reference comes from a
 * FirebaseRefFactory built around the base reference, which the constructor also authenticates.
 * Each load method attaches a listener when its Observable is subscribed. loadDoctorPresence
 * detaches its own listener. The other load methods keep the listener and its reference in fields
 * until the matching clear method removes it. setDoctorOnline adds connection listeners to a list
 * that only clearConnectionListeners drains.
 */
package cz.alrenex.androidskeleton.interactor;

import android.util.Log;

import com.firebase.client.AuthData;
import com.firebase.client.ChildEventListener;
import com.firebase.client.DataSnapshot;
import com.firebase.client.Firebase;
import com.firebase.client.FirebaseError;
import com.firebase.client.Query;
import com.firebase.client.ServerValue;
import com.firebase.client.ValueEventListener;

import cz.alrenex.androidskeleton.domain.eventListeners.DoctorOnlineValueEventListener;
import cz.alrenex.androidskeleton.domain.model.DoctorPresence;
import cz.alrenex.androidskeleton.domain.model.Notification;
import cz.alrenex.androidskeleton.interactor.factory.FirebaseRefFactory;

import java.util.ArrayList;
import java.util.Date;
import java.util.HashMap;
import java.util.List;

import rx.Emitter;
import rx.Observable;
import rx.Subscriber;
import rx.functions.Action1;
import rx.subscriptions.Subscriptions;

public class FirebaseInteractorImpl implements IFirebaseInteractor {

    public static final String TAG = FirebaseInteractorImpl.class.getName();

    private final FirebaseRefFactory mRefFactory;
    /**
     * Each listener field pairs with the reference field it was added to; its clear method needs
     * both non-null before removing anything.
     */
    private ChildEventListener mNotificationsObserver;
    private ChildEventListener mNotificationCounterListener;
    private Firebase mNotificationsObserverRef;
    private Firebase mNotificationCounterListenerRef;
    /**
     * Holds the presence node reference that mGlobalDoctorPresenceListener is attached to.
     */
    private Firebase mGlobalDoctorPresence;
    /**
     * Reassigned on each setDoctorOnline call; clearConnectionListeners removes every listener in
     * mConnectedObserver from whichever reference it holds then.
     */
    private Firebase mConnectedObserverRef;
    private ChildEventListener mGlobalDoctorPresenceListener;
    private List<ValueEventListener> mConnectedObserver;

    /**
     * Authentication is only started here; the result arrives later through the handler in login,
     * and the constructor does not wait for it.
     */
    public FirebaseInteractorImpl(Firebase baseRef) {
        mRefFactory = new FirebaseRefFactory(baseRef);
        this.mConnectedObserver = new ArrayList<>();
        login();
    }

    @Override
    public Observable<Boolean> loadDoctorPresence(final long doctorId) {
        // The listener is removed on unsubscribe, and the stream emits only while the leaf holds a
        // Boolean; a missing or non-Boolean value emits nothing.
        return Observable.create(subscriber -> {

            // A new listener is attached for each subscriber, so two subscribers place two
            // listeners on the same leaf.
            Firebase ref = mRefFactory.refForUserOnlineLeaf(doctorId);
            ValueEventListener listener = ref.addValueEventListener(new ValueEventListener() {
                @Override
                public void onDataChange(DataSnapshot snapshot) {
                    if (snapshot != null && (snapshot.getValue() instanceof Boolean)) {
                        boolean online = (boolean) snapshot.getValue();

                        subscriber.onNext(online);
                    }
                }

                @Override
                public void onCancelled(FirebaseError firebaseError) {
                    subscriber.onError(firebaseError.toException());
                    subscriber.onCompleted();
                }
            });
            subscriber.add(Subscriptions.create(() -> ref.removeEventListener(listener)));
        });
    }

    @Override
    public Observable<Integer> loadNotificationCounter(final long userId) {
        return Observable.create(subscriber -> {
            // Kept in fields so that clearNotificationCounter can detach this listener.
            mNotificationCounterListenerRef = mRefFactory.refForUserNotifications(userId);
            // Only children whose read field equals false match, so the count follows unread
            // notifications only.
            Query queryRef = mNotificationCounterListenerRef.orderByChild("read").equalTo(false);
            mNotificationCounterListener = new ChildEventListener() {
                // The counter lives inside the listener, so it starts at 0 for each subscription
                // and is rebuilt from the initial onChildAdded calls. With three unread children
                // the subscriber sees 1, 2, 3. Marking one as read drops it out of the query,
                // fires onChildRemoved and emits 2.
                int notificationCount = 0;

                @Override
                public void onChildAdded(DataSnapshot dataSnapshot, String s) {
                    notificationCount++;
                    subscriber.onNext(notificationCount);
                }

                // A change that leaves a child unread keeps it in the query, so the count stays
                // the same.
                @Override
                public void onChildChanged(DataSnapshot dataSnapshot, String s) {
                }

                @Override
                public void onChildRemoved(DataSnapshot dataSnapshot) {
                    notificationCount--;
                    subscriber.onNext(notificationCount);
                }

                @Override
                public void onChildMoved(DataSnapshot dataSnapshot, String s) {
                }

                @Override
                public void onCancelled(FirebaseError firebaseError) {
                    subscriber.onError(firebaseError.toException());
                    subscriber.onCompleted();
                }
            };
            queryRef.addChildEventListener(mNotificationCounterListener);
        });


    }

    @Override
    public Observable<DoctorPresence> loadGlobalDoctorPresence() {
        Action1<Emitter<DoctorPresence>> subscribe = subscriber -> {

            mGlobalDoctorPresence = mRefFactory.refForPresenceNode();
            // Only nodes with online equal to true match. A doctor going offline leaves the query
            // and is reported through onChildRemoved.
            Query queryRef = mGlobalDoctorPresence.orderByChild("online").equalTo(true);

            mGlobalDoctorPresenceListener = new ChildEventListener() {
                @Override
                public void onChildAdded(DataSnapshot ds, String s) {
                    dispatchPresence(ds, subscriber, true);
                }

                @Override
                public void onChildChanged(DataSnapshot ds, String s) {
                }

                @Override
                public void onChildRemoved(DataSnapshot ds) {
                    // Leaving the online query, whether by going offline or by the node being
                    // deleted, is emitted as not present.
                    dispatchPresence(ds, subscriber, false);
                }

                @Override
                public void onChildMoved(DataSnapshot dataSnapshot, String s) {
                }

                @Override
                public void onCancelled(FirebaseError firebaseError) {
                    subscriber.onError(firebaseError.toException());
                    subscriber.onCompleted();
                }
            };
            queryRef.addChildEventListener(mGlobalDoctorPresenceListener);
        };
        // BUFFER queues every presence event while a consumer lags behind the listener, so no add
        // or remove is dropped.
        return Observable.create(subscribe, Emitter.BackpressureMode.BUFFER);
    }

    /**
     * The child key is taken as the doctor id, so key 42 with added true emits DoctorPresence(42,
     * true). A null value emits nothing, and a non-numeric key makes parseLong throw inside the
     * listener callback.
     */
    private void dispatchPresence(DataSnapshot ds, Emitter<? super DoctorPresence> subscriber, boolean added) {
        HashMap<String, Object> map = (HashMap<String, Object>) ds.getValue();
        if (map != null) {
            long doctorId = Long.parseLong(ds.getKey());
            subscriber.onNext(new DoctorPresence(doctorId, added));
        }
    }

    @Override
    public Observable<Notification> loadNotifications(long userId) {
        Observable.OnSubscribe<Notification> subscribe = subscriber -> {

            Firebase ref = mRefFactory.refForUserNotifications(userId);
            // Kept in a field for clearNotificationsObserverListeners. The local ref is also
            // passed on, so read flags are written under this same user node.
            mNotificationsObserverRef = ref;
            // Ordering by postedAt delivers the initial onChildAdded calls oldest first.
            Query queryRef = ref.orderByChild("postedAt");

            mNotificationsObserver = new ChildEventListener() {
                @Override
                public void onChildAdded(DataSnapshot dataSnapshot, String identifier) {
                    dispatchNotification(subscriber, dataSnapshot, ref);
                }

                @Override
                public void onChildChanged(DataSnapshot dataSnapshot, String identifier) {
                }

                @Override
                public void onChildRemoved(DataSnapshot dataSnapshot) {
                }

                @Override
                public void onChildMoved(DataSnapshot dataSnapshot, String s) {
                }

                @Override
                public void onCancelled(FirebaseError firebaseError) {
                    subscriber.onError(firebaseError.toException());
                    subscriber.onCompleted();
                }
            };
            queryRef.addChildEventListener(mNotificationsObserver);
        };
        return Observable.create(subscribe);
    }

    /**
     * Any missing or mistyped field throws inside the try and the notification is skipped with a
     * log entry; nothing is emitted for it. The read flag is written under ref, the node of the
     * user whose stream delivered the notification.
     */
    private void dispatchNotification(final Subscriber<? super Notification> subscriber, DataSnapshot ds, Firebase ref) {
        try {
            HashMap<String, Object> map = (HashMap<String, Object>) ds.getValue();

            if (map != null) {
                Notification notification = new Notification();
                notification.setId(ds.getKey());
                notification.setRead((Boolean) map.get("read"));
                notification.setNotification((String) map.get("notification"));
                notification.setAuthor((Long) map.get("author"));
                notification.setType((String) map.get("type"));

                long feedObjectId;
                long postId;
                // Only the presence of a comment key chooses the branch. A map holding both
                // comment and review keys is treated as a comment.
                boolean isComment = map.containsKey("comment");
                long postedAt = (long) map.get("postedAt");
                notification.setPostedAt(new Date(postedAt));

                // Determine feedObjectId and postId based on object type
                if (isComment) {
                    // Comment ids and their post ids are stored as strings. For example, comment
                    // "15" and commentPost "7" give feedObjectId 15 and postId 7.
                    feedObjectId = Long.parseLong((String) map.get("comment"));
                    postId = Long.parseLong((String) map.get("commentPost"));
                } else {
                    // Here the object id is a string but reviewPost is read as a number. A string
                    // reviewPost fails the cast and the notification is skipped.
                    feedObjectId = Long.parseLong((String) map.get("review"));
                    postId = (Long) map.get("reviewPost");
                }

                notification.setFeedObjectId(feedObjectId);
                notification.setPostId(postId);
                notification.setIsComment(isComment);

                // Notify subscriber
                subscriber.onNext(notification);

                // Mark notification as read
                Firebase leaf = ref.child(ds.getKey());
                // This runs after onNext, so subscribers see the read value as it was. The whole
                // map is then written back, rewriting every field with the values just read.
                map.put("read", true);
                // Writing to the child fires onChildChanged, which emits nothing again.
                leaf.updateChildren(map);
            }
        } catch (Exception e) {
            Log.e(TAG, "Malformated notification! Skipping...", e);
        }
    }


    @Override
    public void clearNotificationsObserverListeners() {
        // Nothing happens if loadNotifications was never subscribed.
        if (mNotificationsObserverRef != null && mNotificationsObserver != null) {
            mNotificationsObserverRef.removeEventListener(mNotificationsObserver);
        }
    }

    @Override
    public void clearGlobalPresenceObserverListeners() {
        if (mGlobalDoctorPresence != null && mGlobalDoctorPresenceListener != null) {
            mGlobalDoctorPresence.removeEventListener(mGlobalDoctorPresenceListener);
        }
    }

    @Override
    public void clearConnectionListeners() {
        // The list is drained from the front, so each listener is removed once and the list ends
        // empty. While the reference is null, the list is left as it is.
        if (mConnectedObserverRef != null) {
            if (!mConnectedObserver.isEmpty()) {
                while (!mConnectedObserver.isEmpty()) {
                    ValueEventListener temp = mConnectedObserver.remove(0);
                    mConnectedObserverRef.removeEventListener(temp);
                }
            }
        }
    }


    @Override
    public void clearNotificationCounter() {
        if (mNotificationCounterListenerRef != null && mNotificationCounterListener != null)
            mNotificationCounterListenerRef.removeEventListener(mNotificationCounterListener);
    }

    @Override
    public void setDoctorOnline(long doctorId) {
        // References to the doctor's online and last seen firebase nodes
        Firebase onlineRef = mRefFactory.refForUserOnlineLeaf(doctorId);
        Firebase lastSeenRef = mRefFactory.refForUserLastSeenLeaf(doctorId);

        // Value observer on .info/connected node observes if we are connected to Firebase
        DoctorOnlineValueEventListener connectedObserver = new DoctorOnlineValueEventListener(lastSeenRef, onlineRef);

        // Each call adds another listener to the connected-info node and records it. What gets
        // written on connection changes is decided by DoctorOnlineValueEventListener.
        mConnectedObserverRef = mRefFactory.refForConnectedInfo();
        mConnectedObserverRef.addValueEventListener(connectedObserver);
        mConnectedObserver.add(connectedObserver);
    }

    @Override
    public void setDoctorOffline(long doctorId) {
        // lastSeen is set with ServerValue.TIMESTAMP, so the server's clock is used rather than
        // the device's. Listeners added by setDoctorOnline stay attached until
        // clearConnectionListeners runs.
        mRefFactory.refForUserOnlineLeaf(doctorId).setValue(false);
        mRefFactory.refForUserLastSeenLeaf(doctorId).setValue(ServerValue.TIMESTAMP);
    }

    @Override
    public void setDoctorOnline(List<Long> doctorIds) {
        // Ids are handled one by one in list order, and an empty list does nothing.
        for (Long current: doctorIds) {
            setDoctorOnline(current);
        }
    }

    @Override
    public void setDoctorOffline(List<Long> doctorIds) {
        for (Long current: doctorIds) {
            setDoctorOffline(current);
        }
    }

    /**
     * The outcome is only logged; callers get no signal of success or failure.
     */
    private void login() {
        Firebase.AuthResultHandler authResultHandler = new Firebase.AuthResultHandler() {
            @Override
            public void onAuthenticated(AuthData authData) {
                Log.i(TAG, "Successfully authenticated to Firebase.");
            }

            @Override
            public void onAuthenticationError(FirebaseError firebaseError) {
                Log.e(TAG, "Firebase authentication error");
            }
        };

        mRefFactory.baseRef().authWithCustomToken("FIREBASE_AUTH_TOKEN_PLACEHOLDER", authResultHandler);
    }
}
