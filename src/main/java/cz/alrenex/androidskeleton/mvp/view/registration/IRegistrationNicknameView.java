/*
 * Nickname step view: shows a nickname error, sets the field text, and moves to the next step.
 */
package cz.alrenex.androidskeleton.mvp.view.registration;

import cz.alrenex.androidskeleton.mvp.view.base.IBaseView;

public interface IRegistrationNicknameView extends IBaseView {

    void showNicknameError();

    void setEditNicknameText(String nickname);

    void goToNextStep();

}
