/*
 * Email step view: shows an email error, sets the field text, and moves to the next step.
 */
package cz.alrenex.androidskeleton.mvp.view.registration;

import cz.alrenex.androidskeleton.mvp.view.base.IBaseView;

public interface IRegistrationEmailView extends IBaseView {

    void showEmailError();

    void setEditEmailText(String email);

    void goToNextStep();

}
