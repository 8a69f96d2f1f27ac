/*
 * Binds the four list-screen views of BaseReviewsFragment, looked up by the platform ids content,
 * list, empty and progress, and clears them again. Each lookup goes through findRequiredView,
 * which fails with the quoted field description if the inflated layout lacks that id; the view is
 * then cast to the field's type. reset only nulls the fields and leaves the views themselves
 * untouched.
 */
package cz.alrenex.androidskeleton.ui.fragment;

import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

import butterknife.ButterKnife;

public class BaseReviewsFragment$$ViewInjector<T extends cz.alrenex.androidskeleton.ui.fragment.BaseReviewsFragment> implements ButterKnife.Injector<T> {
  @Override public void inject(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, android.R.id.content, "field 'mContent'");
    target.mContent = finder.castView(view, android.R.id.content, "field 'mContent'");
    view = finder.findRequiredView(source, android.R.id.list, "field 'mRecyclerView'");
    target.mRecyclerView = finder.castView(view, android.R.id.list, "field 'mRecyclerView'");
    view = finder.findRequiredView(source, android.R.id.empty, "field 'mEmpty'");
    target.mEmpty = finder.castView(view, android.R.id.empty, "field 'mEmpty'");
    view = finder.findRequiredView(source, android.R.id.progress, "field 'mProgress'");
    target.mProgress = finder.castView(view, android.R.id.progress, "field 'mProgress'");
  }

  @Override public void reset(T target) {
    target.mContent = null;
    target.mRecyclerView = null;
    target.mEmpty = null;
    target.mProgress = null;
  }
}
