package cz.alrenex.androidskeleton.domain.model;

/**
 * A notification paired with the user who caused it, as the notification list shows them.
 */
public class NotificationUser {
    public static final String TAG = NotificationUser.class.getName();

    /**
     * Both are kept as given; the constructor accepts null for either.
     */
    private final Notification mNotification;
    private final User mUser;

    public NotificationUser(Notification notification, User user) {
        mNotification = notification;
        mUser = user;
    }

    public Notification getNotification() {
        return mNotification;
    }

    public User getUser() {
        return mUser;
    }
}
