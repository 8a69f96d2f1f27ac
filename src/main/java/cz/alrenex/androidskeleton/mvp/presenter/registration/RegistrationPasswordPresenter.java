/*
 * Keeps the password typed on the registration password step across recreation and fills it back
 * into the view on attach. It lets the step advance only when the password is at least six
 * characters long.
 */
package cz.alrenex.androidskeleton.mvp.presenter.registration;

import android.os.Bundle;

import cz.alrenex.androidskeleton.mvp.presenter.base.BaseRxPresenter;
import cz.alrenex.androidskeleton.mvp.view.registration.IRegistrationPasswordView;

public class RegistrationPasswordPresenter extends BaseRxPresenter<IRegistrationPasswordView> {

    public static final String TAG = RegistrationPasswordPresenter.class.getName();

    private static final String KEY_PASSWORD = "password";

    private String password = "";

    @Override
    protected void onCreate(Bundle savedState) {
        super.onCreate(savedState);
        if(savedState != null) {
            // Bundle.getString yields null for a missing key; goToNextStep checks for null before
            // reading the length.
            password = savedState.getString(KEY_PASSWORD);
        }
    }

    @Override
    protected void onTakeView(IRegistrationPasswordView registrationPasswordView) {
        super.onTakeView(registrationPasswordView);
        registrationPasswordView.setEditPasswordText(password);
    }

    @Override
    public void save(Bundle state) {
        super.save(state);
        state.putString(KEY_PASSWORD, password);
    }

    public void init(Bundle args) {
        // As in onCreate, this can set null when the key is absent, which goToNextStep then
        // rejects.
        password = args.getString(KEY_PASSWORD);
        viewIfExists().subscribe(v -> v.setEditPasswordText(password));
    }

    public void setPassword(String password) {
        this.password = password;
    }

    public String getPassword() {
        return password;
    }

    public void goToNextStep() {
        // Length counts chars, so "abc12" (5) shows the error and "abc123" (6) moves on.
        if(password != null && password.length() >= 6) {
            viewIfExists().subscribe(IRegistrationPasswordView::goToNextStep);
        } else {
            viewIfExists().subscribe(IRegistrationPasswordView::showPasswordError);
        }
    }
}
