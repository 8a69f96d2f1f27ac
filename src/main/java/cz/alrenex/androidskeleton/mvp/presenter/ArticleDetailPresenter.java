/*
 * Presenter for an article detail screen. init takes a bundle built by createBundle and looks the
 * article up in the local database first, falling back to an API fetch. The database result goes
 * into mArticle and the API result into mSingleFeedObject; updateView shows whichever is set,
 * preferring mArticle. A progress flag persists across view detach and is replayed in onTakeView.
 */
package cz.alrenex.androidskeleton.mvp.presenter;

import android.os.Bundle;

import cz.alrenex.androidskeleton.App;
import cz.alrenex.androidskeleton.domain.model.Article;
import cz.alrenex.androidskeleton.domain.model.FollowedUser;
import cz.alrenex.androidskeleton.domain.response.ArticleResponse;
import cz.alrenex.androidskeleton.domain.response.object.SingleFeedObject;
import cz.alrenex.androidskeleton.interactor.IApiInteractor;
import cz.alrenex.androidskeleton.interactor.IDatabaseInteractor;
import cz.alrenex.androidskeleton.interactor.IUserActionInteractor;
import cz.alrenex.androidskeleton.mvp.view.IArticleDetailView;
import cz.alrenex.androidskeleton.utils.Utils;

import java.util.List;

import javax.inject.Inject;

import nucleus.presenter.RxPresenter;

import retrofit.RetrofitError;

import rx.android.schedulers.AndroidSchedulers;
import rx.schedulers.Schedulers;

public class ArticleDetailPresenter extends RxPresenter<IArticleDetailView> {
    /**
     * The bundle key shared by createBundle and init.
     */
    private static final String ARTICLE_ID_TAG = "article_id";

    public static final String TAG = ArticleDetailPresenter.class.getName();

    @Inject
    IDatabaseInteractor mDatabaseInteractor;
    @Inject
    IUserActionInteractor mUserActionInteractor;
    @Inject
    IApiInteractor mApiInteractor;

    private Article mArticle = null;
    private SingleFeedObject mSingleFeedObject = null;
    private boolean mShowProgress = false;

    public static Bundle createBundle(long articleId) {
        Bundle toReturn = new Bundle();
        toReturn.putLong(ARTICLE_ID_TAG, articleId);
        return toReturn;
    }

    public void init(Bundle args) {
        // Once either field holds data, a later init does nothing, so a reattached screen does not
        // reload.
        if (mArticle == null && mSingleFeedObject == null) {
            showProgress(true);
            mShowProgress = true;
            // With no default, Bundle.getLong returns 0 when the key is absent, while the API call
            // below uses -1.
            mArticle = mDatabaseInteractor.getArticle(args.getLong(ARTICLE_ID_TAG));
            if (mArticle != null) {
                updateView();
                showProgress(false);
                mShowProgress = false;
            } else {
                // Progress stays on until onDataObtained or onError clears it.
                mApiInteractor.getArticle(args.getLong(ARTICLE_ID_TAG, -1))
                              .subscribeOn(Schedulers.io())
                              .observeOn(AndroidSchedulers.mainThread())
                              .subscribe(this::onDataObtained, this::onError);
            }
        }
    }

    public List<FollowedUser> getFollowedUsers() {
        // Reads the database directly on the calling thread.
        return mDatabaseInteractor.getFollowedUsers();
    }

    @Override
    protected void onCreate(Bundle savedState) {
        super.onCreate(savedState);
        App.getAppComponent().inject(this);
    }

    @Override
    protected void onTakeView(IArticleDetailView view) {
        super.onTakeView(view);
        // Replays a fetch still in flight from before the view was attached.
        if (mShowProgress) showProgress(true);
        updateView();
    }

    private void onError(Throwable e) {
        e.printStackTrace();
        if (e instanceof RetrofitError && getView() != null) {
            RetrofitError error = (RetrofitError) e;
            getView().showSnack(Utils.getMessageFromRetrofitError(error));
        }
        // The flag is cleared even without a view, so the next attach does not show stale
        // progress.
        mShowProgress = false;
        showProgress(false);
    }

    private void onDataObtained(ArticleResponse articleResponse) {
        mSingleFeedObject = articleResponse.getData();
        updateView();
        mShowProgress = false;
        showProgress(false);
    }

    private void updateView() {
        if (getView() != null) {
            // A local Article takes priority over the fetched feed object.
            if (mArticle != null) getView().setDataToView(mArticle);
            else if (mSingleFeedObject != null) getView().setDataToView(mSingleFeedObject);
        }
    }

    private void showProgress(boolean b) {
        if (getView() != null) getView().showProgress(b);
    }
}
