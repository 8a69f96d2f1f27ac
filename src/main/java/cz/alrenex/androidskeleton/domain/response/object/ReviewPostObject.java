/*
 * Reply to a review with its author id, parent id, post time, title, body and images.
 */
package cz.alrenex.androidskeleton.domain.response.object;

import java.util.List;

public class ReviewPostObject extends BaseObject {
    public static final String TAG = ReviewPostObject.class.getName();

    long id_post;
    long author;
    long parent;
    String posted;
    String title;
    String body;
    List<ImageObject> images;

    /**
     * This overrides BaseObject.getId to return id_post, so on this type getId never yields the
     * inherited id field.
     */
    @Override
    public long getId()
    {
        return id_post;
    }

    public long getAuthor()
    {
        return author;
    }

    public long getParent()
    {
        return parent;
    }

    public String getBody()
    {
        return body;
    }

    public List<ImageObject> getImages()
    {
        return images;
    }

    public String getPosted()
    {
        return posted;
    }

    public String getTitle()
    {
        return title;
    }
}
