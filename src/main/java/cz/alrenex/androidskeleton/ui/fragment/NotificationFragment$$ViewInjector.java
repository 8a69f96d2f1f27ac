/*
 * Binds the notification fragment's list and empty-state views to its fields; inject runs from
 * ButterKnife.inject in onCreateView, and reset nulls both fields from onDestroyView.
 */
package cz.alrenex.androidskeleton.ui.fragment;

import android.view.View;

import butterknife.ButterKnife;

import cz.alrenex.androidskeleton.R;

public class NotificationFragment$$ViewInjector<T extends cz.alrenex.androidskeleton.ui.fragment.NotificationFragment> implements ButterKnife.Injector<T> {
  @Override public void inject(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.recycler_notifications, "field 'mRecycler'");
    target.mRecycler = finder.castView(view, R.id.recycler_notifications, "field 'mRecycler'");
    // The empty view uses the platform id android.R.id.empty rather than an app-defined one, so
    // the layout must declare it under that id.
    view = finder.findRequiredView(source, android.R.id.empty, "field 'mEmpty'");
    target.mEmpty = finder.castView(view, android.R.id.empty, "field 'mEmpty'");
  }

  @Override public void reset(T target) {
    target.mRecycler = null;
    target.mEmpty = null;
  }
}
