/*
 * Binds the list field of a FollowedSurgeonsFragment to the view with id R.id.list found under
 * source, failing when that view is missing, and clears the field again on reset.
 */
package cz.alrenex.androidskeleton.ui.fragment;

import android.view.View;

import butterknife.ButterKnife;

import cz.alrenex.androidskeleton.R;

public class FollowedSurgeonsFragment$$ViewInjector<T extends FollowedSurgeonsFragment>
        implements ButterKnife.Injector<T> {
    @Override
    public void inject(ButterKnife.Finder finder, T target, Object source) {
        View view = finder.findRequiredView(source, R.id.list, "field 'list'");
        target.list = finder.castView(view, R.id.list, "field 'list'");
    }

    @Override
    public void reset(T target) {
        target.list = null;
    }
}
