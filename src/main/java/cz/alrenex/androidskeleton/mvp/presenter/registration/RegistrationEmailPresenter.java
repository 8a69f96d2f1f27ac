package cz.alrenex.androidskeleton.mvp.presenter.registration;

import android.os.Bundle;
import android.util.Patterns;

import cz.alrenex.androidskeleton.mvp.presenter.base.BaseRxPresenter;
import cz.alrenex.androidskeleton.mvp.view.registration.IRegistrationEmailView;

/**
 * Keeps the email typed in this registration step across process recreation and view
 * reattachment; only a well-formed address lets the registration go on.
 */
public class RegistrationEmailPresenter extends BaseRxPresenter<IRegistrationEmailView> {

    public static final String TAG = RegistrationEmailPresenter.class.getName();

    private static final String KEY_EMAIL = "email";

    private String email = "";

    @Override
    protected void onCreate(Bundle savedState) {
        super.onCreate(savedState);
        if (savedState != null) {
            email = savedState.getString(KEY_EMAIL);
        }
    }

    @Override
    protected void onTakeView(IRegistrationEmailView registrationEmailView) {
        super.onTakeView(registrationEmailView);
        registrationEmailView.setEditEmailText(email);
    }

    @Override
    public void save(Bundle state) {
        super.save(state);
        state.putString(KEY_EMAIL, email);
    }

    public void init(Bundle args) {
        email = args.getString(KEY_EMAIL);
        viewIfExists().subscribe(v -> v.setEditEmailText(email));
    }

    public void setEmail(String email) {
        this.email = email;
    }

    public String getEmail() {
        return email;
    }

    public void goToNextStep() {
        if (email != null && Patterns.EMAIL_ADDRESS.matcher(email).matches()) {
            viewIfExists().subscribe(IRegistrationEmailView::goToNextStep);
        } else {
            viewIfExists().subscribe(IRegistrationEmailView::showEmailError);
        }
    }
}
