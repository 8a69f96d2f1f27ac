/*
 * Shows a mixed feed by handing each item to the delegate registered for its type. It adds its own
 * trailing progress row, which is shown while load-more is enabled. Four delegates are registered
 * for the feed item kinds, and all of them share the activity and the list of followed users. View
 * type 4 is kept for the progress row, which is inflated and bound here rather than by a delegate.
 * Changing the items or the load-more flag always triggers a full refresh.
 */
package cz.alrenex.androidskeleton.ui.adapter;

import android.app.Activity;
import android.support.annotation.NonNull;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.hannesdorfmann.adapterdelegates.ListDelegationAdapter;

import cz.alrenex.androidskeleton.R;
import cz.alrenex.androidskeleton.domain.model.FollowedUser;
import cz.alrenex.androidskeleton.domain.model.IFeedItem;
import cz.alrenex.androidskeleton.ui.adapter.delegate.ArticleAdapterDelegate;
import cz.alrenex.androidskeleton.ui.adapter.delegate.CommentAdapterDelegate;
import cz.alrenex.androidskeleton.ui.adapter.delegate.ImagesAdapterDelegate;
import cz.alrenex.androidskeleton.ui.adapter.delegate.ReviewAdapterDelegate;

import java.util.List;

public class FeedAdapter extends ListDelegationAdapter<List<IFeedItem>> {

    public static final String TAG = FeedAdapter.class.getName();
    private final Activity mActivity;
    /**
     * Starts as true, so a fresh feed shows the progress row until the caller turns it off.
     */
    private boolean mLoadMoreEnabled = true;

    public FeedAdapter(@NonNull Activity activity
            , @NonNull List<IFeedItem> items
            , @NonNull List<FollowedUser> followed
            , boolean isUserDoctor) {
        mActivity = activity;
        // AdapterDelegatesManager is a responsible object for Delegates registration and delegating methods to them
        delegatesManager.addDelegate(new ArticleAdapterDelegate(activity, 0, followed));
        // The delegates are given view types 0 to 3, which keeps 4 free for the progress row. A
        // delegate with type 4 would clash with it.
        delegatesManager.addDelegate(new CommentAdapterDelegate(activity, 1, followed, isUserDoctor));
        delegatesManager.addDelegate(new ReviewAdapterDelegate(activity, 2, followed));
        delegatesManager.addDelegate(new ImagesAdapterDelegate(activity, 3, followed));
        // Set the items to adapter
        setItems(items);
    }

    public void setLoadMoreEnabled(boolean enabled) {
        mLoadMoreEnabled = enabled;
        // Row count and view types both depend on the flag, so the whole list is refreshed.
        notifyDataSetChanged();
    }

    @Override
    public void setItems(List<IFeedItem> items) {
        super.setItems(items);
        notifyDataSetChanged();
    }

    @Override
    public int getItemCount() {
        // Null items give 0 rows. Otherwise, for example, 20 items give 21 rows with load-more on
        // and 20 with it off.
        return items != null
                ? mLoadMoreEnabled
                ? items.size() + 1
                : items.size()
                : 0;
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        RecyclerView.ViewHolder holder;
        if (viewType == 4) {
            View v = LayoutInflater.from(mActivity).inflate(R.layout.item_progress, parent, false);
            holder = new ProgressHolder(v);
        } else {
            holder = super.onCreateViewHolder(parent, viewType);
        }
        return holder;
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        // The progress row has no feed item behind it, so it is never passed to the delegates.
        if (!(holder instanceof ProgressHolder)) {
            super.onBindViewHolder(holder, position);
        }
    }

    @Override
    public int getItemViewType(int position) {
        // 4 marks the trailing progress row
        return mLoadMoreEnabled && position == getItemCount() - 1
                ? 4
                : super.getItemViewType(position);
    }

    public static class ProgressHolder extends RecyclerView.ViewHolder {

        public ProgressHolder(View itemView) {
            super(itemView);
        }
    }
}
