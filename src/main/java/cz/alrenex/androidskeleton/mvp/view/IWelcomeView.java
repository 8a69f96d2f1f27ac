/*
 * Welcome screen contract on the base view, with a single callback that shows onboarding.
 */
package cz.alrenex.androidskeleton.mvp.view;

import cz.alrenex.androidskeleton.mvp.view.base.IBaseView;

public interface IWelcomeView extends IBaseView {

    void showOnboarding();
}
