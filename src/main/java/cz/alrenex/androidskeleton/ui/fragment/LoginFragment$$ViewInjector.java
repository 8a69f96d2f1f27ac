/*
 * Connects LoginFragment's fields and click handlers to the views of a given source. inject looks
 * up each view by id, fails if it is missing, casts it to the field's declared type and stores it.
 * The login and Facebook buttons get debouncing listeners that call the fragment's handlers;
 * target is final because the anonymous listeners capture it. reset clears the five view fields,
 * while the buttons have no fields and keep their listeners.
 */
package cz.alrenex.androidskeleton.ui.fragment;

import android.view.View;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import cz.alrenex.androidskeleton.R;

/**
 * Binds the login views and both login buttons; all ids are required, and the progress bar uses
 * the platform id.
 */
public class LoginFragment$$ViewInjector<T extends cz.alrenex.androidskeleton.ui.fragment.LoginFragment>  extends Object implements ButterKnife.Injector<T>  {

    @Override public void inject(final ButterKnife.Finder finder, final T target, Object source) {
        View view;
        view = finder.findRequiredView(source, R.id.content, "field 'mContent'");
        // The type argument on castView sets LinearLayout as the cast target. The description
        // string goes into the error when the id is missing or the view has another type.
        target.mContent = finder.<LinearLayout>castView(view, R.id.content, "field 'mContent'");

        view = finder.findRequiredView(source, android.R.id.progress, "field 'mProgress'");
        target.mProgress = finder.<ProgressBar>castView(view, android.R.id.progress, "field 'mProgress'");

        view = finder.findRequiredView(source, R.id.edit_email, "field 'mEditEmail'");
        target.mEditEmail = finder.<EditText>castView(view, R.id.edit_email, "field 'mEditEmail'");

        view = finder.findRequiredView(source, R.id.edit_password, "field 'mEditPassword'");
        target.mEditPassword = finder.<EditText>castView(view, R.id.edit_password, "field 'mEditPassword'");

        view = finder.findRequiredView(source, R.id.txt_wrong_credentials, "field 'mTxtWrongCredentials'");
        target.mTxtWrongCredentials = finder.<TextView>castView(view, R.id.txt_wrong_credentials, "field 'mTxtWrongCredentials'");

        view = finder.findRequiredView(source, R.id.btn_login, "method 'onLoginClicked'");
        // Clicks that come right after one another are collapsed by the debouncing listener, so a
        // quick double tap starts one login request.
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(
                View p0
            ) {
                target.onLoginClicked();
            }
        });

        view = finder.findRequiredView(source, R.id.btn_facebook_login, "method 'onFacebookLoginClicked'");
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(
                View p0
            ) {
                target.onFacebookLoginClicked();
            }
        });
    }

    @Override public void reset(final T target) {
        target.mContent = null;

        target.mProgress = null;

        target.mEditEmail = null;

        target.mEditPassword = null;

        target.mTxtWrongCredentials = null;

    }
}
