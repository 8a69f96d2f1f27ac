/*
 * Own-profile screen contract: it fills the view from the LoggedUser model, can switch to the
 * welcome screen, shows snacks and toggles a notification badge.
 */
package cz.alrenex.androidskeleton.mvp.view;

import cz.alrenex.androidskeleton.domain.model.LoggedUser;
import cz.alrenex.androidskeleton.mvp.view.base.IBaseProgressView;

public interface IMyProfileView extends IBaseProgressView {

    void setDataToView(LoggedUser loggedUser);

    void switchToWelcomeScreen();

    void showSnack(String text);

    void showNotificationBadge(boolean visible);
}
