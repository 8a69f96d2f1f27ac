/*
 * Sends a reply within a review and saves it locally. The constructor loads both the review and
 * the reply post being answered. reply() sends the text and the listener's image references
 * through the API, converts the response into a ReviewPost, adds it to the review's replies and
 * emits it as an ICommentPost. This chain sets no subscribeOn, unlike the comment delegate.
 */
package cz.alrenex.androidskeleton.mvp.presenter.delegate;

import android.support.annotation.NonNull;

import cz.alrenex.androidskeleton.domain.model.ICommentPost;
import cz.alrenex.androidskeleton.domain.model.Review;
import cz.alrenex.androidskeleton.domain.model.ReviewPost;
import cz.alrenex.androidskeleton.domain.model.User;
import cz.alrenex.androidskeleton.domain.model.converter.FeedResponseConverter;
import cz.alrenex.androidskeleton.domain.response.object.ReviewPostObject;
import cz.alrenex.androidskeleton.interactor.IApiInteractor;
import cz.alrenex.androidskeleton.interactor.IDatabaseInteractor;

import io.realm.Realm;

import rx.Observable;

public class ReplyToReviewDelegate extends AbstractReplyToCommentDelegate {

    public static final String TAG = ReplyToReviewDelegate.class.getName();

    private final Review mReview;
    /**
     * Returned by getCommentPost(); its id is sent to the API as the id of the post being
     * answered.
     */
    private final ReviewPost mReviewPost;

    public ReplyToReviewDelegate(IDatabaseInteractor databaseInteractor, IApiInteractor apiInteractor, IReplyToCommentListener replyToCommentListener, long reviewId, long reviewPostId) {
        super(databaseInteractor, apiInteractor, replyToCommentListener);
        mReview = mDatabaseInteractor.getReview(reviewId);
        mReviewPost = mDatabaseInteractor.getReviewPost(reviewPostId);
    }

    @Override
    public ICommentPost getCommentPost() {
        return mReviewPost;
    }

    @Override
    public Observable<ICommentPost> reply(@NonNull String replyText) {
        final long commentPostId = mReviewPost.getId();
        // reviewId is passed on to storeReviewPost, which looks the review up again in its own
        // Realm instance.
        final long reviewId = mReview.getId();

        return mApiInteractor
                .postReviewMessage(reviewId, commentPostId, replyText, mReplyToCommentListener.getImageHrefs())
                .map(this::convertToReviewPost)
                .doOnNext(reviewPost -> storeReviewPost(reviewPost, reviewId))
                .map(reviewPost -> (ICommentPost) reviewPost);
    }

    private void storeReviewPost(ReviewPost reviewPost, long reviewId) {
        Realm temp = mDatabaseInteractor.createRealmInstance();
        try {
            // The review must exist locally, since its replies list is changed inside the
            // transaction below.
            Review review = temp.where(Review.class).equalTo("id", reviewId).findFirst();
            User user = temp.where(User.class).equalTo("id", reviewPost.getUser().getId()).findFirst();

            reviewPost.setUser(user);

            temp.executeTransaction(realm -> {
                // The managed copy, not the converted object, is what gets added to the replies
                // list.
                ReviewPost rp = realm.copyToRealmOrUpdate(reviewPost);
                review.getReplies().add(rp);
            });
        } finally {
            temp.close();
        }
    }

    private ReviewPost convertToReviewPost(ReviewPostObject reviewPostObject) {
        FeedResponseConverter c = new FeedResponseConverter();
        return c.convertReviewPost(reviewPostObject);
    }
}
