/*
 * Realm record of one post in a comment thread: the posting user as a linked User, subject and
 * body text, attached images, a like count with the viewer's liked flag, and the post time.
 * Through ICommentPost it exposes id, user, body, likes, liked state and time.
 */
package cz.alrenex.androidskeleton.domain.model;

import io.realm.RealmList;
import io.realm.RealmObject;
import io.realm.annotations.PrimaryKey;

import java.util.Date;

/**
 * A post of a comment thread; comment holds the id of the comment and parent the id of the post replied to.
 */
public class CommentPost extends RealmObject implements ICommentPost {
    public static final String TAG = CommentPost.class.getName();

    @PrimaryKey
    private long id;
    private String objectType;
    private User user;
    /**
     * Both parent and comment are plain ids, not Realm links.
     */
    private long parent;
    private long comment;
    private String subject;
    private String body;
    private RealmList<Image> images;
    private int likes;
    /**
     * likes and isLiked are separate fields; setting one does not update the other, so code that
     * toggles a like has to change both.
     */
    private boolean isLiked;
    /**
     * postedAt is a java.util.Date and stays null if never set.
     */
    private Date postedAt;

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
    public User getUser() {
        return user;
    }

    public void setUser(User user) {
        this.user = user;
    }

    public long getParent() {
        return parent;
    }

    public void setParent(long parent) {
        this.parent = parent;
    }

    public long getComment() {
        return comment;
    }

    public void setComment(long comment) {
        this.comment = comment;
    }

    public String getSubject() {
        return subject;
    }

    public void setSubject(String subject) {
        this.subject = subject;
    }

    @Override
    public String getBody() {
        return body;
    }

    public void setBody(String body) {
        this.body = body;
    }

    public RealmList<Image> getImages() {
        return images;
    }

    public void setImages(RealmList<Image> images) {
        this.images = images;
    }

    @Override
    public int getLikes() {
        return likes;
    }

    public void setLikes(int likes) {
        this.likes = likes;
    }

    @Override
    public boolean isLiked() {
        return isLiked;
    }

    /**
     * The setter is named setIsLiked while the getter is isLiked(); both address the column
     * isLiked.
     */
    public void setIsLiked(boolean isLiked) {
        this.isLiked = isLiked;
    }

    @Override
    public Date getPostedAt() {
        return postedAt;
    }

    public void setPostedAt(Date postedAt) {
        this.postedAt = postedAt;
    }
}
