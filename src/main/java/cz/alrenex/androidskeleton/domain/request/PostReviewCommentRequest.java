/*
 * Pairs reply text with the id of the item it replies to, both set once at construction.
 */
package cz.alrenex.androidskeleton.domain.request;

public class PostReviewCommentRequest {
    public static final String TAG = PostReviewCommentRequest.class.getName();

    long parent;
    String text;

    public PostReviewCommentRequest(long parent, String text) {
        this.parent = parent;
        this.text = text;
    }
}
