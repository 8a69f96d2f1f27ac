/*
 * Realm record holding one e-mail address text; it has no primary key, so the same address can be
 * stored twice.
 */
package cz.alrenex.androidskeleton.domain.model;

import io.realm.RealmObject;

/**
 * One e-mail address of a user.
 */
public class Email extends RealmObject {
    public static final String TAG = Email.class.getName();

    private String email;

    public String getEmail() {
        return email;
    }

    public void setEmail(String email) {
        this.email = email;
    }
}
