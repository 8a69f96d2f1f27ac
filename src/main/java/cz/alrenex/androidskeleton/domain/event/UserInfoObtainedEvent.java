package cz.alrenex.androidskeleton.domain.event;

/**
 * User data from server stored to DB
 */
public class UserInfoObtainedEvent {
    /**
     * Used as a log tag; the event carries no data.
     */
    public static final String TAG = UserInfoObtainedEvent.class.getName();
}
