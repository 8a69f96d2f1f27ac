/*
 * Loads the logged user's reviews page by page, ten at a time. loadData resets the offset and
 * fetches the first page; loadMore fetches the page at the current offset and appends it. Each
 * response also updates the total count, and after every page the offset moves forward and the
 * view is told whether more pages remain. The loaded list and a pending-progress flag live in the
 * presenter, so a reattached view gets them back without a new request.
 */
package cz.alrenex.androidskeleton.mvp.presenter;

import android.os.Bundle;

import cz.alrenex.androidskeleton.App;
import cz.alrenex.androidskeleton.domain.response.object.ReviewListObject;
import cz.alrenex.androidskeleton.interactor.IApiInteractor;
import cz.alrenex.androidskeleton.interactor.ISpInteractor;
import cz.alrenex.androidskeleton.mvp.view.IReviewsView;

import java.util.List;

import javax.inject.Inject;

import nucleus.presenter.RxPresenter;

import rx.Observable;
import rx.android.schedulers.AndroidSchedulers;
import rx.schedulers.Schedulers;

public class MyReviewsPresenter extends RxPresenter<IReviewsView> {

    public static final String TAG = MyReviewsPresenter.class.getName();

    /**
     * Serves as both the request limit and the step by which mOffset advances after each page.
     */
    private static final int LOAD_MORE_LIMIT = 10;

    @Inject
    IApiInteractor mApiInteractor;

    @Inject
    ISpInteractor mSpInteractor;

    private List<ReviewListObject> mReviews;

    private boolean mShowProgress;
    /**
     * Set from the response meta before mapping, so it is already current when onDataLoaded or
     * onMoreLoaded compares it with the offset.
     */
    private int mTotalCount = 0;

    private int mOffset = 0;

    @Override
    protected void onCreate(Bundle savedState) {
        super.onCreate(savedState);

        App.getAppComponent().inject(this);
    }

    @Override
    protected void onTakeView(IReviewsView view) {
        super.onTakeView(view);

        //if we are waiting for the response, show progress
        if (mShowProgress) {
            view.showProgress(true);
        }

        // A view attached after a successful load gets the cached list with moreLoaded true; only
        // an attach with nothing loaded yet triggers loadData.
        if (mReviews != null) {
            updateView(true);
        } else {
            loadData();
        }
    }

    public void loadData() {
        mOffset = 0;
        if (getView() != null) {
            getView().showProgress(true);
        }
        mShowProgress = true;
        getReviewsObservable().subscribe(this::onDataLoaded, this::onDataLoadFailed);
    }

    /**
     * A failure is only printed. This relies on mReviews having been set by a first load.
     */
    public void loadMore() {
        getReviewsObservable().subscribe(this::onMoreLoaded, Throwable::printStackTrace);
    }

    private Observable<List<ReviewListObject>> getReviewsObservable() {
        // mOffset is read when this method is called, not when the request is subscribed, so each
        // page's offset is fixed at that moment.
        return mApiInteractor.getMyReviews(mSpInteractor.getLoggedUserId(), LOAD_MORE_LIMIT, mOffset)
                .subscribeOn(Schedulers.io())
                .doOnNext(response -> {
                    mTotalCount = response.getMeta().getTotal_count();
                })
                .map(response -> response.getData().getReview())
                .observeOn(AndroidSchedulers.mainThread());
    }

    /**
     * Shows the first page of loaded reviews.
     *
     * @param reviews loaded reviews
     */
    private void onDataLoaded(List<ReviewListObject> reviews) {
        mShowProgress = false;
        mReviews = reviews;
        incrementOffset();
        if (getView() != null) {
            // With a total of 25, the first page moves the offset to 10 and 25 > 10 keeps loading
            // on. After two loadMore calls the offset is 30, and loading stops.
            getView().setContinueLoading(mTotalCount > mOffset);
            getView().showProgress(false);
        }
        updateView(false);
    }

    private void onDataLoadFailed(Throwable throwable) {
        if (getView() != null) {
            mShowProgress = false;
            getView().showProgress(false);
        }
        throwable.printStackTrace();
    }

    private void onMoreLoaded(List<ReviewListObject> reviews) {
        // Appends to the list kept from the first load, so the view receives that same list grown
        // by the new page.
        mReviews.addAll(reviews);
        incrementOffset();
        if (getView() != null) {
            getView().setContinueLoading(mTotalCount > mOffset);
        }
        updateView(true);
    }

    public void updateView(boolean moreLoaded) {
        if (getView() != null) {
            getView().showData(mReviews, moreLoaded);
        }
    }

    public void incrementOffset() {
        mOffset += LOAD_MORE_LIMIT;
    }
}
