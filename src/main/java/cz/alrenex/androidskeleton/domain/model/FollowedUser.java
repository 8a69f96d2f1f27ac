/*
 * Realm record of one followed user, keyed by the user's id with an int type code.
 */
package cz.alrenex.androidskeleton.domain.model;

import io.realm.RealmObject;
import io.realm.annotations.PrimaryKey;

/**
 * A user the logged user follows; type 1 marks a surgeon.
 */
public class FollowedUser extends RealmObject {
    public static final String TAG = FollowedUser.class.getName();

    /**
     * Keyed by userId, so a user appears at most once whatever its type.
     */
    @PrimaryKey
    private long userId;
    private int type;

    public long getUserId() {
        return userId;
    }

    public void setUserId(long userId) {
        this.userId = userId;
    }

    public int getType() {
        return type;
    }

    public void setType(int type) {
        this.type = type;
    }
}
