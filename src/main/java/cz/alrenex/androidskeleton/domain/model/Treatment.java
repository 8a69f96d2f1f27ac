/*
 * Realm-stored treatment keyed by id, with names, flags, a priority, and parent and article values
 * stored as plain longs rather than Realm links. It is reached from Review.getTreatment. The class
 * only holds data: nothing here sorts by priority, walks parents or derives one name from another.
 */
package cz.alrenex.androidskeleton.domain.model;

import io.realm.RealmObject;
import io.realm.annotations.PrimaryKey;

public class Treatment extends RealmObject {
    public static final String TAG = Treatment.class.getName();

    @PrimaryKey
    private long id;

    private String objectType;
    private String name;
    /**
     * Stored alongside name. Any accent-free form must be supplied by the caller, because setName
     * does not update it.
     */
    private String nameDeAccent;
    /**
     * A raw long, so no related object is loaded through it.
     */
    private long parent;
    private boolean isTop;
    /**
     * Only stored here; any ordering by priority happens in code that reads it.
     */
    private long priority;
    private boolean isTopGroup;
    private long article;
    /**
     * A String, unlike the boolean flags above.
     */
    private String treatmentUnknown;

    public String getNameDeAccent() {
        return nameDeAccent;
    }

    public void setNameDeAccent(String nameDeAccent) {
        this.nameDeAccent = nameDeAccent;
    }

    /**
     * The getter is isTop but the setter is setIsTop, so code looking for a matching setter pair
     * must use these exact names.
     */
    public boolean isTop() {
        return isTop;
    }

    public void setIsTop(boolean isTop) {
        this.isTop = isTop;
    }

    public long getPriority() {
        return priority;
    }

    public void setPriority(long priority) {
        this.priority = priority;
    }

    public boolean isTopGroup() {
        return isTopGroup;
    }

    public void setIsTopGroup(boolean isTopGroup) {
        this.isTopGroup = isTopGroup;
    }

    public String getTreatmentUnknown() {
        return treatmentUnknown;
    }

    public void setTreatmentUnknown(String treatmentUnknown) {
        this.treatmentUnknown = treatmentUnknown;
    }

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

    public long getParent() {
        return parent;
    }

    public void setParent(long parent) {
        this.parent = parent;
    }

    public long getArticle() {
        return article;
    }

    public void setArticle(long article) {
        this.article = article;
    }
}
