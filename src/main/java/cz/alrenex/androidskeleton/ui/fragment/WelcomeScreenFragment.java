/*
 * Routes each welcome choice. Login and password-free login replace the current fragment through
 * the activity, while registering starts RegistrationActivity. showOnboarding, part of
 * IWelcomeView, opens OnboardingFragment in the same way.
 */
package cz.alrenex.androidskeleton.ui.fragment;

import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import butterknife.ButterKnife;
import butterknife.OnClick;

import cz.alrenex.androidskeleton.R;
import cz.alrenex.androidskeleton.mvp.presenter.WelcomePresenter;
import cz.alrenex.androidskeleton.mvp.view.IWelcomeView;
import cz.alrenex.androidskeleton.ui.activity.RegistrationActivity;
import cz.alrenex.androidskeleton.ui.fragment.base.BaseNucleusFragment;

import nucleus.factory.RequiresPresenter;

/**
 * Entry screen before login: sign in, register or sign in without a password.
 */
@RequiresPresenter(WelcomePresenter.class)
public class WelcomeScreenFragment extends BaseNucleusFragment<WelcomePresenter> implements IWelcomeView {

    public static final String TAG = WelcomeScreenFragment.class.getName();

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_welcome, container, false);
        // The views here only carry click handlers, so injecting just attaches the three
        // listeners.
        ButterKnife.inject(this, view);
        return view;
    }

    @Override
    public void showOnboarding() {
        getFragmentActivity().replaceFragment(new OnboardingFragment(), true);
    }

    @OnClick(R.id.btn_login)
    public void onLoginClicked() {
        getFragmentActivity().replaceFragment(new LoginFragment(), true);
    }

    @OnClick(R.id.btn_register)
    public void onRegisterClicked() {
        // Registration runs in its own activity instead of in this activity's fragment stack.
        startActivity(new Intent(getActivity(), RegistrationActivity.class));
    }

    @OnClick(R.id.btn_login_without_password)
    public void onLoginWithoutPasswordClicked() {
        getFragmentActivity().replaceFragment(new LoginWithoutPasswordFragment(), true);
    }

    @Override
    protected String getTitle() {
        return getString(R.string.app_name);
    }

    @Override
    protected void initAB() {
        // false hides the action bar on this screen, though it still gets the app name as its
        // title.
        baseSettingsAB(false);
    }
}
