/*
 * Orders feed items newest first. Items with the same id compare equal. Otherwise each item is
 * dated by its feed date, except a Comment, which is dated by its most recent CommentPost. Undated
 * items sort after dated ones.
 */
package cz.alrenex.androidskeleton.domain.comparator;

import cz.alrenex.androidskeleton.domain.model.Comment;
import cz.alrenex.androidskeleton.domain.model.CommentPost;
import cz.alrenex.androidskeleton.domain.model.IFeedItem;

import java.util.Comparator;
import java.util.Date;
import java.util.List;

public class FeedItemComparator implements Comparator<IFeedItem> {
    public static final String TAG = FeedItemComparator.class.getName();

    @Override
    public int compare(IFeedItem o1, IFeedItem o2) {
        final int result;
        // Equal ids short-circuit to 0, whatever the dates say.
        if (o1.getId() == o2.getId()) {
            result = 0;
        } else {
            Date first = o1.getFeedPostedAt();
            Date second = o2.getFeedPostedAt();

            if (o1 instanceof Comment) {
                // A Comment's own feed date is replaced even when it has no posts; it then becomes
                // null.
                first = obtainPostedDate((Comment) o1);
            }
            if (o2 instanceof Comment) {
                second = obtainPostedDate((Comment) o2);
            }

            // An item with no date sorts after every dated one.
            if (first != null && second != null) {
                // The arguments are reversed so later dates come first: a March item against a
                // January item gives a negative result and sorts ahead.
                result = second.compareTo(first);
            } else {
                // Both null gives 0, a null first gives 1 (after), and a null second gives -1.
                result = first == second ? 0 : first == null ? 1 : -1;
            }
        }
        return result;
    }

    /**
     * Returns null for a null or empty list. Otherwise it scans linearly for the latest posted
     * date, and on a tie it keeps the earlier index.
     */
    private Date obtainPostedDate(Comment comment) {
        final Date toReturn;
        List<CommentPost> posts = comment.getCommentPosts();
        if (posts != null && posts.size() >= 1) {
            CommentPost newestPost = posts.get(0);

            // pick the most recently posted CommentPost
            for (int i = 1; i < posts.size(); i++) {
                CommentPost post = posts.get(i);
                if (post.getPostedAt().after(newestPost.getPostedAt())) {
                    newestPost = post;
                }
            }

            toReturn = newestPost.getPostedAt();
        } else {
            toReturn = null;
        }
        return toReturn;
    }
}
