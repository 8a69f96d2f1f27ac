/*
 * Login screen contract that keeps a wrong-credentials callback apart from general snack messages
 * and the success callback.
 */
package cz.alrenex.androidskeleton.mvp.view;

import cz.alrenex.androidskeleton.mvp.view.base.IBaseProgressView;

public interface ILoginView extends IBaseProgressView {

    void onUserLogged();

    void showSnack(String text);

    void wrongCredentials();
}
