package cz.alrenex.androidskeleton.mvp.view;

import cz.alrenex.androidskeleton.mvp.view.base.IBaseView;

public interface IOnboardingView extends IBaseView {

    void setCurrentPage(int position);

    void finishOnboarding();
}
