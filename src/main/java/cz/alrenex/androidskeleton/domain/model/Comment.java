/*
 * Realm-stored feed item that holds a thread of comment posts, keyed by a numeric id. It
 * implements IFeedItem, but FeedItemComparator ignores its feedPostedAt and dates it by its newest
 * CommentPost instead. Everything else is plain accessors with no validation or derived values.
 */
package cz.alrenex.androidskeleton.domain.model;

import io.realm.RealmList;
import io.realm.RealmObject;
import io.realm.annotations.PrimaryKey;

import java.util.Date;

public class Comment extends RealmObject implements IFeedItem {
    public static final String TAG = Comment.class.getName();

    /**
     * Primary key, which FeedItemComparator also uses to treat two items as equal.
     */
    @PrimaryKey
    private long id;

    private long offset;
    private String objectType;
    private String feedItemUrl;
    private int likes;

    /**
     * Exposed through IFeedItem, but it has no effect on feed ordering for Comments.
     */
    private Date feedPostedAt;
    /**
     * FeedItemComparator scans this list for the latest posted date. If it is null or empty, the
     * Comment sorts after all dated items.
     */
    private RealmList<CommentPost> commentPosts;
    private boolean isLocked;
    /**
     * Stored on its own and not derived from the size of commentPosts, so the two values can
     * differ.
     */
    private int postCount;
    private boolean isFaq;

    public boolean getIsFaq() {
        return isFaq;
    }

    public void setIsFaq(boolean isFaq) {
        this.isFaq = isFaq;
    }

    @Override
    public Date getFeedPostedAt() {
        return feedPostedAt;
    }

    public void setFeedPostedAt(Date feedPostedAt) {
        this.feedPostedAt = feedPostedAt;
    }

    @Override
    public long getId() {
        return id;
    }

    public void setId(long id) {
        this.id = id;
    }

    public RealmList<CommentPost> getCommentPosts() {
        return commentPosts;
    }

    public void setCommentPosts(RealmList<CommentPost> commentPosts) {
        this.commentPosts = commentPosts;
    }

    public boolean getIsLocked() {
        return isLocked;
    }

    public void setIsLocked(boolean isLocked) {
        this.isLocked = isLocked;
    }

    public String getObjectType() {
        return objectType;
    }

    public void setObjectType(String objectType) {
        this.objectType = objectType;
    }

    public long getOffset() {
        return offset;
    }

    public void setOffset(long offset) {
        this.offset = offset;
    }

    public int getPostCount() {
        return postCount;
    }

    public void setPostCount(int postCount) {
        this.postCount = postCount;
    }

    public int getLikes() {
        return likes;
    }

    public void setLikes(int likes) {
        this.likes = likes;
    }

    public String getFeedItemUrl() {
        return feedItemUrl;
    }

    public void setFeedItemUrl(String feedItemUrl) {
        this.feedItemUrl = feedItemUrl;
    }
}
