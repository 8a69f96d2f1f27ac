/*
 * Registration flow contract: support-library fragments are swapped into the view, and a step
 * position with the total size updates the progress layout.
 */
package cz.alrenex.androidskeleton.mvp.view;

import android.support.v4.app.Fragment;

import cz.alrenex.androidskeleton.mvp.view.base.IBaseProgressView;

public interface IRegistrationView extends IBaseProgressView {

    void replaceFragment(Fragment f);

    void updateProgressLayout(int position, int size);

    void leaveRegistration();

    void goToApp();
}
