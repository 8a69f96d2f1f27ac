/*
 * Realm-stored named group keyed by its numeric id, holding links to its Treatment objects in a
 * RealmList; objectType is a free string kept beside them and not read here.
 */
package cz.alrenex.androidskeleton.domain.model;

import io.realm.RealmList;
import io.realm.RealmObject;
import io.realm.annotations.PrimaryKey;

/**
 * A named group of treatments.
 */
public class TreatmentGroup extends RealmObject {
    public static final String TAG = TreatmentGroup.class.getName();

    @PrimaryKey
    private long id;
    private String objectType;
    private String name;
    /**
     * A RealmList holds links, so one Treatment can sit in several groups' lists; on a new
     * unmanaged group it is null until set.
     */
    private RealmList<Treatment> treatments;

    public long getId() {
        return id;
    }

    public void setId(long id) {
        this.id = id;
    }

    public String getObjectType() {
        return objectType;
    }

    public void setObjectType(String objectType) {
        this.objectType = objectType;
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public RealmList<Treatment> getTreatments() {
        return treatments;
    }

    public void setTreatments(RealmList<Treatment> treatments) {
        this.treatments = treatments;
    }
}
