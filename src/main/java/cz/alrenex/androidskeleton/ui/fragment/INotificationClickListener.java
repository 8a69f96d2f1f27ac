/*
 * Callbacks asking for a comment or review detail, each carrying its own id plus the item id.
 */
package cz.alrenex.androidskeleton.ui.fragment;

public interface INotificationClickListener {

    void onCommentDetailRequested(final long commentId,
                                  final long itemId);

    void onReviewDetailRequested(final long reviewId,
                                 final long itemId);

}
