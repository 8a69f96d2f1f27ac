/*
 * Binds the six view fields of a DoctorsFragment to views looked up by id in an inflated layout,
 * then clears them again. The fragment calls ButterKnife.inject with its new view in onCreateView,
 * which runs inject here. reset undoes that binding so the fragment no longer points at those
 * views.
 */
package cz.alrenex.androidskeleton.ui.fragment;

import android.view.View;

import butterknife.ButterKnife;

import cz.alrenex.androidskeleton.R;

public class DoctorsFragment$$ViewInjector<T extends DoctorsFragment> implements ButterKnife.Injector<T> {

    @Override
    public void inject(ButterKnife.Finder finder, T target, Object source) {
        View view;

        // Each field uses the same two steps. findRequiredView fails, quoting the field name, when
        // the id is missing from the layout. castView then converts the found view to the field's
        // declared type.
        view = finder.findRequiredView(source, R.id.toolbar_doctor_search, "field 'mToolbar'");
        target.mToolbar = finder.castView(view, R.id.toolbar_doctor_search, "field 'mToolbar'");
        view = finder.findRequiredView(source, R.id.edit_toolbar_doctor_search, "field 'mEditToolbarSearch'");
        target.mEditToolbarSearch = finder.castView(view, R.id.edit_toolbar_doctor_search, "field 'mEditToolbarSearch'");
        // The remaining four ids are platform ids, so the fragment's layout must declare exactly
        // these ids.
        view = finder.findRequiredView(source, android.R.id.content, "field 'mContent'");
        target.mContent = finder.castView(view, android.R.id.content, "field 'mContent'");
        view = finder.findRequiredView(source, android.R.id.list, "field 'mRecyclerView'");
        target.mRecyclerView = finder.castView(view, android.R.id.list, "field 'mRecyclerView'");
        view = finder.findRequiredView(source, android.R.id.empty, "field 'mEmpty'");
        target.mEmpty = finder.castView(view, android.R.id.empty, "field 'mEmpty'");
        view = finder.findRequiredView(source, android.R.id.progress, "field 'mProgress'");
        target.mProgress = finder.castView(view, android.R.id.progress, "field 'mProgress'");
    }

    @Override
    public void reset(T target) {
        target.mToolbar = null;
        target.mEditToolbarSearch = null;
        target.mContent = null;
        target.mRecyclerView = null;
        target.mEmpty = null;
        target.mProgress = null;
    }
}
