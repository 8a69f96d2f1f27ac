/*
 * Binds three views of the password step, found in source, to fields of the target: the text-input
 * layout, the password edit text and the clear icon. Each view is located by its id and cast to
 * the declared field type. A view that cannot be found causes a failure whose message names the
 * field. reset returns every bound field to null, releasing the views.
 */
package cz.alrenex.androidskeleton.ui.fragment.registration;

import android.view.View;

import butterknife.ButterKnife;

import cz.alrenex.androidskeleton.R;

public class RegistrationPasswordFragment$$ViewInjector<T extends cz.alrenex.androidskeleton.ui.fragment.registration.RegistrationPasswordFragment> implements ButterKnife.Injector<T> {
    @Override public void inject(final ButterKnife.Finder finder, final T target, Object source) {
        View view;
        view = finder.findRequiredView(source, R.id.layout_register_password, "field 'layoutPassword'");
        target.layoutPassword = finder.castView(view, R.id.layout_register_password, "field 'layoutPassword'");
        view = finder.findRequiredView(source, R.id.edit_register_password, "field 'editPassword'");
        target.editPassword = finder.castView(view, R.id.edit_register_password, "field 'editPassword'");
        view = finder.findRequiredView(source, R.id.clear_password, "field 'btnClear'");
        target.btnClear = finder.castView(view, R.id.clear_password, "field 'btnClear'");
    }

    @Override public void reset(T target) {
        target.layoutPassword = null;
        target.editPassword = null;
        target.btnClear = null;
    }
}
