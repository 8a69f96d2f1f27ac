/*
 * Binds BeforeAfterGalleryFragment's gallery RecyclerView and progress bar, and nulls both on
 * reset. Each id is looked up with findRequiredView, which fails with the quoted description if
 * the layout lacks it, and the result is cast to the field's type.
 */
package cz.alrenex.androidskeleton.ui.fragment;

import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.ProgressBar;

import butterknife.ButterKnife;

import cz.alrenex.androidskeleton.R;

public class BeforeAfterGalleryFragment$$ViewInjector<T extends cz.alrenex.androidskeleton.ui.fragment.BeforeAfterGalleryFragment> implements ButterKnife.Injector<T> {
  @Override public void inject(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.recycler_before_after, "field 'mRecycler'");
    target.mRecycler = finder.castView(view, R.id.recycler_before_after, "field 'mRecycler'");
    view = finder.findRequiredView(source, android.R.id.progress, "field 'mProgress'");
    target.mProgress = finder.castView(view, android.R.id.progress, "field 'mProgress'");
  }

  @Override public void reset(T target) {
    target.mRecycler = null;
    target.mProgress = null;
  }
}
