/*
 * Realm record of a city with an id and a name, linked from Address.
 */
package cz.alrenex.androidskeleton.domain.model;

import io.realm.RealmObject;
import io.realm.annotations.PrimaryKey;

/**
 * A city of an address.
 */
public class City extends RealmObject {
    public static final String TAG = City.class.getName();

    /**
     * Realm allows one City per id, so addresses can share one.
     */
    @PrimaryKey
    private long id;
    private String name;

    public long getId() {
        return id;
    }

    public void setId(long id) {
        this.id = id;
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }
}
