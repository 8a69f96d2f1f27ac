package cz.alrenex.androidskeleton.ui.activity;

import android.content.Intent;
import android.os.Bundle;

import cz.alrenex.androidskeleton.App;
import cz.alrenex.androidskeleton.interactor.ISpInteractor;
import cz.alrenex.androidskeleton.mvp.presenter.LoginWithoutPasswordPresenter;
import cz.alrenex.androidskeleton.ui.activity.base.BaseFragmentActivity;
import cz.alrenex.androidskeleton.ui.fragment.LoginWithoutPasswordFragment;
import cz.alrenex.androidskeleton.ui.fragment.WelcomeScreenFragment;

import javax.inject.Inject;

/**
 * Entry screen before login: hosts the welcome screen, over which login, the login without
 * password and the onboarding are put; opens the sign-in link of the login without password.
 */
public class WelcomeActivity extends BaseFragmentActivity {

    public static final String TAG = WelcomeActivity.class.getName();

    @Inject ISpInteractor mSpInteractor;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        App.getAppComponent().inject(this);
        // A user already signed in goes straight to the app.
        if (mSpInteractor.isLogged()) {
            startActivity(new Intent(this, MainActivity.class));
            finish();
        } else if (savedInstanceState == null && getIntent().getData() != null) {
            // The sign-in link of the e-mail that the login without password sends.
            replaceFragment(LoginWithoutPasswordFragment.createLoginWithAuthCodeInstance(
                    LoginWithoutPasswordPresenter.createBundleWithAuthCode(getIntent().getData().getQueryParameter("code"))));
        }
    }

    @Override
    protected String getFragmentName() {
        return WelcomeScreenFragment.class.getName();
    }
}
