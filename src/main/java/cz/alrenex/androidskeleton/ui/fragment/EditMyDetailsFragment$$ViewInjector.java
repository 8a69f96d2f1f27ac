/*
 * Binds the edit-details form of EditMyDetailsFragment and wires its two click handlers. inject
 * finds every id as a required view, so a layout lacking one fails at bind time. It assigns
 * content and progress as plain views and casts the rest to their field types. The avatar image is
 * both a field and a click target; the save button is only a click target and so has no field.
 * reset nulls the eight view fields but leaves the click listeners on the views.
 */
package cz.alrenex.androidskeleton.ui.fragment;

import android.view.View;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import cz.alrenex.androidskeleton.R;

public class EditMyDetailsFragment$$ViewInjector<T extends EditMyDetailsFragment> implements ButterKnife.Injector<T> {
    @Override
    public void inject(ButterKnife.Finder finder, final T target, Object source) {
        View view;
        // content and progress are stored without a cast because their fields are typed View.
        view = finder.findRequiredView(source, R.id.content, "field 'mContent'");
        target.mContent = view;
        view = finder.findRequiredView(source, R.id.progress, "field 'mProgress'");
        target.mProgress = view;
        view = finder.findRequiredView(source, R.id.img_avatar, "field 'mImgAvatar' and method 'onAvatarClicked'");
        target.mImgAvatar = finder.castView(view, R.id.img_avatar, "field 'mImgAvatar'");
        // The debouncing listener drops clicks that come right after one another, so a quick
        // double tap opens a single photo dialog.
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onAvatarClicked();
            }
        });
        view = finder.findRequiredView(source, R.id.edit_name, "field 'mEditName'");
        target.mEditName = finder.castView(view, R.id.edit_name, "field 'mEditName'");
        view = finder.findRequiredView(source, R.id.edit_email, "field 'mEditEmail'");
        target.mEditEmail = finder.castView(view, R.id.edit_email, "field 'mEditEmail'");
        view = finder.findRequiredView(source, R.id.edit_phone, "field 'mEditPhone'");
        target.mEditPhone = finder.castView(view, R.id.edit_phone, "field 'mEditPhone'");
        view = finder.findRequiredView(source, R.id.spinner_country, "field 'mSpinnerCountry'");
        target.mSpinnerCountry = finder.castView(view, R.id.spinner_country, "field 'mSpinnerCountry'");
        view = finder.findRequiredView(source, R.id.spinner_region, "field 'mSpinnerRegion'");
        target.mSpinnerRegion = finder.castView(view, R.id.spinner_region, "field 'mSpinnerRegion'");
        // The save button is looked up only to attach its listener; the fragment holds no field
        // for it, so reset has nothing to clear for it.
        view = finder.findRequiredView(source, R.id.btn_save, "method 'onSaveClicked'");
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onSaveClicked();
            }
        });
    }

    @Override
    public void reset(T target) {
        target.mContent = null;
        target.mProgress = null;
        target.mImgAvatar = null;
        target.mEditName = null;
        target.mEditEmail = null;
        target.mEditPhone = null;
        target.mSpinnerCountry = null;
        target.mSpinnerRegion = null;
    }
}
