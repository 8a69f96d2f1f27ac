/*
 * Binds the progress bar, the recycler and the sending widget of a ReviewDetailFragment by id and
 * clears them in reset. The sending widget's view also gets a click listener that calls the
 * target's onSendingWidgetClicked. reset nulls only the three fields and leaves the listener on
 * the view.
 */
package cz.alrenex.androidskeleton.ui.fragment;

import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.ProgressBar;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import cz.alrenex.androidskeleton.R;
import cz.alrenex.androidskeleton.ui.widget.SendingWidget;

public class ReviewDetailFragment$$ViewInjector<T extends cz.alrenex.androidskeleton.ui.fragment.ReviewDetailFragment> implements ButterKnife.Injector<T> {
  @Override public void inject(ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.progress_comment_detail, "field 'mProgress'");
    target.mProgress = finder.castView(view, R.id.progress_comment_detail, "field 'mProgress'");
    view = finder.findRequiredView(source, R.id.recycler_comment_detail, "field 'mRecycler'");
    target.mRecycler = finder.castView(view, R.id.recycler_comment_detail, "field 'mRecycler'");
    // The description names both the field and the method, so a missing view reports both of the
    // bindings that depend on it.
    view = finder.findRequiredView(source, R.id.sending_single_conversation, "field 'mSendingWidget' and method 'onSendingWidgetClicked'");
    target.mSendingWidget = finder.castView(view, R.id.sending_single_conversation, "field 'mSendingWidget'");
    // The debouncing listener ignores clicks that arrive too soon after one it has already
    // dispatched.
    view.setOnClickListener(
      new DebouncingOnClickListener() {
        @Override public void doClick(
          android.view.View p0
        ) {
          target.onSendingWidgetClicked();
        }
      });
  }

  @Override public void reset(T target) {
    target.mProgress = null;
    target.mRecycler = null;
    target.mSendingWidget = null;
  }
}
