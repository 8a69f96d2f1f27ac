/*
 * Signs the user in with email and password, or with the device's current Facebook access token,
 * through a LoginPresenter. Both click handlers hide any earlier credentials error and pass the
 * input to the presenter. The presenter answers through ILoginView with showProgress,
 * wrongCredentials or onUserLogged, and on success the main screen starts in a fresh task.
 */
package cz.alrenex.androidskeleton.ui.fragment;

import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

import butterknife.ButterKnife;
import butterknife.InjectView;
import butterknife.OnClick;

import com.facebook.AccessToken;

import cz.alrenex.androidskeleton.R;
import cz.alrenex.androidskeleton.mvp.presenter.LoginPresenter;
import cz.alrenex.androidskeleton.mvp.view.ILoginView;
import cz.alrenex.androidskeleton.ui.activity.MainActivity;
import cz.alrenex.androidskeleton.ui.fragment.base.BaseNucleusFragment;

import nucleus.factory.RequiresPresenter;

/**
 * Sign-in with email and password, or with the Facebook account signed in on the device.
 */
@RequiresPresenter(LoginPresenter.class)
public class LoginFragment extends BaseNucleusFragment<LoginPresenter> implements ILoginView {

    public static final String TAG = LoginFragment.class.getName();

    @InjectView(R.id.content)
    LinearLayout mContent;

    @InjectView(android.R.id.progress)
    ProgressBar mProgress;

    @InjectView(R.id.edit_email)
    EditText mEditEmail;

    @InjectView(R.id.edit_password)
    EditText mEditPassword;

    @InjectView(R.id.txt_wrong_credentials)
    TextView mTxtWrongCredentials;

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_login, container, false);
        // Views are bound here and cleared in onDestroyView, so the fields are non-null only
        // between these two calls.
        ButterKnife.inject(this, view);
        return view;
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        ButterKnife.reset(this);
    }

    @OnClick(R.id.btn_login)
    public void onLoginClicked() {
        // The earlier error is hidden before each attempt, so it shows again only if the presenter
        // calls wrongCredentials for this attempt.
        mTxtWrongCredentials.setVisibility(View.GONE);
        // Email and password are passed exactly as typed, including empty strings.
        getPresenter().login(mEditEmail.getText().toString(), mEditPassword.getText().toString());
    }

    @OnClick(R.id.btn_facebook_login)
    public void onFacebookLoginClicked() {
        // Only an account already signed in to Facebook on the device can be used.
        if (AccessToken.getCurrentAccessToken() != null) {
            mTxtWrongCredentials.setVisibility(View.GONE);
            getPresenter().facebookLogin(AccessToken.getCurrentAccessToken());
        } else {
            // Without a token only a snackbar is shown, and the presenter is not called.
            showSnack(R.string.login_noFacebookAccount);
        }
    }

    @Override
    public void onUserLogged() {
        Intent intent = new Intent(getActivity(), MainActivity.class);
        // Clears the task so back from the main screen does not return to login.
        intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TASK);
        startActivity(intent);
    }

    @Override
    public void wrongCredentials() {
        mTxtWrongCredentials.setVisibility(View.VISIBLE);
    }

    @Override
    public void showProgress(boolean show) {
        // show true hides the form and shows the progress bar; false does the reverse.
        mContent.setVisibility(show ? View.GONE : View.VISIBLE);
        mProgress.setVisibility(show ? View.VISIBLE : View.GONE);
    }

    @Override
    protected String getTitle() {
        return getString(R.string.login_signIn);
    }

    @Override
    protected void initAB() {
        baseSettingsAB(true);
    }
}
