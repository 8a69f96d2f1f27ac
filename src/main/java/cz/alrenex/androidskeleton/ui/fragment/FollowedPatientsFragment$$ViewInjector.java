/*
 * Finds the RecyclerView with id list in the given source and stores it in the fragment's list
 * field, failing if it is missing. On reset, the field is set back to null.
 */
package cz.alrenex.androidskeleton.ui.fragment;

import android.view.View;

import butterknife.ButterKnife;

import cz.alrenex.androidskeleton.R;

public class FollowedPatientsFragment$$ViewInjector<T extends FollowedPatientsFragment>
        implements ButterKnife.Injector<T> {
    @Override
    public void reset(T target) {
        target.list = null;
    }

    @Override
    public void inject(ButterKnife.Finder finder, T target, Object source) {
        View view = finder.findRequiredView(source, R.id.list, "field 'list'");
        target.list = finder.castView(view, R.id.list, "field 'list'");
    }
}
