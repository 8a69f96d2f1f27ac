/*
 * Realm record of one followed treatment, stored only as its id.
 */
package cz.alrenex.androidskeleton.domain.model;

import io.realm.RealmObject;
import io.realm.annotations.PrimaryKey;

/**
 * Id of a treatment the logged user follows.
 */
public class FollowedTreatment extends RealmObject {
    public static final String TAG = FollowedTreatment.class.getName();

    /**
     * The primary key keeps at most one row per treatment.
     */
    @PrimaryKey
    private long id;

    public long getId() {
        return id;
    }

    public void setId(long id) {
        this.id = id;
    }
}
