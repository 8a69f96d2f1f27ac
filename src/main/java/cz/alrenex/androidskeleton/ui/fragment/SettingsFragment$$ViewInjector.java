/*
 * Binds the view with id spinner_languages from the given source to a SettingsFragment's
 * spinnerLanguages field. ButterKnife's finder requires the view to exist and casts it. reset
 * clears the field again.
 */
package cz.alrenex.androidskeleton.ui.fragment;

import android.view.View;

import butterknife.ButterKnife;

import cz.alrenex.androidskeleton.R;

public class SettingsFragment$$ViewInjector<T extends SettingsFragment> implements ButterKnife.Injector<T> {

    @Override
    public void inject(ButterKnife.Finder finder, T target, Object source) {
        View view;
        view = finder.findRequiredView(source, R.id.spinner_languages, "field 'spinnerLanguages'");
        target.spinnerLanguages = finder.castView(view, R.id.spinner_languages, "field 'spinnerLanguages'");
    }

    @Override
    public void reset(T target) {
        target.spinnerLanguages = null;
    }
}
