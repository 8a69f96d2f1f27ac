/*
 * Binds the email field, spinner, content container and login button of
 * LoginWithoutPasswordFragment's layout to its fields, throwing through ButterKnife when any id is
 * absent. The spinner uses the platform id android.R.id.progress rather than an app id. Besides
 * filling its field, the login button gets a click listener that forwards to onLoginClicked. reset
 * nulls the four fields only.
 */
package cz.alrenex.androidskeleton.ui.fragment;

import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.ProgressBar;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import cz.alrenex.androidskeleton.R;

public class LoginWithoutPasswordFragment$$ViewInjector<T extends cz.alrenex.androidskeleton.ui.fragment.LoginWithoutPasswordFragment>  extends Object implements ButterKnife.Injector<T>  {

    @Override public void inject(final ButterKnife.Finder finder, final T target, Object source) {
        View view;
        view = finder.findRequiredView(source, R.id.edit_email, "field 'mEditEmail'");
        target.mEditEmail = finder.<EditText>castView(view, R.id.edit_email, "field 'mEditEmail'");

        view = finder.findRequiredView(source, android.R.id.progress, "field 'mProgress'");
        target.mProgress = finder.<ProgressBar>castView(view, android.R.id.progress, "field 'mProgress'");

        view = finder.findRequiredView(source, R.id.content, "field 'mContent'");
        target.mContent = finder.<LinearLayout>castView(view, R.id.content, "field 'mContent'");

        // The description names both the field and the method, so a missing button reports both
        // bindings that depend on it.
        view = finder.findRequiredView(source, R.id.btn_login, "field 'mBtnLogin' and method 'onLoginClicked'");
        target.mBtnLogin = finder.<Button>castView(view, R.id.btn_login, "field 'mBtnLogin'");
        // ButterKnife's debouncing listener ignores a click that arrives before the previous one's
        // re-enable has run, so a quick double tap sends one login request.
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(
                View p0
            ) {
                target.onLoginClicked();
            }
        });
    }

    @Override public void reset(final T target) {
        target.mEditEmail = null;

        target.mProgress = null;

        target.mContent = null;

        target.mBtnLogin = null;

    }
}
