package cz.alrenex.androidskeleton.mvp.presenter;

import android.os.Bundle;

import cz.alrenex.androidskeleton.App;
import cz.alrenex.androidskeleton.interactor.ISpInteractor;
import cz.alrenex.androidskeleton.mvp.presenter.base.BaseRxPresenter;
import cz.alrenex.androidskeleton.mvp.view.IWelcomeView;

import javax.inject.Inject;

/**
 * Shows the onboarding over the welcome screen until it has been finished once.
 */
public class WelcomePresenter extends BaseRxPresenter<IWelcomeView> {

    public static final String TAG = WelcomePresenter.class.getName();

    @Inject
    ISpInteractor mSpInteractor;

    private boolean mShowOnboarding;

    @Override
    protected void onCreate(Bundle savedState) {
        super.onCreate(savedState);
        App.getAppComponent().inject(this);
        // Asked once per new screen; back from an unfinished onboarding does not bring it again.
        mShowOnboarding = savedState == null && !mSpInteractor.isOnboardingFinished();
    }

    @Override
    protected void onTakeView(IWelcomeView view) {
        super.onTakeView(view);
        if (mShowOnboarding) {
            mShowOnboarding = false;
            view.showOnboarding();
        }
    }
}
