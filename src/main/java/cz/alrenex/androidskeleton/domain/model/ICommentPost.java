/*
 * Read-only view of one post in a comment thread: id, like count and liked state, author, posting
 * date, body and images.
 */
package cz.alrenex.androidskeleton.domain.model;

import java.util.Date;
import java.util.List;

public interface ICommentPost {

    public long getId();

    public int getLikes();
    public boolean isLiked();

    public User getUser();
    public Date getPostedAt();
    public String getBody();
    public List<Image> getImages();
}
