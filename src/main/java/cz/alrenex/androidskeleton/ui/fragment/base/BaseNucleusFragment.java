/*
 * Binds a Nucleus presenter to the fragment lifecycle through one PresenterHelper. State saved
 * under one bundle key is handed back in onCreate, the view is attached in onResume, and it is
 * detached in onPause.
 */
package cz.alrenex.androidskeleton.ui.fragment.base;

import android.os.Bundle;

import nucleus.factory.ReflectionPresenterFactory;
import nucleus.presenter.Presenter;
import nucleus.view.PresenterHelper;

/**
 * Screen with the Nucleus presenter named by its @RequiresPresenter; the presenter takes the view
 * while the screen is resumed.
 */
public abstract class BaseNucleusFragment<P extends Presenter> extends BaseFragment {

    public static final String TAG = BaseNucleusFragment.class.getName();

    private static final String PRESENTER_STATE_KEY = "presenter_state";

    /**
     * getClass() gives the concrete subclass, so the presenter type comes from the subclass and
     * not from this base class.
     */
    private final PresenterHelper<P> mPresenterHelper =
            new PresenterHelper<>(ReflectionPresenterFactory.<P>fromViewClass(getClass()));

    public P getPresenter() {
        return mPresenterHelper.getPresenter();
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // A first start has no bundle, so no state is passed.
        if (savedInstanceState != null) {
            mPresenterHelper.setPresenterState(savedInstanceState.getBundle(PRESENTER_STATE_KEY));
        }
    }

    @Override
    public void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
        outState.putBundle(PRESENTER_STATE_KEY, mPresenterHelper.savePresenter());
    }

    @Override
    public void onResume() {
        super.onResume();
        mPresenterHelper.takeView(this);
    }

    @Override
    public void onPause() {
        super.onPause();
        // The flag tells the helper whether the activity is leaving for good rather than only
        // pausing.
        mPresenterHelper.dropView(getActivity().isFinishing());
    }
}
