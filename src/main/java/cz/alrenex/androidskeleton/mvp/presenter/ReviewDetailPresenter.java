/*
 * Shows one review: fetches it from the API, converts it to the domain model, swaps each reply's
 * user for the data ApiDataObtainingHelper returns, and stores it in Realm. It then rereads the
 * stored copy and hands it to the view. onCreate must inject the dependencies before init runs,
 * because init uses the API interactor straight away. Posting a reply follows the same path: API
 * call, conversion, append to the stored review's replies, then a view refresh. Both flows report
 * failures through onErrorHappened, and any state the view needs is reread from the database
 * rather than taken from the network objects.
 */
package cz.alrenex.androidskeleton.mvp.presenter;

import android.app.Application;
import android.os.Bundle;

import cz.alrenex.androidskeleton.App;
import cz.alrenex.androidskeleton.domain.model.FollowedUser;
import cz.alrenex.androidskeleton.domain.model.LoggedUser;
import cz.alrenex.androidskeleton.domain.model.Review;
import cz.alrenex.androidskeleton.domain.model.ReviewPost;
import cz.alrenex.androidskeleton.domain.model.User;
import cz.alrenex.androidskeleton.domain.model.converter.FeedResponseConverter;
import cz.alrenex.androidskeleton.domain.response.ReviewResponse;
import cz.alrenex.androidskeleton.domain.response.object.ReviewPostObject;
import cz.alrenex.androidskeleton.interactor.IApiInteractor;
import cz.alrenex.androidskeleton.interactor.IDatabaseInteractor;
import cz.alrenex.androidskeleton.interactor.IUserActionInteractor;
import cz.alrenex.androidskeleton.interactor.helper.ApiDataObtainingHelper;
import cz.alrenex.androidskeleton.mvp.view.IReviewDetailView;
import cz.alrenex.androidskeleton.utils.FileUtils;
import cz.alrenex.androidskeleton.utils.MixPanelUtils;
import cz.alrenex.androidskeleton.utils.Utils;

import io.realm.Realm;

import java.util.List;

import javax.inject.Inject;

import nucleus.presenter.RxPresenter;

import retrofit.RetrofitError;

import rx.android.schedulers.AndroidSchedulers;
import rx.schedulers.Schedulers;

public class ReviewDetailPresenter extends RxPresenter<IReviewDetailView> {

    public static final String TAG = ReviewDetailPresenter.class.getName();

    /**
     * Bundle keys shared by createBundle and init; both must use the same strings or init reads
     * defaults.
     */
    private static final String REVIEW_ID_TAG = "review_id";
    private static final String REVIEW_POST_ID_TAG = "post_id";

    /**
     * Stays null until onComplete runs, which is what stops init from fetching again when the
     * presenter is reused for a new view.
     */
    private Review mReview;
    private long mReviewId;
    /**
     * Zero means no reply should be opened after loading.
     */
    private long mReviewPostId;

    @Inject IApiInteractor mApiInteractor;
    @Inject IDatabaseInteractor mDatabaseInteractor;
    @Inject Application mApp;
    @Inject IUserActionInteractor mUserActionInteractor;

    public static Bundle createBundle(long reviewId, long reviewPostId) {
        Bundle b = new Bundle();
        b.putLong(REVIEW_ID_TAG, reviewId);
        b.putLong(REVIEW_POST_ID_TAG, reviewPostId);
        return b;
    }

    /**
     * Passes 0L as the reply id, which onComplete treats as "open no reply".
     */
    public static Bundle createBundle(long reviewId) {
        return createBundle(reviewId, 0L);
    }


    /**
     * Fetches only once per presenter instance; later calls with a loaded review are ignored even
     * if args name a different review.
     */
    public void init(Bundle args) {
        if (mReview == null){
            mReviewId = args.getLong(REVIEW_ID_TAG);
            // A missing post id reads as 0, so a bundle built without one opens no reply.
            mReviewPostId = args.getLong(REVIEW_POST_ID_TAG, 0l);

            // deliver() from RxPresenter holds emissions until a view is attached. The conversion,
            // user replacement and storing all run on the io scheduler before the result reaches
            // onComplete on the main thread.
            mApiInteractor.getReview(mReviewId)
                    .subscribeOn(Schedulers.io())
                    .map(this::convertToReview)
                    .doOnNext(review -> {
                        // One helper is built per emitted review and reused for every reply; with
                        // no replies the loop does nothing.
                        final ApiDataObtainingHelper helper = new ApiDataObtainingHelper(mApiInteractor);
                        for (ReviewPost rp : review.getReplies()) {
                            rp.setUser(helper.replaceUserDataWithSurgeonData(rp.getUser()));
                        }
                    })
                    .doOnNext(this::storeReview)
                    .compose(deliver())
                    .observeOn(AndroidSchedulers.mainThread())
                    .subscribe(this::onComplete, this::onErrorHappened);
        }
    }

    public long getReviewPostId() {
        return mReviewPostId;
    }

    public long getReviewId() {
        return mReviewId;
    }

    @Override
    protected void onCreate(Bundle savedState) {
        super.onCreate(savedState);
        App.getAppComponent().inject(this);
    }

    /**
     * Pushes an already loaded review to a newly attached view, so a recreated screen is redrawn
     * without another request.
     */
    @Override
    protected void onTakeView(IReviewDetailView view) {
        super.onTakeView(view);
        updateView();
    }

    /**
     * Silently does nothing until both a view and a loaded review exist.
     */
    private void updateView() {
        if (getView() != null && mReview != null) {
            getView().setDataToView(mReview);
        }
    }

    public LoggedUser getLoggedUser() {
      return mUserActionInteractor.getLoggedUser();
    }

    /**
     * Runs on the io thread with its own Realm instance, which the finally block closes even if
     * the transaction throws.
     */
    private void storeReview(Review review) {
        final Realm temp = mDatabaseInteractor.createRealmInstance();
        try {
            temp.executeTransaction((realm) -> {
                // If a stored review with the same id exists, its offset, feed posted time and
                // overall rating are copied onto the incoming object. This stops
                // copyToRealmOrUpdate from overwriting those local values with whatever the
                // response held.
                final Review old = realm.where(Review.class).equalTo("id", review.getId()).findFirst();
                if (old != null) {
                    review.setOffset(old.getOffset());
                    review.setFeedPostedAt(old.getFeedPostedAt());
                    review.setOverallRating(old.getOverallRating());
                }
                realm.copyToRealmOrUpdate(review);
            });
        } finally {
            temp.close();
        }
    }


    private Review convertToReview(ReviewResponse response) {
        final FeedResponseConverter converter = new FeedResponseConverter();
        return converter.convertReviewResponse(response);
    }


    /**
     * Only RetrofitError produces a message for the user, and only while a view is attached. Every
     * throwable, whether from loading or posting, is still printed.
     */
    private void onErrorHappened(Throwable throwable) {
        if (throwable instanceof RetrofitError){
            RetrofitError e = (RetrofitError)throwable;
            if (getView() != null) getView().showSnack(Utils.getMessageFromRetrofitError(e));
        }
        throwable.printStackTrace();
    }

    /**
     * Rereads the review from the database instead of using r, so the view gets the stored copy
     * with the preserved fields. The reply screen opens only when a reply id was given, that reply
     * is stored, and a view is attached.
     */
    private void onComplete(Review r) {
        mReview = mDatabaseInteractor.getReview(r.getId());
        updateView();
        if (mReviewPostId != 0 && mDatabaseInteractor.getReviewPost(mReviewPostId) != null && getView() != null) {
            getView().switchToReplyFragment(mReviewPostId);
        }
    }

    /**
     * Expects init to have stored the review already, because the post id sent with the message is
     * read from the database copy.
     */
    public void postMessage(String body, List<String> attachments) {
        final Review review = mDatabaseInteractor.getReview(mReviewId);
        final long postId = review.getIdPost();

        mApiInteractor.postReviewMessage(mReviewId, postId, body, attachments)
                .subscribeOn(Schedulers.io())
                .map(this::convertToReviewPost)
                .doOnNext(this::storeReviewPost)
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(this::onPostMessageSuccess, this::onErrorHappened);
    }

    /**
     * Reloads the review from the database so the view shows the reply that storeReviewPost just
     * appended. Temp files are cleared only while a view is attached.
     */
    private void onPostMessageSuccess(ReviewPost reviewPost) {
        MixPanelUtils.logEvent(mApp, "Review Reaction Bottom");
        if (getView() != null) {
            FileUtils.clearTemp(getView().getContext());
            final Review review = mDatabaseInteractor.getReview(mReviewId);
            getView().setDataToView(review);
            getView().onMessageSent();
        }
    }

    /**
     * Looks up the review and the reply's user in the same Realm instance that the transaction
     * uses. The reply is then linked to the stored user object, or to null if no user with that id
     * is stored.
     */
    private void storeReviewPost(ReviewPost rp) {
        final Realm temp = mDatabaseInteractor.createRealmInstance();

        final Review review = temp.where(Review.class).equalTo("id", mReviewId).findFirst();
        final User user = temp.where(User.class).equalTo("id", rp.getUser().getId()).findFirst();
        rp.setUser(user);

        try {
            temp.executeTransaction((realm) -> {
                // The managed copy returned by copyToRealmOrUpdate is what gets appended, so the
                // review's reply list points at the stored object.
                final ReviewPost reviewPost = realm.copyToRealmOrUpdate(rp);
                review.getReplies().add(reviewPost);
            });
        } finally {
            temp.close();
        }
    }

    private ReviewPost convertToReviewPost(ReviewPostObject reviewObject) {
        final FeedResponseConverter converter = new FeedResponseConverter();
        return converter.convertReviewPost(reviewObject);
    }

    public boolean isUserLogged() {
        return mUserActionInteractor.isUserLogged();
    }

    public List<FollowedUser> getFollowedUsers() {
        return mDatabaseInteractor.getFollowedUsers();
    }

    public boolean isEmailVerified() {
        return mUserActionInteractor.isMailVerified();
    }
}
