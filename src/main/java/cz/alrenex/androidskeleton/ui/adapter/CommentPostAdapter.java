/*
 * Shows one comment thread in a RecyclerView: a header for the original post, then one row per
 * reply. The base adapter decides which rows are header and which are items, and calls bindHeader
 * or bindItem for them. The header takes its author, body and time from mOriginal. Its likes and
 * images come from the bound post, and its share link and post count from the comment. Each reply
 * row shows who it answers, found by a linear search of mPosts. Like clicks update the views at
 * once and then hand the post's pre-click liked state to the like listener.
 */
package cz.alrenex.androidskeleton.ui.adapter;

import android.app.Activity;
import android.os.Bundle;
import android.support.v4.app.FragmentActivity;
import android.support.v4.content.ContextCompat;
import android.support.v7.widget.AppCompatImageView;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.format.DateUtils;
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
import cz.alrenex.androidskeleton.domain.model.CommentPost;
import cz.alrenex.androidskeleton.domain.model.FollowedUser;
import cz.alrenex.androidskeleton.domain.model.ICommentPost;
import cz.alrenex.androidskeleton.domain.model.Image;
import cz.alrenex.androidskeleton.mvp.presenter.DoctorProfilePresenter;
import cz.alrenex.androidskeleton.mvp.presenter.UserProfilePresenter;
import cz.alrenex.androidskeleton.ui.activity.base.BaseFragmentActivity;
import cz.alrenex.androidskeleton.ui.adapter.base.BaseCommentPostAdapter;
import cz.alrenex.androidskeleton.ui.fragment.DoctorProfileFragment;
import cz.alrenex.androidskeleton.ui.fragment.UserProfileFragment;
import cz.alrenex.androidskeleton.ui.fragment.dialog.ImageFullScreenDialogFragment;
import cz.alrenex.androidskeleton.ui.widget.AvatarWidget;
import cz.alrenex.androidskeleton.utils.IntentUtils;
import cz.alrenex.androidskeleton.utils.MixPanelUtils;
import cz.alrenex.androidskeleton.utils.Utils;

import java.util.ArrayList;
import java.util.List;

public class CommentPostAdapter extends BaseCommentPostAdapter {

    public static final String TAG = CommentPostAdapter.class.getName();
    /**
     * Post shown in the header. Its id decides whether a reply answers the original post or
     * another reply.
     */
    private final CommentPost mOriginal;
    /**
     * Read on every item bind. The setter does not refresh the list, so only rows bound after a
     * change pick it up.
     */
    private boolean mCanReply = true;

    public CommentPostAdapter(Activity activity, List<CommentPost> commentPosts, Comment comment,
            CommentPost original, List<FollowedUser> followedUserList,
            RecyclerView recyclerView, OnReplyClickedListener replyClickListener,
            OnLikeClickedListener likeClickListener) {
        super(
                activity,
                followedUserList,
                commentPosts,
                comment,
                recyclerView,
                replyClickListener,
                likeClickListener
        );
        mOriginal = original;
    }

    @Override
    protected RecyclerView.ViewHolder createHeaderViewHolder(ViewGroup parent) {
        View v
                = mInflater.inflate(R.layout.item_comment_detail_header, parent, false);
        return new CommentPostHeaderViewHolder(v);
    }

    @Override
    protected void bindHeader(RecyclerView.ViewHolder h, ICommentPost c, Comment comment) {
        // Casting is safe only because createHeaderViewHolder is what produces header holders.
        CommentPostHeaderViewHolder holder = (CommentPostHeaderViewHolder) h;
        holder.mAvatar.setUsers(mOriginal.getUser(), mFollowedUsers);
        holder.mAuthor.setText(mOriginal.getUser().getName());
        // Casts mActivity to BaseFragmentActivity, so the adapter must be built with one. Doctors
        // and other users open different profile fragments. The doctor call passes an extra false
        // argument that the other branch omits.
        View.OnClickListener openProfileListener = view -> {
            BaseFragmentActivity a = (BaseFragmentActivity) mActivity;
            if (Utils.isUserDoctor(mOriginal.getUser())) {
                BaseFragmentActivity.startActivity(
                        a,
                        DoctorProfileFragment.class.getName(),
                        DoctorProfilePresenter.getArguments(mOriginal.getUser().getId()),
                        false
                );
            } else {
                Bundle b = UserProfilePresenter.getArguments(mOriginal.getUser().getId());
                BaseFragmentActivity.startActivity(
                        mActivity,
                        UserProfileFragment.class.getName(),
                        b
                );
            }
        };
        holder.mAuthor.setOnClickListener(openProfileListener);
        holder.mAvatar.setOnClickListener(openProfileListener);
        // preSetLike changes only the views, so c.isLiked() still holds the pre-click state when
        // it is passed to the listener.
        holder.mImgFavorites.setOnClickListener(v -> {
            holder.preSetLike(c.getLikes(), c.isLiked());
            mLikeClickListener.onLikeClicked(comment.getId(), c.getId(), c.isLiked());
        });

        holder.mImgShare.setOnClickListener(v -> {
            MixPanelUtils.logEvent(mActivity, "Share");
            IntentUtils.shareString(
                    mActivity.getApplicationContext(), comment.getFeedItemUrl());
        });

        // The relative span is measured from the original post's time and prefixed with the
        // basic_posted string and a space.
        long time = mOriginal.getPostedAt().getTime();
        holder.mPostedAt.setText(mInflater.getContext().getString(
                R.string.basic_posted) + " " + DateUtils.getRelativeTimeSpanString(
                mInflater.getContext(), time));
        holder.mTextBody.setText(mOriginal.getBody());
        holder.mImgFavorites
                .setImageResource(c.isLiked() ? R.drawable.ic_liked : R.drawable.ic_like);
        holder.mLikeCount.setText(String.valueOf(c.getLikes()));
        // Shows one less than the comment's post count; a count of 3 displays 2.
        holder.mPostCount.setText(String.valueOf(comment.getPostCount() - 1));
        loadImages(holder, c);
    }

    @Override
    protected void bindItem(BaseCommentPostAdapter.PostViewHolder holder, ICommentPost commentPost,
            Comment comment) {
        // The base class binds the shared row content first, and the code below then overrides
        // like, reply-to and background state.
        super.bindItem(holder, commentPost, comment);
        CommentPost c = (CommentPost) commentPost;
        // Null when the parent id matches no loaded post; then the row is drawn like a reply to the
        // original post, with no reply-to label and a white background.
        ICommentPost repliedTo = getPostForId(c.getParent());
        holder.mPostLike.setText(getLikeCountString(c.getLikes()));
        holder.mImgLiked
                .setImageResource(
                        commentPost.isLiked() ? R.drawable.ic_liked : R.drawable.ic_like);

        // Computes the toggled count before the click is sent. With 7 likes and not yet liked, the
        // row shows 8 and the listener receives false.
        holder.mPostLike.setOnClickListener(v -> {
            holder.preSetLike(getLikeCountString(
                    c.isLiked() ? c.getLikes() - 1 : c.getLikes() + 1), c.isLiked());
            mLikeClickListener
                    .onLikeClicked(comment.getId(), commentPost.getId(), commentPost.isLiked());
        });

        if (repliedTo != null) { //if comment/post is reply and has replied text
            // A parent that is a loaded reply other than the original gets the reply-to label and
            // the tinted background.
            if (repliedTo.getId() != mOriginal.getId()) { //if reply to reply => background colored
                holder.mLayReplyTo.setVisibility(View.VISIBLE);
                holder.mTextReplyToUser.setText(repliedTo.getUser().getName());
                // The listener reads the post back from the tag, not from a captured variable, so
                // it uses whatever post this recycled row was last bound to.
                holder.mTextReplyToUser.setTag(repliedTo);
                holder.mTextReplyToUser.setOnClickListener(v -> {
                    CommentPost post = (CommentPost) holder.mTextReplyToUser.getTag();
                    if (post != null) {
                        // indexOf matches by equals in the loaded list. The post is then scrolled
                        // to the top edge with zero offset.
                        int pos = mPosts.indexOf(post);
                        LinearLayoutManager layoutManager =
                                (LinearLayoutManager) mRecyclerView.getLayoutManager();
                        layoutManager.scrollToPositionWithOffset(pos, 0);
                    }
                });
                holder.rootLayout.setBackgroundColor(
                        ContextCompat.getColor(mActivity.getApplicationContext(),
                                               R.color.replied_to_background
                        ));
            } else { //if reply to main comment, not reply to reply => background white
                // Visibility and background are reset on every branch because holders are recycled
                // and may still carry the tinted look from another row.
                holder.mLayReplyTo.setVisibility(View.GONE);
                holder.rootLayout.setBackgroundColor(
                        ContextCompat.getColor(mActivity.getApplicationContext(),
                                               R.color.white
                        ));
            }
        } else {
            holder.mLayReplyTo.setVisibility(View.GONE);
            holder.rootLayout.setBackgroundColor(
                    ContextCompat.getColor(mActivity.getApplicationContext(), R.color.white));
        }
        holder.mTextReply.setVisibility(mCanReply ? View.VISIBLE : View.GONE);
    }

    public void setCanReply(boolean canReply) {
        this.mCanReply = canReply;
    }

    /**
     * With no images, or a null list, the scroll strip is hidden. Otherwise the container is
     * emptied first so a reused holder does not pile new image views on top of old ones. Each
     * image gets its own ImageView, filled by Picasso.
     */
    private void loadImages(CommentPostHeaderViewHolder holder, ICommentPost c) {
        if (c.getImages() != null && c.getImages().size() > 0) {
            holder.mScrollImages.setVisibility(View.VISIBLE);
            holder.mLayImages.removeAllViews();
            List<Image> images = c.getImages();
            for (Image image : images) {
                ImageView view = new ImageView(mActivity);
                Picasso.with(mActivity).load(image.getHref()).into(view);
                holder.mLayImages.addView(view);
                // Clicking any thumbnail builds the full href list and opens the viewer at that
                // image's index. For the second of three images, this is index 1.
                view.setOnClickListener(v -> {
                    ArrayList<String> hrefs = new ArrayList<>();
                    for (Image img : images) {
                        hrefs.add(img.getHref());
                    }
                    showFullscreen(hrefs, images.indexOf(image));
                });
            }
        } else {
            holder.mScrollImages.setVisibility(View.GONE);
        }
    }

    private void showFullscreen(ArrayList<String> hrefs, int position) {
        // Requires mActivity to be a FragmentActivity so the dialog can use its support fragment
        // manager.
        FragmentActivity a = (FragmentActivity) mActivity;
        ImageFullScreenDialogFragment f = ImageFullScreenDialogFragment.getInstance(hrefs, position);
        f.show(a.getSupportFragmentManager(), ImageFullScreenDialogFragment.TAG);
    }

    private String getLikeCountString(int likesNumber) {
        // Joins the number, a space and the userProfile_likes string. A count of 3 yields "3 "
        // followed by that string.
        return String.valueOf(likesNumber) + " " + mActivity.getString(R.string.userProfile_likes);
    }

    /**
     * Returns the first post in mPosts whose id equals the given id, or null if none does. It
     * walks the whole list for every bound row.
     */
    private ICommentPost getPostForId(long id) {
        ICommentPost post = null;
        for (ICommentPost p : mPosts) {
            if (p.getId() == id) {
                post = p;
                break;
            }
        }
        return post;
    }

    public static class CommentPostHeaderViewHolder extends RecyclerView.ViewHolder {
        @InjectView(R.id.avatar_detail_header)
        AvatarWidget mAvatar;
        @InjectView(R.id.text_detail_header_author)
        TextView mAuthor;
        @InjectView(R.id.text_detail_header_posted_at)
        TextView mPostedAt;
        @InjectView(R.id.text_comment_detail_header_body)
        TextView mTextBody;
        @InjectView(R.id.lay_images)
        LinearLayout mLayImages;
        @InjectView(R.id.scroll_comment_post_images)
        HorizontalScrollView mScrollImages;
        @InjectView(R.id.text_comment_detail_header_like)
        TextView mLikeCount;
        @InjectView(R.id.text_comment_detail_header_comments)
        TextView mPostCount;
        @InjectView(R.id.img_favorites)
        AppCompatImageView mImgFavorites;
        @InjectView(R.id.img_share)
        AppCompatImageView mImgShare;

        CommentPostHeaderViewHolder(View itemView) {
            super(itemView);
            ButterKnife.inject(this, itemView);
        }

        /**
         * Takes the count and liked state from before the click and shows the toggled result. Five
         * likes while liked shows 4 with the ic_like icon. Five likes while not liked shows 6 with
         * ic_liked.
         */
        public void preSetLike(int likeNumber, boolean isLiked) {
            mImgFavorites.setImageResource(isLiked ? R.drawable.ic_like : R.drawable.ic_liked);
            mLikeCount.setText(String.valueOf(isLiked ? likeNumber - 1 : likeNumber + 1));
        }
    }
}
