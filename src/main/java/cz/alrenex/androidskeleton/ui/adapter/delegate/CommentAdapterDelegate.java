/*
 * Renders the Comment entries of a mixed feed list as rows. From a comment's posts, it picks the
 * root post (parent <= 0) to fill the header, body and author, and the newest post as a reply
 * preview. It shows the root post's images in a ViewPager whose adapter reports taps back through
 * showFullscreen, which opens a full-screen image dialog. Row, share and avatar taps open comment
 * detail, share the comment's URL, or open the author's profile. mIsUserDoctor, fixed at
 * construction, turns off the reply preview for every row.
 */
package cz.alrenex.androidskeleton.ui.adapter.delegate;

import android.app.Activity;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.v4.app.FragmentActivity;
import android.support.v4.view.ViewPager;
import android.support.v7.widget.RecyclerView;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.ButterKnife;
import butterknife.InjectView;

import com.hannesdorfmann.adapterdelegates.AbsAdapterDelegate;

import cz.alrenex.androidskeleton.R;
import cz.alrenex.androidskeleton.domain.model.Comment;
import cz.alrenex.androidskeleton.domain.model.CommentPost;
import cz.alrenex.androidskeleton.domain.model.FollowedUser;
import cz.alrenex.androidskeleton.domain.model.IFeedItem;
import cz.alrenex.androidskeleton.mvp.presenter.CommentDetailPresenter;
import cz.alrenex.androidskeleton.mvp.presenter.DoctorProfilePresenter;
import cz.alrenex.androidskeleton.mvp.presenter.UserProfilePresenter;
import cz.alrenex.androidskeleton.ui.activity.base.BaseFragmentActivity;
import cz.alrenex.androidskeleton.ui.adapter.UnitedImagesPagerAdapter;
import cz.alrenex.androidskeleton.ui.fragment.CommentDetailFragment;
import cz.alrenex.androidskeleton.ui.fragment.DoctorProfileFragment;
import cz.alrenex.androidskeleton.ui.fragment.UserProfileFragment;
import cz.alrenex.androidskeleton.ui.fragment.dialog.UnitedImagesFullScreenDialogFragment;
import cz.alrenex.androidskeleton.ui.widget.AvatarWidget;
import cz.alrenex.androidskeleton.utils.IntentUtils;
import cz.alrenex.androidskeleton.utils.MixPanelUtils;
import cz.alrenex.androidskeleton.utils.Utils;

import java.util.List;

public class CommentAdapterDelegate extends AbsAdapterDelegate<List<IFeedItem>> implements IShowFullScreenListener {
    public static final String TAG = CommentAdapterDelegate.class.getName();
    /**
     * The tag under which the full-screen image dialog is added to the support fragment manager.
     */
    private static final String IMAGE_DIALOG_FRAGMENT = "image_dialog";

    /**
     * When true, the latest-reply preview is hidden for every comment, whatever its post count.
     */
    private final boolean mIsUserDoctor;
    private List<FollowedUser> mFollowedUsers;
    private LayoutInflater inflater;
    /**
     * Click handlers cast this to BaseFragmentActivity, while showFullscreen only needs a
     * FragmentActivity and logs an error otherwise.
     */
    private Activity mActivity;

    public CommentAdapterDelegate(Activity activity, int viewType, List<FollowedUser> followedUsers, boolean isUserDoctor) {
        super(viewType);
        this.mFollowedUsers = followedUsers;
        this.mIsUserDoctor = isUserDoctor;
        inflater = activity.getLayoutInflater();
        mActivity = activity;
    }

    @Override
    public boolean isForViewType(@NonNull List<IFeedItem> items, int position) {
        // The position must index into items, or get throws.
        return items.get(position) instanceof Comment;
    }

    @Override
    public @NonNull
    RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent)
    {

        final View view = inflater.inflate(R.layout.item_comment, parent, false);
        return new CommentViewHolder(view);
    }

    @Override
    public void onBindViewHolder(@NonNull List<IFeedItem> items, int position, @NonNull RecyclerView.ViewHolder holder)
    {
        CommentViewHolder vh = (CommentViewHolder) holder;

        // The cast relies on isForViewType having routed only Comment positions here.
        final Comment c = (Comment) items.get(position);

        // A comment with no root post (parent <= 0), or one that fails isValid, has nothing to
        // show, so its row is hidden rather than keep the texts and listeners it last showed.
        CommentPost original = findOriginalComment(c);
        vh.mView.setVisibility(original != null ? View.VISIBLE : View.GONE);
        if (original != null) {
            vh.mView.setOnClickListener(v -> {
                Bundle bundle = CommentDetailPresenter.createBundle(c.getId());
                // Opens the comment detail through startActivity, with the host's getContext() as
                // context and a bundle keyed by the comment id.
                BaseFragmentActivity.startActivity(((BaseFragmentActivity) mActivity).getContext(), CommentDetailFragment.class.getName(), bundle);
            });

            // Logs a "Share" event first, then shares the comment's feed item URL using the
            // application context.
            vh.postShare.setOnClickListener(v -> {
                MixPanelUtils.logEvent(mActivity, "Share");
                IntentUtils.shareString(mActivity.getApplicationContext(), c.getFeedItemUrl());
            });

            vh.avatar.setUsers(original.getUser(), mFollowedUsers);
            vh.title.setText(original.getSubject());
            // Unlike articles, there is no null check on the author here, so every root post needs
            // a non-null user and posted date.
            vh.mTxtAuthorPostedAtSpan.setText(Utils.getAuthorPostedAtSpannable(mActivity, original.getUser().getName(), original.getPostedAt().getTime()));
            vh.body.setText(original.getBody());

            vh.postLike.setText(String.valueOf(c.getLikes()));
            // Shows one less than the post count: a count of 4 shows "3", and a count of 1 shows
            // "0".
            vh.postCount.setText(String.valueOf(c.getPostCount() - 1));


            // The listener captures the root post found in this bind, so a recycled row opens the
            // profile of the comment it now shows.
            vh.avatar.setOnClickListener(v -> {
                BaseFragmentActivity a = (BaseFragmentActivity) mActivity;
                if (Utils.isUserDoctor(original.getUser())) {

                    BaseFragmentActivity.startActivity(a, DoctorProfileFragment.class.getName(), DoctorProfilePresenter.getArguments(original.getUser().getId()), false);

                } else {
                    Bundle b = UserProfilePresenter.getArguments(original.getUser().getId());
                    BaseFragmentActivity.startActivity(mActivity, UserProfileFragment.class.getName(), b);
                }
            });

            CommentPost latest = findLatest(c);
            // findLatest scans every post, the root included, so the preview may show the root
            // itself. The preview is hidden when no post exists, when the post count is exactly 1,
            // or when the viewer is a doctor. For example, with a count of 3 and a non-doctor
            // viewer, the newest post's author, body and avatar are shown.
            if (latest != null && c.getPostCount() != 1 && !mIsUserDoctor) {
                vh.postAuthor.setText(latest.getUser().getName());
                vh.postBody.setText(latest.getBody());
                vh.postAvatarComment.setUser(latest.getUser());
                vh.layCommentPost.setVisibility(View.VISIBLE);
            } else {
                vh.layCommentPost.setVisibility(View.GONE);
            }


            // The pager is hidden when the root post has no images, but an adapter is still built
            // and set, even for an empty list. getImages() must not be null.
            vh.mPagerImages.setVisibility(original.getImages().size() > 0 ? View.VISIBLE : View.GONE);
            final List<Object> objects = Utils.convertToObjects(original.getImages());
            loadImages(objects, vh.mPagerImages);
        }
    }

    /**
     * Builds a new adapter on each bind and registers this delegate as its listener, so an image
     * tap in any row reaches showFullscreen.
     */
    private void loadImages(List<Object> objects, ViewPager pager) {
        final UnitedImagesPagerAdapter adapter = new UnitedImagesPagerAdapter(mActivity, objects, true);
        adapter.setListener(this);
        pager.setAdapter(adapter);
    }

    /**
     * Returns the post with the latest postedAt, or null when the list is null or empty. Because
     * after() is strict, ties keep the earlier index; for dates [t2, t5, t5], index 1 wins.
     */
    private CommentPost findLatest(Comment c) {
        CommentPost toReturn = null;
        final List<CommentPost> posts = c.getCommentPosts();
        if (posts != null && posts.size() >= 1) {
            toReturn = posts.get(0);
            for (int i = 1; i < posts.size(); i++) {
                CommentPost post = posts.get(i);
                if (post.getPostedAt().after(toReturn.getPostedAt())) {
                    toReturn = post;
                }
            }
        }
        return toReturn;
    }

    /**
     * Returns the first post in list order whose parent is zero or negative. It returns null when
     * the comment is not valid or no such post exists.
     */
    private CommentPost findOriginalComment(Comment c) {
        if (c.isValid()) {
            final List<CommentPost> posts = c.getCommentPosts();
            for (CommentPost post : posts) {
                if (post.getParent() <= 0) {
                    return post;
                }
            }
        }
        return null;
    }

    @Override
    public void showFullscreen(List<Object> objects, int position) {
        final FragmentActivity a = mActivity instanceof FragmentActivity ? (FragmentActivity) mActivity : null;
        if (a != null) {
            //show dialog fragment with image
            final UnitedImagesFullScreenDialogFragment f = UnitedImagesFullScreenDialogFragment.getInstance(objects, position);
            f.show(a.getSupportFragmentManager(), IMAGE_DIALOG_FRAGMENT);
        } else {
            Log.e(TAG, "Activity isn't instance of FragmentActivity. Can't show detail.");
        }
    }


    /**
     * Its fields are filled by ButterKnife.inject in the constructor. mView keeps the row root,
     * whose visibility and click listener are set on each bind.
     */
    static class CommentViewHolder extends RecyclerView.ViewHolder
    {
        final View mView;

        public CommentViewHolder(View itemView)
        {
            super(itemView);
            ButterKnife.inject(this, itemView);
            mView = itemView;
        }

        @InjectView(R.id.spannable_author_posted_at)
        TextView mTxtAuthorPostedAtSpan;
        @InjectView(R.id.text_feed_header_title)
        TextView title;
        @InjectView(R.id.text_comment_body)
        TextView body;
        @InjectView(R.id.text_comment_post_author)
        TextView postAuthor;
        @InjectView(R.id.text_comment_post_like)
        TextView postLike;
        @InjectView(R.id.text_comment_post_count)
        TextView postCount;
        @InjectView(R.id.text_comment_post_share)
        ImageView postShare;
        @InjectView(R.id.text_comment_post_body)
        TextView postBody;
        @InjectView(R.id.avatar_feed_comment)
        AvatarWidget postAvatarComment;
        @InjectView(R.id.avatar_feed_header)
        AvatarWidget avatar;
        @InjectView(R.id.lay_comment_post)
        LinearLayout layCommentPost;
        @InjectView(R.id.form_feed_header)
        LinearLayout formFeedHeader;
        @InjectView(R.id.pager_images)
        ViewPager mPagerImages;
    }

}
