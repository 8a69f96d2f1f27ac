/*
 * Plain holder of one notification's fields, filled and read through a getter and setter per
 * field. The public no-argument constructor and the bean-style accessor pairs let a mapper create
 * an instance and then fill it field by field.
 */
package cz.alrenex.androidskeleton.domain.model;

import java.util.Date;

/**
 * A notification read from Firebase, not stored by Realm. feedObjectId is the comment or review id,
 * postId the id of its post.
 */
public class Notification {
    public static final String TAG = Notification.class.getName();

    /**
     * The id is a String, unlike the numeric author, feedObjectId and postId.
     */
    private String id;
    private boolean read;
    private String notification;
    private long author;
    private String type;
    private Date postedAt;
    private long feedObjectId;
    private long postId;
    private boolean isComment;

    /**
     * Leaves every field at its default until the setters run: null id, texts and postedAt, false
     * flags and 0 for the numeric ids.
     */
    public Notification() {
    }

    public String getId() {
        return id;
    }

    public void setId(String id) {
        this.id = id;
    }

    public boolean isRead() {
        return read;
    }

    public void setRead(boolean read) {
        this.read = read;
    }

    public String getNotification() {
        return notification;
    }

    public void setNotification(String notification) {
        this.notification = notification;
    }

    public long getAuthor() {
        return author;
    }

    public void setAuthor(long author) {
        this.author = author;
    }

    public String getType() {
        return type;
    }

    public void setType(String type) {
        this.type = type;
    }

    public Date getPostedAt() {
        return postedAt;
    }

    public void setPostedAt(Date postedAt) {
        this.postedAt = postedAt;
    }

    public long getFeedObjectId() {
        return feedObjectId;
    }

    public void setFeedObjectId(long feedObjectId) {
        this.feedObjectId = feedObjectId;
    }

    public long getPostId() {
        return postId;
    }

    public void setPostId(long postId) {
        this.postId = postId;
    }

    public boolean isComment() {
        return isComment;
    }

    public void setIsComment(boolean isComment) {
        this.isComment = isComment;
    }
}
