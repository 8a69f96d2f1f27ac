/*
 * Flat feed entry holding author, surgeon, treatment and user ids, text fields, price, rating,
 * images and nested comment posts. Every value is read through getters, and likes and
 * feed_item_url are the only fields with setters.
 */
package cz.alrenex.androidskeleton.domain.response.object;

import java.util.List;

public class SingleFeedObject {
    public static final String TAG = SingleFeedObject.class.getName();

    long author;
    String body;
    String create_date;
    String currency;
    String faq;
    String feed_posted_at;
    /**
     * id and id_post are separate fields with separate getters; getId never falls back to id_post.
     */
    long id;
    long id_post;
    /**
     * The two image lists, image and images, are kept apart, and either can be null on its own.
     */
    List<ImageObject> image;
    List<ImageObject> images;
    /**
     * These are nested CommentPostObject entries, each with its own like state.
     */
    List<CommentPostObject> importantCommentPost;
    String last_modified;
    String last_modified_at;
    String link;
    /**
     * locked and faq are strings, not booleans, so callers compare the raw value.
     */
    String locked;
    String object_type;
    long offset;
    RatingObject overall_rating;
    String perex;
    int posts_count;
    String posted_at;
    /**
     * price is a double paired with the currency string; they stay 0.0 and null until set.
     */
    double price;
    /**
     * surgeon, treatment, user and author are ids held as longs, reading 0 when unset, not nested
     * objects.
     */
    long surgeon;
    long treatment;
    String title;
    long user;
    int likes;
    String worth_it;
    String feed_item_url;

    public String getWorth_it() {
        return worth_it;
    }

    public long getAuthor() {
        return author;
    }

    public String getBody() {
        return body;
    }

    public String getCreate_date() {
        return create_date;
    }

    public String getCurrency() {
        return currency;
    }

    public String getFaq() {
        return faq;
    }

    public String getFeed_posted_at() {
        return feed_posted_at;
    }

    public long getId() {
        return id;
    }

    public long getId_post() {
        return id_post;
    }

    public List<ImageObject> getImage() {
        return image;
    }

    public List<ImageObject> getImages() {
        return images;
    }

    public List<CommentPostObject> getImportantCommentPost() {
        return importantCommentPost;
    }

    public String getLast_modified() {
        return last_modified;
    }

    public String getLast_modified_at() {
        return last_modified_at;
    }

    public String getLink() {
        return link;
    }

    public String getLocked() {
        return locked;
    }

    public String getObject_type() {
        return object_type;
    }

    public long getOffset() {
        return offset;
    }

    public RatingObject getOverall_rating() {
        return overall_rating;
    }

    public String getPerex() {
        return perex;
    }

    public int getPosts_count() {
        return posts_count;
    }

    public String getPosted_at() {
        return posted_at;
    }

    public double getPrice() {
        return price;
    }

    public long getSurgeon() {
        return surgeon;
    }

    public String getTitle() {
        return title;
    }

    public long getTreatment() {
        return treatment;
    }

    public long getUser() {
        return user;
    }

    public int getLikes() {
        return likes;
    }

    public void setLikes(int likes) {
        this.likes = likes;
    }


    public String getFeed_item_url() {
        return feed_item_url;
    }

    /**
     * This setter lets a URL be stored on the entry after it is created.
     */
    public void setFeed_item_url(String feed_item_url) {
        this.feed_item_url = feed_item_url;
    }


}
