/*
 * Binds the views of a CommentDetailFragment's layout to its fields and unbinds them again. inject
 * finds each required view by id under source and casts it into the matching target field. reset
 * nulls those fields so the fragment keeps no views once its view is gone.
 */
package cz.alrenex.androidskeleton.ui.fragment;

import android.view.View;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import cz.alrenex.androidskeleton.R;

public class CommentDetailFragment$$ViewInjector<T extends cz.alrenex.androidskeleton.ui.fragment.CommentDetailFragment>
        implements ButterKnife.Injector<T> {

    /**
     * Each lookup carries a description that names the field or method the view is for, used when
     * the id cannot be found; source is the root view passed in from onCreateView.
     */
    @Override public void inject(final ButterKnife.Finder finder, final T target,
                                 final Object source) {

        final View view1 =
                finder.findRequiredView(source, R.id.progress_comment_detail, "field 'mProgress'");
        target.mProgress = finder.castView(view1, R.id.progress_comment_detail, "field 'mProgress'");

        final View view2 =
                finder.findRequiredView(source, R.id.recycler_comment_detail, "field 'mRecycler'");
        target.mRecycler = finder.castView(view2, R.id.recycler_comment_detail, "field 'mRecycler'");

        final View view3 =
                finder.findRequiredView(source, R.id.sending_single_conversation, "field 'mSendingWidget' and method 'onSendingWidgetClicked'");
        target.mSendingWidget =
                finder.castView(view3, R.id.sending_single_conversation, "field 'mSendingWidget'");
        // Debounced, so rapid repeated taps on the widget container are collapsed before reaching
        // onSendingWidgetClicked.
        view3.setOnClickListener(new DebouncingOnClickListener() {
            @Override public void doClick(final View view) {
                target.onSendingWidgetClicked();
            }
        });
    }

    @Override public void reset(final T target) {
        target.mProgress = null;
        target.mRecycler = null;
        target.mSendingWidget = null;
    }
}
