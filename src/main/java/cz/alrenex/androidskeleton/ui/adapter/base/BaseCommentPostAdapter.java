/*
 * Shows the posts of one comment in a RecyclerView, with the row at position 0 drawn as a header
 * that subclasses create and bind. getItemViewType marks position 0 as the header, and
 * onCreateViewHolder builds either that header or a post holder inflated from the post layout.
 * onBindViewHolder takes the post at the same index as the row and passes it, together with the
 * comment, to bindHeader or bindItem. bindItem fills in the author, relative time and body, sends
 * reply taps to the listener with the post id, and opens the author's profile when the avatar or
 * name is tapped. loadImages lays out the post's images in a horizontal strip, and tapping one
 * opens a full-screen dialog at that image.
 */
package cz.alrenex.androidskeleton.ui.adapter.base;

import android.app.Activity;
import android.os.Bundle;
import android.support.v4.app.FragmentActivity;
import android.support.v7.widget.AppCompatImageView;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.format.DateUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.HorizontalScrollView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.ButterKnife;
import butterknife.InjectView;

import com.squareup.picasso.Picasso;

import cz.alrenex.androidskeleton.R;
import cz.alrenex.androidskeleton.domain.model.Comment;
import cz.alrenex.androidskeleton.domain.model.FollowedUser;
import cz.alrenex.androidskeleton.domain.model.ICommentPost;
import cz.alrenex.androidskeleton.domain.model.Image;
import cz.alrenex.androidskeleton.mvp.presenter.DoctorProfilePresenter;
import cz.alrenex.androidskeleton.mvp.presenter.UserProfilePresenter;
import cz.alrenex.androidskeleton.ui.activity.base.BaseFragmentActivity;
import cz.alrenex.androidskeleton.ui.fragment.DoctorProfileFragment;
import cz.alrenex.androidskeleton.ui.fragment.UserProfileFragment;
import cz.alrenex.androidskeleton.ui.fragment.dialog.ImageFullScreenDialogFragment;
import cz.alrenex.androidskeleton.ui.widget.AvatarWidget;
import cz.alrenex.androidskeleton.utils.Utils;

import java.util.ArrayList;
import java.util.List;

/**
 * Subclasses supply only the header, through createHeaderViewHolder and bindHeader; post rows are
 * handled here.
 */
public abstract class BaseCommentPostAdapter extends RecyclerView.Adapter {
    public static final String TAG = BaseCommentPostAdapter.class.getName();
    /**
     * getItemViewType returns only TYPE_HEADER or TYPE_ITEM, and onCreateViewHolder checks only
     * for TYPE_HEADER.
     */
    protected static final int TYPE_HEADER = 0;
    protected static final int TYPE_ITEM = 1;
    protected static final int TYPE_FOOTER = 2;

    /**
     * Click handlers cast this activity to BaseFragmentActivity and to FragmentActivity, so it has
     * to be both.
     */
    protected final Activity mActivity;
    /**
     * Handed unchanged to every bindHeader and bindItem call.
     */
    private final Comment mComment;
    protected final List<FollowedUser> mFollowedUsers;
    protected final LayoutInflater mInflater;
    /**
     * scrollToPost casts this view's layout manager to LinearLayoutManager.
     */
    protected final RecyclerView mRecyclerView;

    protected final OnLikeClickedListener mLikeClickListener;
    private final OnReplyClickedListener mReplyClickListener;


    /**
     * Its size is the item count, and row index equals list index, so the header row at position 0
     * also receives mPosts.get(0).
     */
    protected List<? extends ICommentPost> mPosts;

    public BaseCommentPostAdapter(final Activity activity, List<FollowedUser> followedUsers, List<? extends ICommentPost> posts, Comment comment, RecyclerView rv, OnReplyClickedListener l, OnLikeClickedListener likeClickedListener) {
        mActivity = activity;
        mFollowedUsers = followedUsers;
        mRecyclerView = rv;
        mPosts = posts;
        mReplyClickListener = l;
        mInflater = LayoutInflater.from(activity);
        mLikeClickListener = likeClickedListener;
        mComment = comment;
    }

    /**
     * Replaces only the reference; rows pick up the new list when they are next bound.
     */
    public void setPosts(List<? extends ICommentPost> posts) {
        mPosts = posts;
    }

    public static class PostViewHolder extends RecyclerView.ViewHolder {

        @InjectView(R.id.post_root_layout)
        public LinearLayout rootLayout;
        @InjectView(R.id.avatar_comment_post)
        AvatarWidget mAvatar;
        @InjectView(R.id.text_comment_post_name)
        TextView mTextName;
        @InjectView(R.id.text_comment_post_time)
        TextView mTextTime;
        @InjectView(R.id.text_comment_post_reply_to_user)
        public TextView mTextReplyToUser;
        @InjectView(R.id.lay_comment_post_reply_to)
        public LinearLayout mLayReplyTo;
        @InjectView(R.id.text_comment_post_body)
        TextView mTextBody;
        @InjectView(R.id.text_comment_post_reply)
        public TextView mTextReply;
        @InjectView(R.id.lay_images)
        LinearLayout mLayImages;
        @InjectView(R.id.scroll_comment_post_images)
        HorizontalScrollView mScrollImages;
        @InjectView(R.id.text_comment_detail_post_like)
        public TextView mPostLike;
        @InjectView(R.id.img_like_comment)
        public AppCompatImageView mImgLiked;
        @InjectView(R.id.layout_comment_social)
        public LinearLayout mLaySocial;

        /**
         * Views are bound in the constructor, so every field is set before the first bind.
         */
        public PostViewHolder(View itemView) {
            super(itemView);
            ButterKnife.inject(this, itemView);
        }

        /**
         * Picks the icon from isLiked and shows likeCount exactly as the caller formatted it.
         */
        public void preSetLike(String likeCount, boolean isLiked) {
            mImgLiked.setImageResource(isLiked ? R.drawable.ic_like : R.drawable.ic_liked);
            mPostLike.setText(likeCount);
        }

    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        if (viewType == TYPE_HEADER) {
            return createHeaderViewHolder(parent);
        } else {
            return new PostViewHolder(mInflater.inflate(R.layout.item_comment_post, parent, false));
        }
    }

    /**
     * The post stays null when the list is empty. The holder's class, not the position, decides
     * between item and header binding.
     */
    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        ICommentPost post = null;
        if (!mPosts.isEmpty() && position > -1) {
            post = mPosts.get(position);
        }

        if (holder instanceof PostViewHolder) {
            bindItem((PostViewHolder) holder, post, mComment);
        } else {
            bindHeader(holder, post, mComment);
        }
    }

    protected abstract void bindHeader(RecyclerView.ViewHolder holder, ICommentPost post, Comment comment);

    protected abstract RecyclerView.ViewHolder createHeaderViewHolder(ViewGroup parent);

    /**
     * Searches linearly and keeps the first post whose id matches. With ids [10, 11, 12], postId
     * 12 scrolls to position 2, while an unknown postId leaves position at 0, the header row. An
     * empty list causes no scroll.
     */
    public void scrollToPost(long postId) {
        if (mPosts.size() > 0) {
            int position = 0;
            for (int i = 0; i < mPosts.size(); i++) {
                final ICommentPost post = mPosts.get(i);
                if (post.getId() == postId) {
                    position = i;
                    break;
                }
            }
            LinearLayoutManager layoutManager = (LinearLayoutManager) mRecyclerView.getLayoutManager();
            layoutManager.scrollToPosition(position);
        }
    }

    @Override
    public int getItemViewType(int position) {
        if (position == 0) {
            return TYPE_HEADER;
        } else {
            return TYPE_ITEM;
        }
    }

    /**
     * No extra row is added for the header; it takes up the first post's slot.
     */
    @Override
    public int getItemCount() {
        return mPosts.size();
    }

    /**
     * The time text is relative to now; for example, a post made five minutes ago shows as about
     * "5 minutes ago". The reply listener captures this post's id, so a reused holder replies to
     * whatever post was bound last.
     */
    protected void bindItem(final PostViewHolder holder, final ICommentPost post, final Comment comment) {
        holder.mAvatar.setUsers(post.getUser(), mFollowedUsers);

        holder.mTextName.setText(post.getUser().getName());
        holder.mTextTime.setText(DateUtils.getRelativeTimeSpanString(mInflater.getContext(), post.getPostedAt().getTime()));

        holder.mTextBody.setText(post.getBody());
        holder.mTextReply.setOnClickListener(v -> mReplyClickListener.onReplyClicked(post.getId()));

        loadImages(holder, post);

        // One listener serves both avatar and name. Authors that Utils.isUserDoctor accepts open
        // the doctor profile screen; all others open the user profile screen, each with arguments
        // built from the author's id.
        View.OnClickListener l = v -> {
            BaseFragmentActivity baseActivity = (BaseFragmentActivity) mActivity;
            if (Utils.isUserDoctor(post.getUser())) {
                BaseFragmentActivity.startActivity(baseActivity, DoctorProfileFragment.class.getName(), DoctorProfilePresenter.getArguments(post.getUser().getId()), false);
            } else {
                Bundle arguments = UserProfilePresenter.getArguments(post.getUser().getId());
                BaseFragmentActivity.startActivity(mActivity, UserProfileFragment.class.getName(), arguments);
            }

        };
        // redirect user to User Detail page
        holder.mAvatar.setOnClickListener(l);

        // redirect user to User Detail page
        holder.mTextName.setOnClickListener(l);
    }

    /**
     * Holders are reused, so old image views are removed before new ones are added. Each ImageView
     * is filled asynchronously by Picasso. A tap collects the hrefs of all images and opens at the
     * tapped one's index: with three images, tapping the third passes three hrefs and position 2.
     * indexOf uses equals, so when two images are equal it returns the first match.
     */
    void loadImages(PostViewHolder postViewHolder, ICommentPost post) {
        if (post.getImages() != null && post.getImages().size() > 0) {
            postViewHolder.mScrollImages.setVisibility(View.VISIBLE);
            postViewHolder.mLayImages.removeAllViews();
            final List<Image> images = post.getImages();
            for (final Image image : images) {
                ImageView imageView = new ImageView(mActivity);
                Picasso.with(mActivity).load(image.getHref()).into(imageView);
                postViewHolder.mLayImages.addView(imageView);
                imageView.setOnClickListener(v -> {
                    ArrayList<String> hrefs = new ArrayList<>();
                    for (Image img : images) {
                        hrefs.add(img.getHref());
                    }
                    showFullscreen(hrefs, mActivity, images.indexOf(image));
                });
            }
        } else {
            postViewHolder.mScrollImages.setVisibility(View.GONE);
        }
    }

    /**
     * The dialog is shown through the support fragment manager and tagged with the dialog's own
     * TAG.
     */
    private void showFullscreen(ArrayList<String> hrefs, Activity activity, int position) {
        FragmentActivity fragmentActivity = (FragmentActivity) activity;
        ImageFullScreenDialogFragment dialogFragment = ImageFullScreenDialogFragment.getInstance(hrefs, position);
        dialogFragment.show(fragmentActivity.getSupportFragmentManager(), ImageFullScreenDialogFragment.TAG);
    }

    /**
     * Receives the id of the post whose reply view was tapped.
     */
    public static interface OnReplyClickedListener {
        public void onReplyClicked(long postId);
    }

    public static interface OnLikeClickedListener {
        public void onLikeClicked(long commentId, long postId, boolean isLiked);
    }

}
