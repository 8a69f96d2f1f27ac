/*
 * Passwordless login screen contract with two navigation callbacks: go back, or open the app.
 */
package cz.alrenex.androidskeleton.mvp.view;

import cz.alrenex.androidskeleton.mvp.view.base.IBaseProgressView;

public interface ILoginWithoutPasswordView extends IBaseProgressView {


    void goBack();

    void openApp();

}
