/*
 * Shared review fields exposed as read-only values; likes is the one field that can change after
 * creation.
 */
package cz.alrenex.androidskeleton.domain.response.object;

import java.util.List;

public class BaseReviewObject extends BaseObject {
    /**
     * Kept apart from the inherited id: getIdPost returns this value, while getId returns the
     * BaseObject one.
     */
    long id_post;
    String posted_at;
    String worth_it;
    String last_modified_at;
    /**
     * price is a plain double read as 0.0 until set, and currency is a separate string naming its
     * unit.
     */
    double price;
    String currency;
    String title;
    String body;
    List<ImageObject> images;
    int likes;

    public int getLikes() { return likes;}

    /**
     * This is the only setter in the class; every other field is read-only once filled.
     */
    public void setLikes(int likes) { this.likes = likes; }

    public long getIdPost() {
        return id_post;
    }

    public String getPostedAt() {
        return posted_at;
    }

    public String getWorthIt()
    {
        return worth_it;
    }

    public String getLastModifiedAt()
    {
        return last_modified_at;
    }

    public double getPrice()
    {
        return price;
    }

    public String getCurrency()
    {
        return currency;
    }

    public String getTitle()
    {
        return title;
    }

    public String getBody()
    {
        return body;
    }

    public List<ImageObject> getImages()
    {
        return images;
    }



}
