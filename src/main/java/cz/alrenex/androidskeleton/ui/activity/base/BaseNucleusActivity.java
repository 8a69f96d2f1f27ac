package cz.alrenex.androidskeleton.ui.activity.base;

import android.os.Bundle;

import nucleus.factory.ReflectionPresenterFactory;
import nucleus.presenter.Presenter;
import nucleus.view.PresenterHelper;

/**
 * Activity with the Nucleus presenter named by its @RequiresPresenter.
 */
public class BaseNucleusActivity<P extends Presenter> extends BaseActivity {

    public static final String TAG = BaseNucleusActivity.class.getName();

    private static final String PRESENTER_STATE_KEY = "presenter_state";

    private final PresenterHelper<P> mPresenterHelper =
            new PresenterHelper<>(ReflectionPresenterFactory.<P>fromViewClass(getClass()));

    public P getPresenter() {
        return mPresenterHelper.getPresenter();
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        if (savedInstanceState != null) {
            mPresenterHelper.setPresenterState(savedInstanceState.getBundle(PRESENTER_STATE_KEY));
        }
        super.onCreate(savedInstanceState);
    }

    @Override
    protected void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
        outState.putBundle(PRESENTER_STATE_KEY, mPresenterHelper.savePresenter());
    }

    @Override
    protected void onResume() {
        super.onResume();
        mPresenterHelper.takeView(this);
    }

    @Override
    protected void onPause() {
        super.onPause();
        mPresenterHelper.dropView(isFinishing());
    }
}
