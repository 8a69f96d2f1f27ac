/*
 * Shows the paged feed list for the FeedPresenter that Nucleus attaches, with a chip filter above
 * it, pull-to-refresh and a loading spinner. The presenter drives the screen through the IFeedView
 * methods: it pushes items with setFeedItems, toggles the spinner and refresh state, and reports
 * whether more pages exist. The fragment calls back into refreshFeed, loadMore and updateFilter.
 * The adapter is built on the first items and rebuilt when the user's doctor status changes, since
 * that status goes into its constructor. mNoMoreFeed is shared by the scroll listener and
 * setNoMoreFeed to gate paging.
 */
package cz.alrenex.androidskeleton.ui.fragment;

import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.Menu;
import android.view.MenuInflater;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.ProgressBar;

import butterknife.ButterKnife;
import butterknife.InjectView;

import cz.alrenex.androidskeleton.R;
import cz.alrenex.androidskeleton.domain.model.IFeedItem;
import cz.alrenex.androidskeleton.domain.model.Treatment;
import cz.alrenex.androidskeleton.domain.model.User;
import cz.alrenex.androidskeleton.mvp.presenter.FeedPresenter;
import cz.alrenex.androidskeleton.mvp.view.IFeedView;
import cz.alrenex.androidskeleton.ui.activity.base.BaseFragmentActivity;
import cz.alrenex.androidskeleton.ui.adapter.FeedAdapter;
import cz.alrenex.androidskeleton.ui.fragment.base.BaseNucleusFragment;
import cz.alrenex.androidskeleton.ui.widget.ChipFilterWidget;

import java.util.List;

import nucleus.factory.RequiresPresenter;

@RequiresPresenter(FeedPresenter.class)
public class FeedFragment extends BaseNucleusFragment<FeedPresenter> implements IFeedView {

    public static final String TAG = FeedFragment.class.getName();

    @InjectView(R.id.list_feed)
    RecyclerView mRecyclerFeed;

    @InjectView(R.id.progress_feed)
    ProgressBar mProgress;

    @InjectView(R.id.swipe_feed)
    SwipeRefreshLayout mSwipeFeed;

    @InjectView(R.id.filter_feed)
    ChipFilterWidget mFilterWidget;

    @InjectView(R.id.content)
    LinearLayout mContent;

    /**
     * Stops the scroll listener from asking for more; it is also set on each loadMore request, so
     * only setNoMoreFeed(false) allows the next one.
     */
    private boolean mNoMoreFeed = false;

    /**
     * Doctor status as last read from the presenter; onUserInfoUpdated compares against it to
     * decide whether the adapter must be rebuilt.
     */
    private boolean mIsUserDoctor = false;

    /**
     * Null until the first setFeedItems and again after a doctor status change; it outlives the
     * view, so a recreated view reattaches the same adapter.
     */
    private FeedAdapter feedAdapter = null;

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_feed, container, false);
        ButterKnife.inject(this, view);

        final LinearLayoutManager manager = new LinearLayoutManager(getActivity(), LinearLayoutManager.VERTICAL, false);
        mRecyclerFeed.setLayoutManager(manager);
        // May attach null here; the list then stays empty until setFeedItems creates the adapter.
        mRecyclerFeed.setAdapter(feedAdapter);

        initListeners();

        return view;
    }

    @Override
    public void onResume() {
        super.onResume();
        // Re-read on every resume so showFilterWidget and a newly built adapter use the current
        // status.
        mIsUserDoctor = getPresenter().isUserDoctor();
    }

    @Override
    public void setFollowedTreatments(final List<Treatment> treatments) {
        mFilterWidget.setFollowedTreatments(treatments);
    }

    @Override
    public void setFollowedUsers(final List<User> users) {
        mFilterWidget.setFollowedUsers(users);
    }

    @Override
    public void showFilterWidget(final boolean show) {
        // Filter is hidden for doctor users
        if (mIsUserDoctor) {
            mFilterWidget.setVisibility(View.GONE);
            return;
        }

        mFilterWidget.setVisibility(show ? View.VISIBLE : View.GONE);
    }

    @Override
    public void onCreateOptionsMenu(final Menu menu, final MenuInflater inflater) {
        super.onCreateOptionsMenu(menu, inflater);
        inflater.inflate(R.menu.menu_feed, menu);
    }

    @Override
    public boolean onOptionsItemSelected(final MenuItem item) {
        switch (item.getItemId()) {
            case R.id.action_filters:
                // Opens the filter screen in a generic host activity, identified only by the
                // fragment's class name.
                BaseFragmentActivity.startActivity(getContext(), FeedFiltersFragment.class.getName());
                return true;
            default:
                return super.onOptionsItemSelected(item);
        }
    }

    @Override
    public void onUserInfoUpdated() {
        getPresenter().updateFilter();
        final boolean isUserDoctor = getPresenter().isUserDoctor();
        if (isUserDoctor != mIsUserDoctor) {
            // Detaching and dropping the adapter before refreshFeed keeps the list from showing
            // items built for the old doctor status; setFeedItems builds one for the new status.
            mRecyclerFeed.setAdapter(null);
            feedAdapter = null;
            getPresenter().refreshFeed();
            mIsUserDoctor = isUserDoctor;
        }
    }

    @Override
    protected String getTitle() {
        return getString(R.string.tab_feed);
    }

    @Override
    protected void initAB() {
        baseSettingsAB(true);
    }

    @Override
    public void setFeedItems(final List<IFeedItem> items) {
        // Reuses the adapter; a doctor status change drops it, so a new one takes the new flag.
        if (feedAdapter != null) {
            feedAdapter.setItems(items);
            feedAdapter.notifyDataSetChanged();
            // The adapter may have been detached by a refresh or reset; new items put it back.
            if (mRecyclerFeed.getAdapter() == null) {
                mRecyclerFeed.setAdapter(feedAdapter);
            }
        } else {
            // Followed users are read from the presenter only here, when the adapter is created.
            feedAdapter = new FeedAdapter(getActivity(), items, getPresenter().getFollowedUsers(), mIsUserDoctor);
            mRecyclerFeed.setAdapter(feedAdapter);
        }
    }

    @Override
    public void showProgress(final boolean show) {
        mContent.setVisibility(show ? View.GONE : View.VISIBLE);
        mProgress.setVisibility(show ? View.VISIBLE : View.GONE);
    }

    @Override
    public void showSnack(String messageFromRetrofitError) {
        // Passes the fragment's root view so the base class has a view to anchor the snack to.
        super.showSnack(getView(), messageFromRetrofitError);
    }

    @Override
    public void showRefreshing(final boolean show) {
        // Posting defers the change until the layout's message queue runs it; by then
        // onDestroyView may have nulled the field, hence the check inside.
        mSwipeFeed.post(() -> {
            if (mSwipeFeed != null) {
                mSwipeFeed.setRefreshing(show);
            }
        });
    }

    @Override
    public void setNoMoreFeed(final boolean noMoreFeed) {
        // Setting false also reopens the scroll gate that a loadMore request closed.
        mNoMoreFeed = noMoreFeed;
        if (feedAdapter != null) {
            // Without an adapter only the flag is stored.
            feedAdapter.setLoadMoreEnabled(!noMoreFeed);
        }
    }

    @Override
    public String getAllTreatmentsString() {
        return getString(R.string.basic_noFilter);
    }

    @Override
    public void resetFeedItems() {
        if (feedAdapter != null) {
            // The adapter object is kept and only detached; the next setFeedItems refills it and
            // reattaches it to the list.
            feedAdapter.setItems(null);
        }
        mRecyclerFeed.setAdapter(null);
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // Nulls the injected views, which the posted refresh runnable and the swipe listener check
        // for.
        ButterKnife.reset(this);
    }

    @Override
    protected int getStripeBarOffset() {
        // getDimension returns pixels as a float; the cast drops the fraction, so 48.75 becomes
        // 48.
        return (int) getResources().getDimension(R.dimen.filter_widget_height);
    }

    private void initListeners() {

        mSwipeFeed.setOnRefreshListener(() -> {
            if (mRecyclerFeed != null) {
                // Detaching first hides the old items while the refresh runs; setFeedItems puts
                // the adapter back when new items arrive.
                mRecyclerFeed.setAdapter(null);
            }
            getPresenter().refreshFeed();
        });

        mRecyclerFeed.addOnScrollListener(new RecyclerView.OnScrollListener() {
            @Override
            public void onScrolled(RecyclerView recyclerView, int dx, int dy) {
                // The cast holds because onCreateView installs a LinearLayoutManager.
                final LinearLayoutManager layManager = ((LinearLayoutManager) recyclerView.getLayoutManager());

                final int visibleItemCount = layManager.getChildCount();
                final int totalItemCount = layManager.getItemCount();
                final int pastVisibleItems = layManager.findFirstVisibleItemPosition();

                if (!mNoMoreFeed) {
                    // Fires once the last item is on screen: 5 visible children starting at
                    // position 15 with 20 items gives 5 + 15 >= 20, so loadMore runs; starting at
                    // position 14 it does not.
                    if ((visibleItemCount + pastVisibleItems) >= totalItemCount) {
                        getPresenter().loadMore();
                        // Set right away so later scroll events don't request the same page again.
                        mNoMoreFeed = true;
                    }
                }
            }
        });
    }
}
