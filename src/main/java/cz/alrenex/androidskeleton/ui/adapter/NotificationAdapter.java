/*
 * Shows notifications in a RecyclerView, with one layout for every row. Each row shows the text, a
 * relative time, an icon for the notification type, the sender's avatar and bold text while
 * unread. A tap on a row goes to the listener as a request for a comment or review detail,
 * depending on the notification. The list is owned by the adapter until setNotifications swaps in
 * the caller's list. addItem refreshes the view, but setNotifications and clearNotifications do
 * not.
 */
package cz.alrenex.androidskeleton.ui.adapter;

import android.content.Context;
import android.graphics.Typeface;
import android.support.v7.widget.RecyclerView;
import android.text.format.DateUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import butterknife.ButterKnife;
import butterknife.InjectView;

import cz.alrenex.androidskeleton.Constants;
import cz.alrenex.androidskeleton.R;
import cz.alrenex.androidskeleton.domain.model.Notification;
import cz.alrenex.androidskeleton.domain.model.NotificationUser;
import cz.alrenex.androidskeleton.ui.fragment.INotificationClickListener;
import cz.alrenex.androidskeleton.ui.widget.AvatarWidget;

import java.util.ArrayList;
import java.util.List;

public class NotificationAdapter extends RecyclerView.Adapter<NotificationAdapter.NotificationViewHolder> {

    public static final String TAG = NotificationAdapter.class.getName();
    private List<NotificationUser> mNotifications;
    private final INotificationClickListener mListener;

    public NotificationAdapter(INotificationClickListener listener) {
        mListener = listener;
        mNotifications = new ArrayList<>();
    }

    /**
     * Null is ignored. Otherwise the item goes to the end, and the whole list is refreshed.
     */
    public void addItem(NotificationUser notificationUser) {
        if (notificationUser != null) {
            mNotifications.add(notificationUser);
            notifyDataSetChanged();
        }
    }

    /**
     * The adapter keeps the given list itself, not a copy, so later changes made by the caller
     * show up in the rows.
     */
    public void setNotifications(List<NotificationUser> notifications) {
        mNotifications = notifications;
    }

    public void clearNotifications() {
        mNotifications.clear();
    }

    @Override
    public NotificationViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.lay_notification, parent, false);
        return new NotificationViewHolder(view);
    }

    @Override
    public void onBindViewHolder(NotificationViewHolder holder, int position) {
        final NotificationUser notificationUser = mNotifications.get(position);
        final Notification notification = notificationUser.getNotification();
        holder.mTextBody.setText(notification.getNotification());
        Context ctx = holder.mTextBody.getContext();
        long creationDate = notification.getPostedAt().getTime() * 1000L;
        // The text is relative to the current time, so it only changes when the row is bound
        // again.
        String createTime = DateUtils.getRelativeTimeSpanString(ctx, creationDate).toString();
        holder.mTextDate.setText(createTime);

        // A new listener is attached on every bind, so a recycled row always reports its current
        // notification. Comments and reviews go to separate listener methods, each with the feed
        // object id and the post id.
        holder.mView.setOnClickListener(v -> {
            if (notification.isComment()){
                mListener.onCommentDetailRequested(notification.getFeedObjectId(), notification.getPostId());
            } else {
                mListener.onReviewDetailRequested(notification.getFeedObjectId(), notification.getPostId());
            }

        });

        // Only a type string equal to the lowercase name of LIKES selects LIKES. Every other
        // value, including other casings, is shown as COMMENTED.
        Constants.NotificationType type = notification.getType().equals(Constants.NotificationType.LIKES.name().toLowerCase())
                ? Constants.NotificationType.LIKES
                : Constants.NotificationType.COMMENTED;
        holder.mTextBody.setCompoundDrawablesWithIntrinsicBounds(Constants.NotificationType.getIconForType(type), 0, 0, 0);
        holder.mImgAvatar.setUser(notificationUser.getUser());

        // Both styles are always set, so a recycled row never keeps bold text from an unread
        // notification.
        if (notification.isRead()) {
            holder.mTextDate.setTypeface(null, Typeface.NORMAL);
            holder.mTextBody.setTypeface(null, Typeface.NORMAL);
        } else {
            holder.mTextDate.setTypeface(null, Typeface.BOLD);
            holder.mTextBody.setTypeface(null, Typeface.BOLD);
        }
    }

    @Override
    public int getItemCount() {
        return mNotifications.size();
    }

    public class NotificationViewHolder extends RecyclerView.ViewHolder {

        View mView;
        @InjectView(R.id.text_notification_body)
        TextView mTextBody;

        @InjectView(R.id.text_notification_date)
        TextView mTextDate;

        @InjectView(R.id.avatar_notification)
        AvatarWidget mImgAvatar;

        /**
         * Injection runs in the constructor, so the three view fields are set before any bind.
         */
        NotificationViewHolder(View itemView) {
            super(itemView);
            mView = itemView;
            ButterKnife.inject(this, itemView);
        }
    }

}
