/*
 * Shows the user's notifications in a list and opens a comment or review detail screen when an
 * entry is tapped. The NotificationAdapter gets this fragment as its click listener, so taps come
 * back through onCommentDetailRequested and onReviewDetailRequested, which swap the detail
 * fragment into the current host activity. Through INotificationView, clearNotifications empties
 * the adapter and addNotification appends entries one at a time. The list starts hidden behind the
 * empty view, and the first addNotification call shows the list instead.
 */
package cz.alrenex.androidskeleton.ui.fragment;

import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import butterknife.ButterKnife;
import butterknife.InjectView;

import cz.alrenex.androidskeleton.R;
import cz.alrenex.androidskeleton.domain.model.NotificationUser;
import cz.alrenex.androidskeleton.mvp.presenter.CommentDetailPresenter;
import cz.alrenex.androidskeleton.mvp.presenter.NotificationPresenter;
import cz.alrenex.androidskeleton.mvp.presenter.ReviewDetailPresenter;
import cz.alrenex.androidskeleton.mvp.view.INotificationView;
import cz.alrenex.androidskeleton.ui.adapter.NotificationAdapter;
import cz.alrenex.androidskeleton.ui.fragment.base.BaseNucleusFragment;

import nucleus.factory.RequiresPresenter;

@RequiresPresenter(NotificationPresenter.class)
public class NotificationFragment extends BaseNucleusFragment<NotificationPresenter> implements
        INotificationView, INotificationClickListener {

    public static final String TAG = NotificationFragment.class.getName();

    @InjectView(R.id.recycler_notifications)
    RecyclerView mRecycler;
    @InjectView(android.R.id.empty)
    LinearLayout mEmpty;

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_notification, container, false);
        ButterKnife.inject(this, view);
        LinearLayoutManager layoutManager = new LinearLayoutManager(getContext());
        // Reverse layout draws adapter position 0 at the bottom, so the adapter's items appear in
        // reverse order from top to bottom.
        layoutManager.setReverseLayout(true);
        layoutManager.setStackFromEnd(true);
        mRecycler.setLayoutManager(layoutManager);
        mRecycler.setAdapter(new NotificationAdapter(this));
        // The empty view is shown until the first notification arrives.
        mRecycler.setVisibility(View.GONE);
        mEmpty.setVisibility(View.VISIBLE);
        return view;
    }

    @Override
    public void onCommentDetailRequested(long commentId, long postId) {
        Bundle bundle = CommentDetailPresenter.createBundle(commentId, 0L);
        // Unlike the profile screen's buttons, which start a new activity, this replaces the
        // fragment inside the current host activity.
        getFragmentActivity().replaceFragment(CommentDetailFragment.getInstance(bundle));
    }

    @Override
    public void onReviewDetailRequested(long reviewId, long postId) {
        Bundle bundle = ReviewDetailPresenter.createBundle(reviewId, 0L);
        getFragmentActivity().replaceFragment(ReviewDetailFragment.getInstance(bundle));
    }

    @Override
    protected String getTitle() {
        return getString(R.string.tab_notifications);
    }

    @Override
    protected void initAB() {
        baseSettingsAB(true);
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        ButterKnife.reset(this);
    }

    @Override
    public void clearNotifications() {
        // The adapter is set in onCreateView, so the null check only matters if this runs before
        // the view is created.
        NotificationAdapter adapter = (NotificationAdapter) mRecycler.getAdapter();
        if (adapter != null) {
            adapter.clearNotifications();
        }
    }

    @Override
    public void addNotification(NotificationUser notificationUser) {
        NotificationAdapter adapter = (NotificationAdapter) mRecycler.getAdapter();
        // A null entry is not added, but the call still reveals the list below.
        if (adapter != null && notificationUser != null) {
            adapter.addItem(notificationUser);
        }
        // The switch happens only once; clearNotifications does not bring the empty view back.
        if (mRecycler.getVisibility() == View.GONE) {
            mRecycler.setVisibility(View.VISIBLE);
            mEmpty.setVisibility(View.GONE);
        }

    }

}
