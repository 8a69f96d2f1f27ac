/*
 * Realm record of an image with its location and title, offered to image code through IImage
 * alongside Avatar.
 */
package cz.alrenex.androidskeleton.domain.model;

import io.realm.RealmObject;
import io.realm.annotations.PrimaryKey;

/**
 * An image of a post, message or review; user, treatment and parent are plain ids.
 */
public class Image extends RealmObject implements IImage {
    public static final String TAG = Image.class.getName();

    /**
     * Realm allows one Image per id; lists in posts and messages link to these rows.
     */
    @PrimaryKey
    private long id;
    private String objectType;
    private String href;
    /**
     * user, treatment and parent are plain ids; Avatar by contrast links its owner as a User
     * object.
     */
    private long user;
    private long treatment;
    private String title;
    private long parent;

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
     * href is the image location returned through IImage.
     */
    @Override
    public String getHref() {
        return href;
    }

    public void setHref(String href) {
        this.href = href;
    }

    public long getUser() {
        return user;
    }

    public void setUser(long user) {
        this.user = user;
    }

    public long getTreatment() {
        return treatment;
    }

    public void setTreatment(long treatment) {
        this.treatment = treatment;
    }

    @Override
    public String getTitle() {
        return title;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    /**
     * getParent is part of IImage, so callers get the parent id the same way for an Image and an
     * Avatar.
     */
    @Override
    public long getParent() {
        return parent;
    }

    public void setParent(long parent) {
        this.parent = parent;
    }
}
