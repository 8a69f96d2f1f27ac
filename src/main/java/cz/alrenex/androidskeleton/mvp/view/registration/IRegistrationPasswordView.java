/*
 * Password step view: moves to the next step, shows a password error, and sets the field text.
 */
package cz.alrenex.androidskeleton.mvp.view.registration;

import cz.alrenex.androidskeleton.mvp.view.base.IBaseView;

public interface IRegistrationPasswordView extends IBaseView {

    void goToNextStep();

    void showPasswordError();

    void setEditPasswordText(String password);
}
