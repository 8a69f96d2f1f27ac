/*
 * Binds three views of the email step, found in source, to fields of the target: the text-input
 * layout, the edit text and the clear icon. Each view is found by id and cast to its field's type.
 * A missing view fails with a message that names the field. reset sets all three fields back to
 * null, dropping the view references.
 */
package cz.alrenex.androidskeleton.ui.fragment.registration;

import android.view.View;

import butterknife.ButterKnife;

import cz.alrenex.androidskeleton.R;

public class RegistrationEmailFragment$$ViewInjector<T extends cz.alrenex.androidskeleton.ui.fragment.registration.RegistrationEmailFragment> implements ButterKnife.Injector<T> {
    @Override public void inject(final ButterKnife.Finder finder, final T target, Object source) {
        View view;
        view = finder.findRequiredView(source, R.id.layout_register_email, "field 'layoutEmail'");
        target.layoutEmail = finder.castView(view, R.id.layout_register_email, "field 'layoutEmail'");
        view = finder.findRequiredView(source, R.id.edit_register_email, "field 'editEmail'");
        target.editEmail = finder.castView(view, R.id.edit_register_email, "field 'editEmail'");
        view = finder.findRequiredView(source, R.id.clear_email, "field 'btnClear'");
        target.btnClear = finder.castView(view, R.id.clear_email, "field 'btnClear'");
    }

    @Override public void reset(T target) {
        target.layoutEmail = null;
        target.editEmail = null;
        target.btnClear = null;
    }
}
