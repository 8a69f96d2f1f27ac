/*
 * Feeds a ListView with conversations from a Realm result. One extra loading row follows the data
 * while fewer conversations are loaded than the known total. Row checked state lives in a
 * position-keyed SparseBooleanArray that the flip view shows. Filtering by author or user name
 * always queries mOriginData. It then swaps the displayed results through the inherited
 * one-argument update, so the filter base stays unchanged.
 */
package cz.alrenex.androidskeleton.ui.adapter;

import android.app.Activity;
import android.os.Bundle;
import android.text.TextUtils;
import android.text.format.DateUtils;
import android.util.SparseBooleanArray;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Filter;
import android.widget.Filterable;
import android.widget.TextView;

import cz.alrenex.androidskeleton.R;
import cz.alrenex.androidskeleton.domain.model.Conversation;
import cz.alrenex.androidskeleton.domain.model.FollowedUser;
import cz.alrenex.androidskeleton.domain.model.Message;
import cz.alrenex.androidskeleton.mvp.presenter.DoctorProfilePresenter;
import cz.alrenex.androidskeleton.mvp.presenter.UserProfilePresenter;
import cz.alrenex.androidskeleton.ui.activity.base.BaseFragmentActivity;
import cz.alrenex.androidskeleton.ui.fragment.DoctorProfileFragment;
import cz.alrenex.androidskeleton.ui.fragment.UserProfileFragment;
import cz.alrenex.androidskeleton.ui.widget.AvatarWidget;
import cz.alrenex.androidskeleton.ui.widget.FlipView;
import cz.alrenex.androidskeleton.utils.Utils;

import io.realm.Case;
import io.realm.RealmBaseAdapter;
import io.realm.RealmResults;

import java.util.List;

public class ConversationsAdapter extends RealmBaseAdapter<Conversation> implements Filterable {

    public static final String TAG = ConversationsAdapter.class.getName();
    /**
     * View type of the trailing progress row. It sits at any position at or past the number of
     * loaded results.
     */
    public static final int VIEW_TYPE_LOADING = 0;
    public static final int VIEW_TYPE_DATA = 1;
    private final Activity mActivity;
    /**
     * Keyed by list position, not by conversation. A position missing from the array reads as
     * unchecked.
     */
    private SparseBooleanArray mSelectedItemsIds;
    private final List<FollowedUser> mFollowedUsers;
    /**
     * The value -1 means no total is known. Any total at or below the loaded count also suppresses
     * the loading row.
     */
    private int mTotal = -1;
    /**
     * Base set for filtering. Replaced only when updateRealmResults is called with setNew true.
     */
    private RealmResults<Conversation> mOriginData;

    public ConversationsAdapter(Activity activity, RealmResults<Conversation> realmResults,
            boolean automaticUpdate, List<FollowedUser> followedUserList) {
        super(activity, realmResults, automaticUpdate);
        mActivity = activity;
        mSelectedItemsIds = new SparseBooleanArray();
        mOriginData = realmResults;
        mFollowedUsers = followedUserList;
    }

    /**
     * Pass setNew true for a fresh data set. Filters then search it from then on, rather than the
     * previous base.
     */
    public void updateRealmResults(RealmResults<Conversation> queryResults, boolean setNew) {
        super.updateRealmResults(queryResults);
        if (setNew) {
            this.mOriginData = queryResults;
        }
    }

    public void hideCheckboxes(boolean hide) {
        // Clears every checked state and redraws, whatever the argument is.
        mSelectedItemsIds.clear();
        notifyDataSetChanged();
    }

    public void setTotal(int total) {
        this.mTotal = total;
    }

    @Override
    public Filter getFilter() {
        return new Filter() {
            @Override
            protected Filter.FilterResults performFiltering(CharSequence charSequence) {
                // Returns empty results. The actual query runs in publishResults against
                // mOriginData, so each new filter starts from the full set and not from the
                // previous match.
                Filter.FilterResults results = new Filter.FilterResults();
                return results;
            }

            @Override
            protected void publishResults(CharSequence charSequence,
                    Filter.FilterResults filterResults) {
                RealmResults<Conversation> filtered
                        = mOriginData.where()
                        .contains("authorNameDeAccent",
                                  charSequence.toString(),
                                  Case.INSENSITIVE)
                        .or()
                        .contains("userNameDeAccent",
                                  charSequence.toString(),
                                  Case.INSENSITIVE)
                        .findAll();
                // Setting the total to the match count makes the loading row go away after
                // filtering; it is set before the update, whose notification carries the new count.
                setTotal(filtered.size());
                // Calls the inherited one-argument method, not this class's two-argument overload,
                // so mOriginData keeps its value.
                updateRealmResults(filtered);
            }
        };
    }

    @Override
    public int getViewTypeCount() {
        // return the total number of view types. this value should never change
        // at runtime
        return 2;
    }

    /**
     * Adds one row when the total exceeds what is loaded. With a total of 50 and 20 loaded
     * results, this returns 21.
     */
    @Override
    public int getCount() {
        return mTotal <= realmResults.size() ? realmResults.size() : realmResults.size() + 1;
    }

    @Override
    public int getItemViewType(int position) {
        // Positions at or past the loaded size map to the loading type. With 20 results, position
        // 20 is the loading row.
        return position >= realmResults.size() ? VIEW_TYPE_LOADING : VIEW_TYPE_DATA;
    }

    @Override
    public Conversation getItem(int i) {
        // The loading row has no conversation, so callers get null. getItemId returns -1 for it.
        return getItemViewType(i) == VIEW_TYPE_DATA ? realmResults.get(i) : null;
    }

    @Override
    public long getItemId(int i) {
        return getItemViewType(i) == VIEW_TYPE_DATA ? i : -1;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        // Separate view types mean convertView here is always a view of the same kind, so the tag
        // cast in getDataView holds.
        return getItemViewType(position) == VIEW_TYPE_LOADING ? getFooterView(convertView, parent)
                : getDataView(position, convertView, parent);
    }

    public View getDataView(int position, View convertView, ViewGroup parent) {
        CustomViewHolder viewHolder;

        if (convertView == null) {
            // inflate the layout
            convertView = inflater.inflate(R.layout.list_item_conversation, parent, false);

            // well set up the ViewHolder
            viewHolder = new CustomViewHolder();
            viewHolder.indicatorNew = convertView.findViewById(R.id.indicator_new);
            viewHolder.textName = (TextView) convertView.findViewById(R.id.text_name);
            viewHolder.textTime = (TextView) convertView.findViewById(R.id.text_time);
            viewHolder.textMessage = (TextView) convertView.findViewById(R.id.text_message);
            viewHolder.avatar = (AvatarWidget) convertView.findViewById(R.id.img_conversation_avatar);
            viewHolder.flipView = (FlipView) convertView.findViewById(R.id.flip);

            // store the holder with the view.
            convertView.setTag(viewHolder);
        } else {
            // we've just avoided calling findViewById() on resource every time
            // just use the viewHolder
            viewHolder = (CustomViewHolder) convertView.getTag();
        }

        // object item based on the position
        Conversation c = realmResults.get(position);

        viewHolder.indicatorNew.setVisibility(c.getIsNew() ? View.VISIBLE : View.GONE);
        viewHolder.avatar.setUsers(c.getUser(), mFollowedUsers);
        // Casts mActivity to BaseFragmentActivity. A doctor opens the doctor profile, and any
        // other user opens the user profile.
        viewHolder.avatar.setOnClickListener(v -> {
            BaseFragmentActivity a = (BaseFragmentActivity) mActivity;
            if (Utils.isUserDoctor(c.getUser())) {
                BaseFragmentActivity.startActivity(
                        a,
                        DoctorProfileFragment.class.getName(),
                        DoctorProfilePresenter.getArguments(c.getUser().getId()),
                        false
                );
            } else {
                Bundle b = UserProfilePresenter.getArguments(c.getUser().getId());
                BaseFragmentActivity.startActivity(
                        mActivity,
                        UserProfileFragment.class.getName(),
                        b
                );
            }
        });
        // Flipped state comes from the selection array at this position. Unset positions show
        // unflipped.
        viewHolder.flipView.setFlipped(mSelectedItemsIds.get(position));
        String author = c.getUser().getName();
        // Falls back to the conversation's own author name when the user's name is null or empty.
        if (TextUtils.isEmpty(author)) {
            author = c.getAuthorName();
        }
        viewHolder.textName.setText(author);
        viewHolder.textTime.setText(
                DateUtils.getRelativeTimeSpanString(context, c.getLastReplyAt().getTime()));
        Message m = c.getLastMessage();
        if (m != null) {
            viewHolder.textMessage.setText(c.getLastMessage().getShortBody());
        } else {
            viewHolder.textMessage.setText("Message null");
        }

        return convertView;
    }

    public View getFooterView(View convertView, ViewGroup parent) {
        View row = convertView;
        if (row == null) {
            row = inflater.inflate(R.layout.item_progress, parent, false);
        }
        return row;
    }

    public RealmResults<Conversation> getResult() {
        return realmResults;
    }

    public void setCheckedItems(SparseBooleanArray sparseBooleanArray) {
        // Stores a clone, so later changes to the caller's array do not affect this adapter. No
        // redraw happens here.
        mSelectedItemsIds = sparseBooleanArray.clone();
    }

    public void setItemChecked(int position, boolean checked) {
        // Records the state without notifying, so the caller must refresh the list to show it.
        mSelectedItemsIds.put(position, checked);
    }

    public void resetCheckedItems() {
        // Unlike hideCheckboxes, this does not redraw the list.
        mSelectedItemsIds.clear();
    }

    private static class CustomViewHolder {
        TextView textName;
        TextView textMessage;
        TextView textTime;
        View indicatorNew;
        FlipView flipView;
        AvatarWidget avatar;
    }
}
