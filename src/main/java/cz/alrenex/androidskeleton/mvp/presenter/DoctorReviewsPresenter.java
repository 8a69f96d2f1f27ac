/*
 * Loads a doctor's reviews in pages of LOAD_MORE_LIMIT. It keeps the list, the server's total
 * count and the next offset while views detach and re-attach. init reads the doctor from the
 * Bundle and calls loadData once. loadData resets the offset and replaces the list; loadMore
 * appends the page at the current offset. After each page the offset grows by the limit, and the
 * view is told whether the total still exceeds it.
 */
package cz.alrenex.androidskeleton.mvp.presenter;

import android.os.Bundle;

import cz.alrenex.androidskeleton.App;
import cz.alrenex.androidskeleton.domain.response.object.ReviewListObject;
import cz.alrenex.androidskeleton.domain.response.object.UserObject;
import cz.alrenex.androidskeleton.interactor.IApiInteractor;
import cz.alrenex.androidskeleton.interactor.ISpInteractor;
import cz.alrenex.androidskeleton.mvp.view.IReviewsView;
import cz.alrenex.androidskeleton.ui.fragment.BaseReviewsFragment;

import java.util.List;

import javax.inject.Inject;

import nucleus.presenter.RxPresenter;

import rx.Observable;
import rx.android.schedulers.AndroidSchedulers;
import rx.schedulers.Schedulers;

public class DoctorReviewsPresenter extends RxPresenter<IReviewsView> {

    public final static String TAG = DoctorReviewsPresenter.class.getName();

    @Inject
    IApiInteractor mApiInteractor;

    @Inject
    ISpInteractor mSpInteractor;

    private List<ReviewListObject> mReviews;
    /**
     * Stays -1 until init finds a doctor in the Bundle; without one, no request is made.
     */
    private long mDoctorId = -1;
    private int mTotalCount = 0;
    private int mOffset = 0;
    private boolean mShowProgress;
    private static final int LOAD_MORE_LIMIT = 10;

    @Override
    protected void onCreate(Bundle savedState) {
        super.onCreate(savedState);
        App.getAppComponent().inject(this);
    }

    @Override
    protected void onTakeView(IReviewsView view) {
        super.onTakeView(view);
        // A load still in progress shows its progress indicator again on a re-attached view.
        if (mShowProgress) {
            view.showProgress(true);
        }

        // Cached reviews are redrawn with showMore true, as for an appended page.
        if (mReviews != null) {
            updateView(true);
        }
    }

    public void init(Bundle args) {
        if (mReviews == null) {
            UserObject doctor = args.getParcelable(BaseReviewsFragment.KEY_DOCTOR_OBJECT);
            if (doctor != null) {
                mDoctorId = doctor.getId();
                loadData();
            }
        }
    }

    public void loadData() {
        // Reset before the request is built, so a reload always fetches from offset 0. The list is
        // replaced only when the response arrives.
        mOffset = 0;
        if (getView() != null) {
            getView().showProgress(true);
        }
        mShowProgress = true;
        getReviewsObservable()
                .subscribe(this::onDataLoaded, this::onDataLoadFailed);
    }

    /**
     * A failed page load is only printed.
     */
    public void loadMore() {
        getReviewsObservable()
                .subscribe(this::onMoreLoaded, Throwable::printStackTrace);
    }

    private Observable<List<ReviewListObject>> getReviewsObservable() {
        // The total count is read from the response metadata on the io thread before the data is
        // reduced to its review list.
        return mApiInteractor.getDoctorReviews(mDoctorId, LOAD_MORE_LIMIT, mOffset)
                .subscribeOn(Schedulers.io())
                .doOnNext(reviewsResponse -> mTotalCount = reviewsResponse.getMeta().getTotal_count())
                .map(reviewsResponse -> reviewsResponse.getData().getReview())
                .observeOn(AndroidSchedulers.mainThread());
    }

    /**
     * The offset advances whether or not a view is attached. Example: totalCount 25, one page
     * loaded, offset 10, so more can be loaded.
     */
    private void onDataLoaded(List<ReviewListObject> reviews) {
        mShowProgress = false;
        mReviews = reviews;
        incrementOffset();
        if (getView() != null) {
            getView().setContinueLoading(mTotalCount > mOffset);
            getView().showProgress(false);
        }
        // showMore is false here because the whole list was replaced, not extended.
        updateView(false);
    }

    private void onDataLoadFailed(Throwable throwable) {
        mShowProgress = false;
        if (getView() != null) {
            getView().showProgress(false);
        }
        throwable.printStackTrace();
    }

    private void onMoreLoaded(List<ReviewListObject> reviews) {
        // Example: 10 cached reviews plus a page of 10 gives 20, and the offset moves from 10 to
        // 20.
        mReviews.addAll(reviews);
        incrementOffset();
        if (getView() != null) {
            getView().setContinueLoading(mTotalCount > mOffset);
        }
        updateView(true);
    }

    public void updateView(boolean showMore) {
        if (getView() != null) {
            getView().showData(mReviews, showMore);
        }
    }

    public boolean isUserLoggedIn() {
        return mSpInteractor.isLogged();
    }

    /**
     * Example: three successful pages leave the offset at 30, the start of the fourth page.
     */
    public void incrementOffset() {
        this.mOffset += LOAD_MORE_LIMIT;
    }

    public boolean isEmailVerified() {
        return mSpInteractor.isEmailVerified();
    }
}
