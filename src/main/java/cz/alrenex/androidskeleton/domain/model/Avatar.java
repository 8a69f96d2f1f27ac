/*
 * Realm record of a user's image, offered to image code through IImage (id, href, parent, title).
 */
package cz.alrenex.androidskeleton.domain.model;

import io.realm.RealmObject;
import io.realm.annotations.PrimaryKey;

/**
 * The image of a user; user links back to the owning user record.
 */
public class Avatar extends RealmObject implements IImage {
    public static final String TAG = Avatar.class.getName();

    /**
     * Realm allows one Avatar per id.
     */
    @PrimaryKey
    private long id;
    private String objectType;
    private String href;
    /**
     * parent and treatment are plain ids, not Realm links.
     */
    private long parent;
    private String title;
    private long treatment;
    /**
     * A linked User object, unlike Image whose user field is only an id.
     */
    private User user;

    @Override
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

    /**
     * href is the image location handed out through IImage.
     */
    @Override
    public String getHref() {
        return href;
    }

    public void setHref(String href) {
        this.href = href;
    }

    @Override
    public long getParent() {
        return parent;
    }

    public void setParent(long parent) {
        this.parent = parent;
    }

    @Override
    public String getTitle() {
        return title;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public long getTreatment() {
        return treatment;
    }

    public void setTreatment(long treatment) {
        this.treatment = treatment;
    }

    public User getUser() {
        return user;
    }

    public void setUser(User user) {
        this.user = user;
    }
}
