/*
 * Realm-stored holder of one number string; with no primary key, storing the same number twice
 * yields two separate objects.
 */
package cz.alrenex.androidskeleton.domain.model;

import io.realm.RealmObject;

/**
 * One phone number.
 */
public class Phone extends RealmObject {
    public static final String TAG = Phone.class.getName();

    private String number;

    public String getNumber() {
        return number;
    }

    public void setNumber(String number) {
        this.number = number;
    }
}
