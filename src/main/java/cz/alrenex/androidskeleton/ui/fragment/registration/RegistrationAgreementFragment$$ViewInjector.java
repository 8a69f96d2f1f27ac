/*
 * Binds the fragment's WebView field to the view with id webview_registration_agreement found in
 * source, and fails with a message naming the field if that view is absent; reset clears the field
 * again.
 */
package cz.alrenex.androidskeleton.ui.fragment.registration;

import android.view.View;

import butterknife.ButterKnife;

import cz.alrenex.androidskeleton.R;

public class RegistrationAgreementFragment$$ViewInjector<T extends cz.alrenex.androidskeleton.ui.fragment.registration.RegistrationAgreementFragment> implements ButterKnife.Injector<T> {
    @Override public void inject(final ButterKnife.Finder finder, final T target, Object source) {
        View view;
        view = finder.findRequiredView(source, R.id.webview_registration_agreement, "field 'webViewAgreement'");
        target.webViewAgreement = finder.castView(view, R.id.webview_registration_agreement, "field 'webViewAgreement'");
    }

    @Override public void reset(T target) {
        target.webViewAgreement = null;
    }
}
