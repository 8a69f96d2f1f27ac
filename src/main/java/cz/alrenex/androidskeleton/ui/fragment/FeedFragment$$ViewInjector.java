/*
 * Binds the five views of the feed layout to FeedFragment's fields and clears them again. inject
 * looks up each id in the source through ButterKnife's finder, which throws with the quoted field
 * description when an id is missing, then casts the view to the field's type. reset nulls the same
 * five fields, so the fragment holds no views once its view is gone. FeedFragment triggers inject
 * from onCreateView and reset from onDestroyView.
 */
package cz.alrenex.androidskeleton.ui.fragment;

import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.ProgressBar;

import butterknife.ButterKnife;

import cz.alrenex.androidskeleton.R;
import cz.alrenex.androidskeleton.ui.widget.ChipFilterWidget;

public class FeedFragment$$ViewInjector<T extends cz.alrenex.androidskeleton.ui.fragment.FeedFragment>  extends Object implements ButterKnife.Injector<T>  {

    /**
     * The order of lookups does not matter; each one needs its id present in the inflated view, or
     * injection stops at that field.
     */
    @Override public void inject(final ButterKnife.Finder finder, final T target, Object source) {
        View view;
        view = finder.findRequiredView(source, R.id.list_feed, "field 'mRecyclerFeed'");
        target.mRecyclerFeed = finder.<RecyclerView>castView(view, R.id.list_feed, "field 'mRecyclerFeed'");

        view = finder.findRequiredView(source, R.id.progress_feed, "field 'mProgress'");
        target.mProgress = finder.<ProgressBar>castView(view, R.id.progress_feed, "field 'mProgress'");

        view = finder.findRequiredView(source, R.id.swipe_feed, "field 'mSwipeFeed'");
        target.mSwipeFeed = finder.<SwipeRefreshLayout>castView(view, R.id.swipe_feed, "field 'mSwipeFeed'");

        view = finder.findRequiredView(source, R.id.filter_feed, "field 'mFilterWidget'");
        target.mFilterWidget = finder.<ChipFilterWidget>castView(view, R.id.filter_feed, "field 'mFilterWidget'");

        view = finder.findRequiredView(source, R.id.content, "field 'mContent'");
        target.mContent = finder.<LinearLayout>castView(view, R.id.content, "field 'mContent'");
    }

    /**
     * Unlike inject, this touches no views and only drops the fragment's references to them.
     */
    @Override public void reset(final T target) {
        target.mRecyclerFeed = null;

        target.mProgress = null;

        target.mSwipeFeed = null;

        target.mFilterWidget = null;

        target.mContent = null;

    }
}
