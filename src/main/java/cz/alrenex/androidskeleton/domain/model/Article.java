/*
 * Realm record of a feed article: its author as a linked User, title, perex and link text, an
 * offset and three dates. It fills the IFeedItemWithAuthor contract through getId, get/setAuthor
 * and getFeedPostedAt, so feed code can treat it like an ImageCollection.
 */
package cz.alrenex.androidskeleton.domain.model;

import io.realm.RealmObject;
import io.realm.annotations.PrimaryKey;

import java.util.Date;

/**
 * A feed article; offset and feedPostedAt are read by the feed queries by name.
 */
public class Article extends RealmObject implements IFeedItemWithAuthor {
    public static final String TAG = Article.class.getName();

    /**
     * One Article per id in Realm; the same id also comes back from getId through the feed
     * interface.
     */
    @PrimaryKey
    private long id;
    private String objectType;
    private User author;
    private String title;
    private String perex;
    private String link;
    private long offset;
    /**
     * createDate and lastModified are only stored and returned; feedPostedAt, not these, is the
     * date the feed interface exposes.
     */
    private Date createDate;
    private Date lastModified;
    private Date feedPostedAt;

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

    @Override
    public User getAuthor() {
        return author;
    }

    /**
     * setAuthor is part of the feed interface, so code holding only IFeedItemWithAuthor can attach
     * a User.
     */
    @Override
    public void setAuthor(User author) {
        this.author = author;
    }

    public String getTitle() {
        return title;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public String getPerex() {
        return perex;
    }

    public void setPerex(String perex) {
        this.perex = perex;
    }

    public String getLink() {
        return link;
    }

    public void setLink(String link) {
        this.link = link;
    }

    public long getOffset() {
        return offset;
    }

    public void setOffset(long offset) {
        this.offset = offset;
    }

    public Date getCreateDate() {
        return createDate;
    }

    public void setCreateDate(Date createDate) {
        this.createDate = createDate;
    }

    public Date getLastModified() {
        return lastModified;
    }

    public void setLastModified(Date lastModified) {
        this.lastModified = lastModified;
    }

    @Override
    public Date getFeedPostedAt() {
        return feedPostedAt;
    }

    /**
     * Setting feedPostedAt leaves offset unchanged; the two are written independently.
     */
    public void setFeedPostedAt(Date feedPostedAt) {
        this.feedPostedAt = feedPostedAt;
    }
}
