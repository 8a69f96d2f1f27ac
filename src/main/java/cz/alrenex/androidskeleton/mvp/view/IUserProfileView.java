/*
 * Profile screen contract on the base view, filled from a UserObject response and reporting
 * messages in a snack.
 */
package cz.alrenex.androidskeleton.mvp.view;

import cz.alrenex.androidskeleton.domain.response.object.UserObject;
import cz.alrenex.androidskeleton.mvp.view.base.IBaseView;

public interface IUserProfileView extends IBaseView {

    void showData(UserObject userObject);

    void showSnack(String text);
}
