/*
 * Posts a reply, with optional attached image hrefs, to either a discussion comment or a review.
 * The target is chosen by which id the argument bundle carries. A bundle from one of the two
 * static builders is passed to init, which picks a delegate from ReplyToCommentDelegateFactory.
 * The delegate supplies the post shown when a view attaches and performs the reply. The presenter
 * keeps the list of chosen image hrefs and exposes it through the listener interface. It also
 * drives the view's progress indicator and its success or error feedback.
 */
package cz.alrenex.androidskeleton.mvp.presenter;

import android.app.Application;
import android.os.Bundle;
import android.support.annotation.NonNull;

import cz.alrenex.androidskeleton.App;
import cz.alrenex.androidskeleton.domain.model.ICommentPost;
import cz.alrenex.androidskeleton.interactor.IApiInteractor;
import cz.alrenex.androidskeleton.interactor.IDatabaseInteractor;
import cz.alrenex.androidskeleton.interactor.IUserActionInteractor;
import cz.alrenex.androidskeleton.mvp.presenter.delegate.IReplyToCommentDelegate;
import cz.alrenex.androidskeleton.mvp.presenter.delegate.IReplyToCommentListener;
import cz.alrenex.androidskeleton.mvp.presenter.delegate.ReplyToCommentDelegateFactory;
import cz.alrenex.androidskeleton.mvp.view.IReplyToCommentView;
import cz.alrenex.androidskeleton.utils.MixPanelUtils;
import cz.alrenex.androidskeleton.utils.Utils;

import java.util.ArrayList;
import java.util.List;

import javax.inject.Inject;

import nucleus.presenter.RxPresenter;

import retrofit.RetrofitError;

import rx.android.schedulers.AndroidSchedulers;
import rx.schedulers.Schedulers;

public class ReplyToCommentPresenter extends RxPresenter<IReplyToCommentView> implements IReplyToCommentListener {

    public static final String TAG = ReplyToCommentPresenter.class.getName();
    /**
     * The bundle keys decide the mode in init: a comment id selects the comment delegate, and a
     * review post id selects the review delegate.
     */
    private static final String REVIEW_ID_KEY = "review_id";
    private static final String REVIEW_POST_ID_KEY = "review_post_id";
    private static final String COMMENT_POST_ID_KEY = "comment_id";
    /**
     * Set by init and used by onTakeView and reply, so init must run with one of the two bundle
     * kinds before either of those.
     */
    private IReplyToCommentDelegate mReplyToCommentDelegate;

    /**
     * Image hrefs picked for the reply, in the order they were added; duplicates are kept.
     */
    private ArrayList<String> mSelectedImagesHrefs;

    @Inject
    IUserActionInteractor mUserActionInteractor;
    @Inject
    IApiInteractor mApiInteractor;
    @Inject
    IDatabaseInteractor mDatabaseInteractor;
    @Inject
    Application mApp;

    /**
     * Bundle for replying to a comment; init checks this key first.
     */
    public static Bundle createBundleWithCommentPostId(long commentPostId) {
        Bundle toReturn = new Bundle();
        toReturn.putLong(COMMENT_POST_ID_KEY, commentPostId);
        return toReturn;
    }

    /**
     * Bundle for replying to a review; it needs both ids because the review delegate is created
     * with reviewId and reviewPostId.
     */
    public static Bundle createBundleWithReviewPostId(long reviewPostId, long reviewId) {
        Bundle toReturn = new Bundle();
        toReturn.putLong(REVIEW_POST_ID_KEY, reviewPostId);
        toReturn.putLong(REVIEW_ID_KEY, reviewId);
        return toReturn;
    }

    @Override
    protected void onCreate(Bundle savedState) {
        super.onCreate(savedState);
        App.getAppComponent().inject(this);
        // Each presenter instance starts with an empty selection.
        mSelectedImagesHrefs = new ArrayList<>();
    }

    /**
     * Picks the delegate from the bundle. If the comment key is present, any review keys are
     * ignored; if neither key is present, the delegate is left unchanged.
     */
    public void init(@NonNull Bundle bundle) {
        if (bundle.containsKey(COMMENT_POST_ID_KEY)) {
            long id = bundle.getLong(COMMENT_POST_ID_KEY);
            mReplyToCommentDelegate = ReplyToCommentDelegateFactory.createCommentDelegate(mDatabaseInteractor, mApiInteractor, this, id);
        } else if (bundle.containsKey(REVIEW_POST_ID_KEY)) {
            long reviewPostId = bundle.getLong(REVIEW_POST_ID_KEY);
            // getLong returns 0 if the review id key is missing, so the bundle should come from
            // createBundleWithReviewPostId.
            long reviewId = bundle.getLong(REVIEW_ID_KEY);
            mReplyToCommentDelegate = ReplyToCommentDelegateFactory.createReviewDelegate(mDatabaseInteractor, mApiInteractor, this, reviewId, reviewPostId);
        }
    }

    @Override
    protected void onTakeView(IReplyToCommentView iReplyToCommentView) {
        super.onTakeView(iReplyToCommentView);
        // The view is given the post being replied to each time it attaches, which requires init
        // to have set the delegate beforehand.
        iReplyToCommentView.setCommentPost(mReplyToCommentDelegate.getCommentPost());
    }

    public void addHref(String href) {
        mSelectedImagesHrefs.add(href);
    }

    /**
     * List.remove(Object) drops only the first equal entry, so an href added twice needs two calls
     * to remove it.
     */
    public void removeHref(String tag) {
        mSelectedImagesHrefs.remove(tag);
    }

    /**
     * Returns the live list, not a copy, so later calls to addHref and removeHref are reflected in
     * what callers already hold.
     */
    @Override
    public List<String> getImageHrefs() {
        return mSelectedImagesHrefs;
    }

    /**
     * The delegate does the network work on the io scheduler; both results come back on the main
     * thread so the handlers can touch the view.
     */
    public void reply(final String body) {
        showProgress(true);
        mReplyToCommentDelegate.reply(body)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(this::onReplySuccess,
                        this::onReplyError);

    }

    private void onReplyError(Throwable throwable) {
        // Only a RetrofitError shows a message; any other throwable just hides the progress.
        RetrofitError error = throwable instanceof RetrofitError ? (RetrofitError) throwable : null;
        if (error != null && getView() != null) {
            getView().showSnack(Utils.getMessageFromRetrofitError(error));
        }
        // The progress indicator is hidden on every failure, whether or not a message was shown.
        throwable.printStackTrace();
        showProgress(false);
    }

    /**
     * The analytics event is logged even when no view is attached; only the view callbacks are
     * guarded.
     */
    private void onReplySuccess(ICommentPost commentPost) {
        MixPanelUtils.logEvent(mApp, "Discussion Reply To 2 - Send");
        showProgress(false);
        if (getView() != null) {
            getView().onReplySent();
        }
    }

    /**
     * Null-view guard so async results arriving after detachment do nothing.
     */
    private void showProgress(boolean show) {
        if (getView() != null) {
            getView().showProgress(show);
        }
    }


}
