/*
 * Email-only sign-in screen whose LoginWithoutPasswordPresenter, attached by Nucleus, does the
 * actual login. The arguments bundle from createLoginWithAuthCodeInstance goes to the presenter's
 * init in onCreate, before any view exists. A text watcher keeps the login button enabled only
 * while the field holds a well-formed email address, and a click sends the field's text to the
 * presenter. The presenter then drives the screen through showProgress and finishes with either
 * goBack, which returns to the previous screen, or openApp, which starts MainActivity and calls
 * finish.
 */
package cz.alrenex.androidskeleton.ui.fragment;

import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.text.Editable;
import android.text.TextWatcher;
import android.util.Patterns;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.ProgressBar;

import butterknife.InjectView;
import butterknife.OnClick;

import cz.alrenex.androidskeleton.R;
import cz.alrenex.androidskeleton.mvp.presenter.LoginWithoutPasswordPresenter;
import cz.alrenex.androidskeleton.mvp.view.ILoginWithoutPasswordView;
import cz.alrenex.androidskeleton.ui.activity.MainActivity;
import cz.alrenex.androidskeleton.ui.fragment.base.BaseNucleusFragment;

import nucleus.factory.RequiresPresenter;

@RequiresPresenter(LoginWithoutPasswordPresenter.class)
public class LoginWithoutPasswordFragment
        extends BaseNucleusFragment<LoginWithoutPasswordPresenter>
        implements ILoginWithoutPasswordView {

    public static final String TAG = LoginWithoutPasswordFragment.class.getName();

    @InjectView(R.id.content)
    LinearLayout mContent;

    @InjectView(android.R.id.progress)
    ProgressBar mProgress;

    @InjectView(R.id.edit_email)
    EditText mEditEmail;

    @InjectView(R.id.btn_login)
    Button mBtnLogin;

    /**
     * The bundle becomes the fragment's arguments, so it survives recreation and reaches the
     * presenter's init.
     */
    public static LoginWithoutPasswordFragment createLoginWithAuthCodeInstance(@NonNull Bundle bundle) {
        LoginWithoutPasswordFragment f = new LoginWithoutPasswordFragment();
        f.setArguments(bundle);
        return f;
    }

    @Override
    public void onCreate(Bundle bundle) {
        super.onCreate(bundle);
        getPresenter().init(getArguments());
    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        return inflater.inflate(R.layout.fragment_login_without_password, container, false);
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);

        mEditEmail.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {

            }

            @Override
            public void afterTextChanged(Editable s) {
                // Re-validated after every edit, including deletions, so clearing the field
                // disables the button again.
                enableLoginOnValidEmail(s.toString());
            }
        });
        // Starts with the button disabled, because empty text does not match the email pattern.
        enableLoginOnValidEmail("");
    }

    @Override
    public void goBack() {
        // The snack is shown while the screen is still attached, then stays over the screen below.
        showSnack(R.string.basic_done);
        getActivity().onBackPressed();
    }

    @Override
    public void openApp() {
        final Intent i = new Intent(getActivity(), MainActivity.class);
        startActivity(i);
        finish();
    }

    private void enableLoginOnValidEmail(@NonNull String s) {
        // The whole text must match: text without an @ fails, and leading or trailing spaces fail
        // too since nothing is trimmed.
        final boolean valid = Patterns.EMAIL_ADDRESS.matcher(s).matches();
        mBtnLogin.setEnabled(valid);
    }

    @Override
    public void showProgress(boolean show) {
        if (show) {
            mContent.setVisibility(View.GONE);
            mProgress.setVisibility(View.VISIBLE);
        } else {
            mContent.setVisibility(View.VISIBLE);
            mProgress.setVisibility(View.GONE);
        }
    }

    @OnClick(R.id.btn_login)
    public void onLoginClicked() {
        // Sends the raw, untrimmed text; the button is only enabled once that same text has passed
        // the email check.
        getPresenter().onLoginClicked(mEditEmail.getText().toString());
    }

    @Override
    protected String getTitle() {
        return getString(R.string.login_signInWithoutPassword);
    }

    @Override
    protected void initAB() {
        baseSettingsAB(true);
    }
}
