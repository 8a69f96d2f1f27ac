/*
 * Realm record holding the signed-in user. Its primary key is always 0, so at most one such row
 * can exist.
 */
package cz.alrenex.androidskeleton.domain.model;

import io.realm.RealmObject;
import io.realm.annotations.PrimaryKey;

public class LoggedUser extends RealmObject {
    public static final String TAG = LoggedUser.class.getName();

    @PrimaryKey
    private int key = 0;
    private User user;

    public int getKey() {
        return key;
    }

    /**
     * Ignores its argument and resets the key to 0, so every LoggedUser keeps the same key.
     */
    public void setKey(int ignored) {
        key = 0;
    }

    public User getUser() {
        return user;
    }

    public void setUser(User user) {
        this.user = user;
    }
}
