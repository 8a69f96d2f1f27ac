/*
 * Extends BaseReviewsFragment for one doctor. getArgs stores the doctor as a parcelable under
 * KEY_DOCTOR_OBJECT, and onCreate passes those arguments to the presenter's init. The loadMore
 * override forwards straight to the presenter.
 */
package cz.alrenex.androidskeleton.ui.fragment;

import android.os.Bundle;

import cz.alrenex.androidskeleton.R;
import cz.alrenex.androidskeleton.domain.response.object.UserObject;
import cz.alrenex.androidskeleton.mvp.presenter.DoctorReviewsPresenter;

import nucleus.factory.RequiresPresenter;

/**
 * Reviews of one surgeon, who is passed in the arguments made by getArgs.
 */
@RequiresPresenter(DoctorReviewsPresenter.class)
public class DoctorReviewsFragment extends BaseReviewsFragment<DoctorReviewsPresenter> {

    public static final String TAG = DoctorReviewsFragment.class.getName();

    public static Bundle getArgs(UserObject doctor) {
        Bundle args = new Bundle();
        args.putParcelable(KEY_DOCTOR_OBJECT, doctor);
        return args;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Runs on every create, including after recreation, since the fragment's arguments are
        // kept across it.
        getPresenter().init(getArguments());
    }

    @Override
    protected String getTitle() {
        return getString(R.string.doctorReviews_title);
    }

    @Override
    protected void loadMore() {
        getPresenter().loadMore();
    }
}
