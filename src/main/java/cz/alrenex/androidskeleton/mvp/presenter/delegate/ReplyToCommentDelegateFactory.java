/*
 * Chooses the reply delegate for a screen. A comment reply needs only the post id, while a review
 * reply needs the review id and the id of the reply post. Both methods return
 * IReplyToCommentDelegate, so a presenter can treat them alike.
 */
package cz.alrenex.androidskeleton.mvp.presenter.delegate;

import cz.alrenex.androidskeleton.interactor.IApiInteractor;
import cz.alrenex.androidskeleton.interactor.IDatabaseInteractor;

public class ReplyToCommentDelegateFactory {

    public static final String TAG = ReplyToCommentDelegateFactory.class.getName();

    public static IReplyToCommentDelegate createCommentDelegate(IDatabaseInteractor databaseInteractor, IApiInteractor apiInteractor, IReplyToCommentListener replyToCommentListener, long commentPostId) {
        return new ReplyToCommentDelegate(databaseInteractor, apiInteractor, replyToCommentListener, commentPostId);
    }

    public static IReplyToCommentDelegate createReviewDelegate(IDatabaseInteractor databaseInteractor, IApiInteractor apiInteractor, IReplyToCommentListener replyToCommentListener, long reviewId, long reviewPostId) {
        return new ReplyToReviewDelegate(databaseInteractor, apiInteractor, replyToCommentListener, reviewId, reviewPostId);
    }
}
