/*
 * Realm-stored reply that code can use through ICommentPost: the overridden getters expose its id,
 * author, body, like count, liked flag and posting time, while title, parent and images are
 * reachable only through ReviewPost itself. Every field has a plain setter, and none of them
 * checks or adjusts another field, so likes and isLiked are set separately.
 */
package cz.alrenex.androidskeleton.domain.model;

import io.realm.RealmList;
import io.realm.RealmObject;
import io.realm.annotations.PrimaryKey;

import java.util.Date;

/**
 * A reply to a review; parent holds the id of the post replied to.
 */
public class ReviewPost extends RealmObject implements ICommentPost {
    public static final String TAG = ReviewPost.class.getName();

    @PrimaryKey
    private long id;
    private User user;
    private String title;
    private String body;
    /**
     * A plain id rather than a Realm link, so storing a reply neither loads nor needs the post it
     * answers.
     */
    private long parent;
    /**
     * Null on an instance built with new until setImages runs.
     */
    private RealmList<Image> images;
    private int likes;
    private boolean isLiked;
    private Date postedAt;

    @Override
    public long getId() {
        return id;
    }

    public void setId(long id) {
        this.id = id;
    }

    @Override
    public User getUser() {
        return user;
    }

    public void setUser(User user) {
        this.user = user;
    }

    public String getTitle() {
        return title;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    @Override
    public String getBody() {
        return body;
    }

    public void setBody(String body) {
        this.body = body;
    }

    public long getParent() {
        return parent;
    }

    public void setParent(long parent) {
        this.parent = parent;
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
