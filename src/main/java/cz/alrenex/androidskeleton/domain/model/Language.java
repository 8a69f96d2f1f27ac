/*
 * Realm record of a language keyed by text rather than a number, with a full and a short name.
 */
package cz.alrenex.androidskeleton.domain.model;

import io.realm.RealmObject;
import io.realm.annotations.PrimaryKey;

/**
 * A content language; id is a locale key such as cs_CZ, shortCut its language part.
 */
public class Language extends RealmObject {
    public static final String TAG = Language.class.getName();

    /**
     * Text primary key: Realm keeps one Language per locale key, and a key differing only in case
     * is another row.
     */
    @PrimaryKey
    private String id;
    private String fullName;
    private String shortCut;

    public String getId() {
        return id;
    }

    public void setId(String id) {
        this.id = id;
    }

    public String getFullName() {
        return fullName;
    }

    public void setFullName(String fullName) {
        this.fullName = fullName;
    }

    public String getShortCut() {
        return shortCut;
    }

    public void setShortCut(String shortCut) {
        this.shortCut = shortCut;
    }
}
