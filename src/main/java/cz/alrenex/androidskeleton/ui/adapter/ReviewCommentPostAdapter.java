/*
 * Drives the review detail list: one header row built from the review itself, one row per reply
 * post, and a footer row showing the surgeon and the detailed ratings. getItemCount and
 * getItemViewType fix that layout and onCreateViewHolder builds the matching holder.
 * onBindViewHolder sends the footer to bindFooter and every other row to the base adapter with the
 * position shifted by one, and bindHeader and bindItem override the base hooks. Reply rows find
 * their parent post by id through getPostForId, and the review in mReview feeds the header and
 * footer.
 */
package cz.alrenex.androidskeleton.ui.adapter;

import android.app.Activity;
import android.os.Bundle;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.Html;
import android.text.format.DateUtils;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RatingBar;
import android.widget.TextView;

import butterknife.ButterKnife;
import butterknife.InjectView;

import cz.alrenex.androidskeleton.Constants;
import cz.alrenex.androidskeleton.R;
import cz.alrenex.androidskeleton.domain.model.Comment;
import cz.alrenex.androidskeleton.domain.model.FollowedUser;
import cz.alrenex.androidskeleton.domain.model.ICommentPost;
import cz.alrenex.androidskeleton.domain.model.Review;
import cz.alrenex.androidskeleton.domain.model.ReviewPost;
import cz.alrenex.androidskeleton.domain.model.User;
import cz.alrenex.androidskeleton.mvp.presenter.DoctorProfilePresenter;
import cz.alrenex.androidskeleton.mvp.presenter.UserProfilePresenter;
import cz.alrenex.androidskeleton.ui.activity.base.BaseFragmentActivity;
import cz.alrenex.androidskeleton.ui.adapter.base.BaseCommentPostAdapter;
import cz.alrenex.androidskeleton.ui.fragment.DoctorProfileFragment;
import cz.alrenex.androidskeleton.ui.fragment.UserProfileFragment;
import cz.alrenex.androidskeleton.ui.widget.AvatarWidget;
import cz.alrenex.androidskeleton.ui.widget.MultipleRatingsWidget;
import cz.alrenex.androidskeleton.utils.Utils;

import java.util.List;

public class ReviewCommentPostAdapter extends BaseCommentPostAdapter {

    public static final String TAG = ReviewCommentPostAdapter.class.getName();

    /**
     * The review shown in the header and footer; its replies are the post list handed to the base
     * class, so every row comes from this one object.
     */
    private final Review mReview;

    public ReviewCommentPostAdapter(Activity activity, Review review, List<FollowedUser> followedUsers, RecyclerView recyclerView, OnReplyClickedListener replyClickedListener) {
        super(activity, followedUsers, review.getReplies(), null, recyclerView, replyClickedListener, null);
        mReview = review;
    }

    @Override
    protected RecyclerView.ViewHolder createHeaderViewHolder(final ViewGroup parent) {
        final View view = mInflater.inflate(R.layout.item_review_detail_header, parent, false);
        return new ReviewPostHeaderViewHolder(view);
    }

    @Override
    public void onBindViewHolder(final RecyclerView.ViewHolder holder, final int position) {
        // Footer rows are bound here; every other row goes to the base with the position minus
        // one, so adapter position 1 becomes index 0 and the header at position 0 arrives as -1.
        if (holder instanceof ReviewFooterViewHolder) {
            bindFooter((ReviewFooterViewHolder) holder);
        } else {
            super.onBindViewHolder(holder, position - 1); // -1 header offset
        }
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(final ViewGroup parent, final int viewType) {
        final RecyclerView.ViewHolder holder;
        // Maps the three view types from getItemViewType to their layouts; any other value is
        // rejected with IllegalArgumentException.
        switch (viewType) {
            case TYPE_HEADER:
                holder = createHeaderViewHolder(parent);
                break;
            case TYPE_ITEM:
                holder = new PostViewHolder(mInflater.inflate(R.layout.item_comment_post, parent, false));
                break;
            case TYPE_FOOTER:
                holder = new ReviewFooterViewHolder(mInflater.inflate(R.layout.item_review_footer, parent, false));
                break;
            default:
                throw new IllegalArgumentException("Not valid viewType");
        }
        return holder;
    }

    @Override
    public int getItemViewType(final int position) {
        // Row 0 is the header, the last row is the footer, and posts fill the rows between. With
        // three replies the count is 5: header at 0, items at 1 to 3, footer at 4. With no replies
        // the header is at 0 and the footer at 1.
        return (position == 0) ? TYPE_HEADER
            : (position == getItemCount() - 1) ? TYPE_FOOTER
            : TYPE_ITEM;
    }

    /**
     * +2 for header and footer
     */
    @Override
    public int getItemCount() {
        return mPosts.size() + 2; // + HEADER + FOOTER
    }

    @Override
    protected void bindHeader(final RecyclerView.ViewHolder h, final ICommentPost commentPost, final Comment comment) {
        final ReviewPostHeaderViewHolder holder = (ReviewPostHeaderViewHolder) h;
        holder.mAvatar.setUsers(mReview.getAuthor(), mFollowedUsers);

        holder.mAuthor.setText(mReview.getAuthor().getName());
        holder.mBody.setText(mReview.getBody());

        // Opens the author's profile: a doctor author gets a DoctorProfileFragment and anyone else
        // a UserProfileFragment. The cast on the first line runs on every click, so mActivity must
        // be a BaseFragmentActivity.
        View.OnClickListener openProfileListener = view -> {
            final BaseFragmentActivity baseActivity = (BaseFragmentActivity) mActivity;
            if (Utils.isUserDoctor(mReview.getAuthor())) {
                BaseFragmentActivity.startActivity(baseActivity, DoctorProfileFragment.class.getName(),
                    DoctorProfilePresenter.getArguments(mReview.getAuthor().getId()), false);
            } else { // user
                final Bundle args = UserProfilePresenter.getArguments(mReview.getAuthor().getId());
                BaseFragmentActivity.startActivity(mActivity, UserProfileFragment.class.getName(), args);
            }
        };

        // The star bar and its label are shown only when an overall rating exists, and setRating
        // is guarded by the same check so getRating is never called on null.
        holder.mRating.setVisibility(mReview.getOverallRating() != null ? View.VISIBLE : View.GONE);
        holder.mRatingDescription.setVisibility(mReview.getOverallRating() != null ? View.VISIBLE : View.GONE);

        if( mReview.getOverallRating() != null ) {
            holder.mRating.setRating(mReview.getOverallRating().getRating());
        }

        holder.mAuthor.setOnClickListener(openProfileListener);
        holder.mAvatar.setOnClickListener(openProfileListener);
        // getPostedAt must be non-null; the label is the posted string followed by a relative span
        // such as 3 hours ago, measured from the current time.
        final long postedDate = mReview.getPostedAt().getTime();
        holder.mPostedAt.setText(mInflater.getContext().getString(R.string.basic_posted) + " " + DateUtils.getRelativeTimeSpanString(mInflater.getContext(), postedDate));

        // surgeon, price, satisfaction
        if (mReview.getSurgeon() != null) {
            // The name passes through Html.fromHtml, so any markup in it is rendered rather than
            // shown as literal text.
            holder.mSurgeon.setText(Html.fromHtml("~ " + mReview.getSurgeon().getName()));
            holder.mSurgeon.setOnClickListener(v -> {
                BaseFragmentActivity.startActivity(mActivity, DoctorProfileFragment.class.getName(),
                    DoctorProfilePresenter.getArguments(mReview.getSurgeon().getId()), false);
            });
        }
        // A price of 0 or less hides the view. Otherwise the (int) cast drops any fractional part,
        // so a price of 1499.9 with currency EUR reads ',  1499 EUR'.
        if (mReview.getPrice() > 0) {
            holder.mPrice.setVisibility(View.VISIBLE);
            holder.mPrice.setText(String.format(",  %s %s", (int) mReview.getPrice(), mReview.getCurrency()));
        } else {
            holder.mPrice.setVisibility(View.GONE);
        }
        holder.imgSatisfied.setImageResource(Constants.SatisfactionLevel.satisfactionIconForString(mReview.getWorthIt()));
        holder.mSatisfied.setText(Constants.SatisfactionLevel.satisfactionLevelForString(mActivity, mReview.getWorthIt()));
        holder.mSurgeon.setVisibility(mReview.getSurgeon() == null ? View.GONE : View.VISIBLE);
    }

    /**
     * Shows the surgeon card only when the review names a surgeon, with a click that opens that
     * surgeon's DoctorProfileFragment; the ratings widget is filled in either case.
     */
    private void bindFooter(final ReviewFooterViewHolder holder) {
        final User surgeon = mReview.getSurgeon();
        holder.layoutDoctor.setVisibility(surgeon != null ? View.VISIBLE : View.GONE);
        if (surgeon != null) {
            holder.avatarWidgetDoctor.setUser(surgeon);
            holder.txtDoctorName.setText(surgeon.getName());
            holder.layoutDoctor.setOnClickListener((v) -> {
                BaseFragmentActivity.startActivity(mActivity, DoctorProfileFragment.class.getName(), DoctorProfilePresenter.getArguments(surgeon.getId()), false);
            });
        }

        holder.mRatingWidget.setRatings(mReview.getRatings());
    }

    @Override
    protected void bindItem(final PostViewHolder holder, final ICommentPost commentPost, final Comment comment) {
        // The base binding runs first and this method then adjusts the reply views; every post
        // must be a ReviewPost, or the cast below throws ClassCastException.
        super.bindItem(holder, commentPost, comment);
        final ReviewPost reviewPost = (ReviewPost) commentPost;

        // The parent id is resolved only against the loaded posts; when no post matches, repliedTo
        // is null and this block leaves mLayReplyTo unchanged.
        final ICommentPost repliedTo = getPostForId(reviewPost.getParent());
        if (repliedTo != null) {
            // A parent whose id equals the review's own post id hides the reply-to box; only
            // replies to other replies show the parent author's name.
            if (repliedTo.getId() != mReview.getIdPost()) {
                holder.mLayReplyTo.setVisibility(View.VISIBLE);
                holder.mTextReplyToUser.setText(repliedTo.getUser().getName());
                // The parent post is stored as the view's tag and read back inside the click
                // listener, so the scroll target follows the holder's most recent binding.
                holder.mTextReplyToUser.setTag(repliedTo);
                holder.mTextReplyToUser.setOnClickListener(v -> {
                    final ReviewPost post = (ReviewPost) holder.mTextReplyToUser.getTag();
                    if (post != null) {
                        // The index in mPosts plus one for the header row is the post's position.
                        final int pos = mPosts.indexOf(post) + 1;
                        ((LinearLayoutManager) mRecyclerView.getLayoutManager()).scrollToPositionWithOffset(pos, 0);
                    }
                });
            } else {
                holder.mLayReplyTo.setVisibility(View.GONE);
            }
        }

        {
            // reply
            holder.mTextReply.setVisibility(View.VISIBLE);
            // reply-to infobox and social bar are hidden
            holder.mLayReplyTo.setVisibility(View.GONE);
            holder.mLaySocial.setVisibility(View.GONE);
        }
    }

    /**
     * Linear scan of mPosts that returns the first post with the given id, or null when none
     * matches; it runs once for each bound reply row.
     */
    private ICommentPost getPostForId(final long id) {
        for (final ICommentPost commentPost : mPosts) {
            if (commentPost.getId() == id) {
                return commentPost;
            }
        }
        return null;
    }


    static class ReviewPostHeaderViewHolder extends RecyclerView.ViewHolder {

        @InjectView(R.id.avatar_detail_header)
        AvatarWidget mAvatar;

        @InjectView(R.id.text_detail_header_author)
        TextView mAuthor;

        @InjectView(R.id.text_detail_header_posted_at)
        TextView mPostedAt;

        @InjectView(R.id.text_review_detail_surgeon)
        TextView mSurgeon;

        @InjectView(R.id.text_review_detail_satisfied)
        TextView mSatisfied;

        @InjectView(R.id.text_review_detail_price)
        TextView mPrice;

        @InjectView(R.id.text_review_detail_header_body)
        TextView mBody;

        @InjectView(R.id.img_review_detail_satisfied)
        ImageView imgSatisfied;

        @InjectView(R.id.review_detail_rating)
        RatingBar mRating;

        @InjectView(R.id.text_review_rating_descr)
        TextView mRatingDescription;

        ReviewPostHeaderViewHolder(final View itemView) {
            super(itemView);
            ButterKnife.inject(this, itemView);
        }
    }

    static class ReviewFooterViewHolder extends RecyclerView.ViewHolder {

        @InjectView(R.id.doctor_layout)
        LinearLayout layoutDoctor;

        @InjectView(R.id.doctor_review_avatar)
        AvatarWidget avatarWidgetDoctor;

        @InjectView(R.id.doctor_review_name)
        TextView txtDoctorName;

        @InjectView(R.id.rating_review_detail)
        MultipleRatingsWidget mRatingWidget;

        ReviewFooterViewHolder(View itemView) {
            super(itemView);
            ButterKnife.inject(this, itemView);
        }
    }
}
