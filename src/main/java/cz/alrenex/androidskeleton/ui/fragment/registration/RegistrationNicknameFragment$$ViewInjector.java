/*
 * Binds three views of the nickname step, found in source, to fields of the target: the text-input
 * layout, the edit text and the clear icon. Each view is looked up by id and cast to the declared
 * type of its field. If a view is missing, the failure message names the affected field. reset
 * nulls all three fields so the target holds no view references.
 */
package cz.alrenex.androidskeleton.ui.fragment.registration;

import android.view.View;

import butterknife.ButterKnife;

import cz.alrenex.androidskeleton.R;

public class RegistrationNicknameFragment$$ViewInjector<T extends cz.alrenex.androidskeleton.ui.fragment.registration.RegistrationNicknameFragment> implements ButterKnife.Injector<T> {
    @Override public void inject(final ButterKnife.Finder finder, final T target, Object source) {
        View view;
        view = finder.findRequiredView(source, R.id.layout_register_nickname, "field 'layoutNickname'");
        target.layoutNickname = finder.castView(view, R.id.layout_register_nickname, "field 'layoutNickname'");
        view = finder.findRequiredView(source, R.id.edit_register_nickname, "field 'editNickname'");
        target.editNickname = finder.castView(view, R.id.edit_register_nickname, "field 'editNickname'");
        view = finder.findRequiredView(source, R.id.clear_nickname, "field 'btnClear'");
        target.btnClear = finder.castView(view, R.id.clear_nickname, "field 'btnClear'");
    }

    @Override public void reset(T target) {
        target.layoutNickname = null;
        target.editNickname = null;
        target.btnClear = null;
    }
}
