/*
 * Realm-stored review that appears in the feed with an author, plus body, price, images, replies,
 * ratings, surgeon and treatment. It implements IFeedItemWithAuthor, so FeedItemComparator orders
 * it by feedPostedAt. That date is separate from postedAt and lastModifiedAt. All members are
 * plain accessors without validation or derived values.
 */
package cz.alrenex.androidskeleton.domain.model;

import io.realm.RealmList;
import io.realm.RealmObject;
import io.realm.annotations.PrimaryKey;

import java.util.Date;

public class Review extends RealmObject implements IFeedItemWithAuthor{
    public static final String TAG = Review.class.getName();

    /**
     * Primary key. FeedItemComparator treats any two feed items with the same id as equal, even
     * across types.
     */
    @PrimaryKey
    private long id;

    private User author;
    private String objectType;
    private String body;
    private long offset;
    private String currency;
    /**
     * A null value makes FeedItemComparator sort this review after every dated feed item.
     */
    private Date feedPostedAt;
    /**
     * Separate from feedPostedAt. Changing only this date does not move the review in the feed
     * order.
     */
    private Date postedAt;

    /**
     * A list of Image despite the singular name, and it may hold several images.
     */
    private RealmList<Image> image;

    /**
     * Replies are ReviewPost objects, a different type from the CommentPost entries that comments
     * hold.
     */
    private RealmList<ReviewPost> replies;
    private Date lastModifiedAt;
    private int likes;
    private String title;
    /**
     * A double paired with the currency string. Nothing here converts it or checks it against the
     * currency.
     */
    private double price;
    /**
     * Kept apart from the ratings list and not computed from it, so keeping the two consistent is
     * up to whoever sets them.
     */
    private ReviewRating overallRating;
    /**
     * A separate number from id, and it plays no part in comparator equality.
     */
    private long idPost;
    private String worthIt;

    private RealmList<ReviewRating> ratings;
    /**
     * The surgeon is a User, like the author, so both can point to stored User records.
     */
    private User surgeon;
    private Treatment treatment;


    public RealmList<ReviewRating> getRatings() {
        return ratings;
    }

    public int getLikes() {
        return likes;
    }

    public void setLikes(int likes) {
        this.likes = likes;
    }

    public void setRatings(RealmList<ReviewRating> ratings) {
        this.ratings = ratings;
    }

    public RealmList<ReviewPost> getReplies() {
        return replies;
    }

    public void setReplies(RealmList<ReviewPost> replies) {
        this.replies = replies;
    }

    @Override
    public User getAuthor() {
        return author;
    }

    @Override
    public void setAuthor(User author) {
        this.author = author;
    }

    public String getBody() {
        return body;
    }

    public void setBody(String body) {
        this.body = body;
    }

    public String getCurrency() {
        return currency;
    }

    public void setCurrency(String currency) {
        this.currency = currency;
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

    public long getIdPost() {
        return idPost;
    }

    public void setIdPost(long idPost) {
        this.idPost = idPost;
    }

    public RealmList<Image> getImage() {
        return image;
    }

    public void setImage(RealmList<Image> image) {
        this.image = image;
    }

    public Date getLastModifiedAt() {
        return lastModifiedAt;
    }

    public void setLastModifiedAt(Date lastModifiedAt) {
        this.lastModifiedAt = lastModifiedAt;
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

    public ReviewRating getOverallRating() {
        return overallRating;
    }

    public void setOverallRating(ReviewRating overallRating) {
        this.overallRating = overallRating;
    }

    public Date getPostedAt() {
        return postedAt;
    }

    public void setPostedAt(Date postedAt) {
        this.postedAt = postedAt;
    }

    public double getPrice() {
        return price;
    }

    public void setPrice(double price) {
        this.price = price;
    }

    public User getSurgeon() {
        return surgeon;
    }

    public void setSurgeon(User surgeon) {
        this.surgeon = surgeon;
    }

    public String getTitle() {
        return title;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public Treatment getTreatment() {
        return treatment;
    }

    public void setTreatment(Treatment treatment) {
        this.treatment = treatment;
    }

    /**
     * Held as free text rather than a flag, and nothing here restricts its values.
     */
    public String getWorthIt() {
        return worthIt;
    }

    public void setWorthIt(String worthIt) {
        this.worthIt = worthIt;
    }
}
