/*
 * Main screen contract; it takes UserObject data through two separate callbacks, can switch to the
 * welcome screen, and shows badges from two counts.
 */
package cz.alrenex.androidskeleton.mvp.view;

import cz.alrenex.androidskeleton.domain.response.object.UserObject;
import cz.alrenex.androidskeleton.mvp.view.base.IBaseProgressView;

public interface IMainView extends IBaseProgressView {

    void showData(UserObject responseBody);

    void showSnack(String text);

    void switchToWelcomeScreen();

    void onUserInfoObtained(UserObject userObject);

    void showNewBadges(int conversations, int reviewAnswers);
}
