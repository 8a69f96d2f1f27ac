/*
 * Wires the welcome screen's login, register and password-free login buttons to their handlers
 * through debounced listeners. With no fields bound, reset has nothing to clear.
 */
package cz.alrenex.androidskeleton.ui.fragment;

import android.view.View;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import cz.alrenex.androidskeleton.R;

/**
 * Binds the three click handlers of the welcome screen; it has no view fields.
 */
public class WelcomeScreenFragment$$ViewInjector<T extends cz.alrenex.androidskeleton.ui.fragment.WelcomeScreenFragment>  extends Object implements ButterKnife.Injector<T>  {

    @Override public void inject(final ButterKnife.Finder finder, final T target, Object source) {
        View view;
        // Only the click is bound, so the view is looked up but not kept, and the description
        // names the method alone.
        view = finder.findRequiredView(source, R.id.btn_login, "method 'onLoginClicked'");
        // A second click that lands before the posted re-enable is ignored, so a double tap does
        // not open two login screens.
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(
                View p0
            ) {
                target.onLoginClicked();
            }
        });

        view = finder.findRequiredView(source, R.id.btn_register, "method 'onRegisterClicked'");
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(
                View p0
            ) {
                target.onRegisterClicked();
            }
        });

        view = finder.findRequiredView(source, R.id.btn_login_without_password, "method 'onLoginWithoutPasswordClicked'");
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(
                View p0
            ) {
                target.onLoginWithoutPasswordClicked();
            }
        });
    }

    @Override public void reset(final T target) {
    }
}
