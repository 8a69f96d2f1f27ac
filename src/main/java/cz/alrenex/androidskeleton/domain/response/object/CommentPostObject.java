/*
 * Comment or post entry with a body, subject, author and parent ids, images and like state. likes,
 * posts_count and has_liked are the only fields with setters, so they can change after creation
 * while the rest stay read-only.
 */
package cz.alrenex.androidskeleton.domain.response.object;

import java.util.List;

public class CommentPostObject {
    public static final String TAG = CommentPostObject.class.getName();

    String body;
    long comment;
    long id;
    List<ImageObject> image;
    String object_type;
    /**
     * parent and comment are primitive longs, so a missing value reads as 0 rather than null.
     */
    long parent;
    String posted_at;
    int likes;
    String subject;
    long user;
    int posts_count;
    boolean has_liked;

    public String getBody()
    {
        return body;
    }

    public long getComment()
    {
        return comment;
    }

    public long getId()
    {
        return id;
    }

    public List<ImageObject> getImage()
    {
        return image;
    }

    public String getObject_type()
    {
        return object_type;
    }

    public long getParent()
    {
        return parent;
    }

    public String getPosted_at()
    {
        return posted_at;
    }

    public String getSubject()
    {
        return subject;
    }

    public long getUser()
    {
        return user;
    }

    public int getLikes() { return likes;}

    public void setLikes(int likes) { this.likes = likes; }

    public int getPosts_count() { return posts_count;}

    public void setPosts_count(int posts_count) { this.posts_count = posts_count; }

    /**
     * The getter and setter names keep the underscored field names as they stand.
     */
    public boolean isHas_liked() { return has_liked; }

    public void setHas_liked(boolean has_liked) { this.has_liked = has_liked; }
}
