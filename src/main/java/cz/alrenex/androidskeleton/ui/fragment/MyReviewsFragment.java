/*
 * Lists the user's own reviews by reusing BaseReviewsFragment with MyReviewsPresenter, supplying
 * only the title and forwarding next-page requests to the presenter.
 */
package cz.alrenex.androidskeleton.ui.fragment;

import cz.alrenex.androidskeleton.R;
import cz.alrenex.androidskeleton.mvp.presenter.MyReviewsPresenter;

import nucleus.factory.RequiresPresenter;

@RequiresPresenter(MyReviewsPresenter.class)
public class MyReviewsFragment extends BaseReviewsFragment<MyReviewsPresenter> {

    public static final String TAG = MyReviewsFragment.class.getName();

    @Override
    protected String getTitle() {
        return getString(R.string.myProfile_myReviews);
    }

    @Override
    protected void loadMore() {
        getPresenter().loadMore();
    }

}
