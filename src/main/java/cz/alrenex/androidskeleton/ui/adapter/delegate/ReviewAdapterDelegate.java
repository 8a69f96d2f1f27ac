/*
 * Renders review feed items as rows for a delegate-based RecyclerView adapter. isForViewType
 * claims rows holding a Review, and onCreateViewHolder inflates the review row. onBindViewHolder
 * writes the title, author line, rating, satisfaction text and icon, price, like count and body.
 * Row taps open the review detail screen and avatar taps open a doctor or user profile, both
 * hosted by the activity given to the constructor.
 */
package cz.alrenex.androidskeleton.ui.adapter.delegate;

import android.app.Activity;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RatingBar;
import android.widget.TextView;

import butterknife.ButterKnife;
import butterknife.InjectView;

import com.hannesdorfmann.adapterdelegates.AbsAdapterDelegate;

import cz.alrenex.androidskeleton.Constants;
import cz.alrenex.androidskeleton.R;
import cz.alrenex.androidskeleton.domain.model.FollowedUser;
import cz.alrenex.androidskeleton.domain.model.IFeedItem;
import cz.alrenex.androidskeleton.domain.model.Review;
import cz.alrenex.androidskeleton.mvp.presenter.DoctorProfilePresenter;
import cz.alrenex.androidskeleton.mvp.presenter.ReviewDetailPresenter;
import cz.alrenex.androidskeleton.mvp.presenter.UserProfilePresenter;
import cz.alrenex.androidskeleton.ui.activity.base.BaseFragmentActivity;
import cz.alrenex.androidskeleton.ui.fragment.DoctorProfileFragment;
import cz.alrenex.androidskeleton.ui.fragment.ReviewDetailFragment;
import cz.alrenex.androidskeleton.ui.fragment.UserProfileFragment;
import cz.alrenex.androidskeleton.ui.widget.AvatarWidget;
import cz.alrenex.androidskeleton.utils.Utils;

import java.util.List;

public class ReviewAdapterDelegate extends AbsAdapterDelegate<List<IFeedItem>> {

    public final static String TAG = ReviewAdapterDelegate.class.getName();

    private final LayoutInflater inflater;
    private final Activity mActivity;

    /**
     * Handed, with the author, to each avatar widget on bind.
     */
    private List<FollowedUser> mFollowedUsers;

    public ReviewAdapterDelegate(Activity activity, int viewType, List<FollowedUser> followedUsers) {
        super(viewType);
        mFollowedUsers = followedUsers;
        this.inflater = activity.getLayoutInflater();
        mActivity = activity;
    }

    /**
     * True only for Review items, which the cast in onBindViewHolder relies on.
     */
    @Override
    public boolean isForViewType(@NonNull List<IFeedItem> items, int position) {
        return items.get(position) instanceof Review;
    }

    @NonNull
    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent) {
        // The view type given to the constructor only routes rows here; the layout is item_review.
        return new ReviewViewHolder(inflater.inflate(R.layout.item_review, parent, false));
    }

    @Override
    public void onBindViewHolder(@NonNull List<IFeedItem> items, int position, @NonNull RecyclerView.ViewHolder holder) {
        final ReviewViewHolder vh = (ReviewViewHolder) holder;
        final Review r = (Review) items.get(position);

        // Listeners are set anew on each bind, so a recycled holder acts on the review now shown,
        // which the lambda captures as r.
        vh.mView.setOnClickListener(v -> {
            Bundle bundle = ReviewDetailPresenter.createBundle(r.getId());
            BaseFragmentActivity.startActivity(mActivity, ReviewDetailFragment
                    .class.getName(), bundle);
        });

        vh.avatar.setUsers(r.getAuthor(), mFollowedUsers);
        vh.title.setText(r.getTitle());

        // Uses the author name and the review's own posted-at time.
        vh.mTxtAuthorPostedAtSpan.setText(Utils.getAuthorPostedAtSpannable(mActivity, r.getAuthor().getName(), r
                .getPostedAt().getTime()));
        // Without an overall rating, both the stars and their description are hidden. Each branch
        // sets both views, so a recycled row never keeps the other state.
        if (r.getOverallRating() != null) {
            vh.rating.setRating(r.getOverallRating().getRating());
            vh.rating.setVisibility(View.VISIBLE);
            vh.ratingDescr.setVisibility(View.VISIBLE);
        } else {
            vh.rating.setVisibility(View.GONE);
            vh.ratingDescr.setVisibility(View.GONE);
        }


        vh.avatar.setOnClickListener(v -> {
            // The cast needs the activity to be a BaseFragmentActivity. Doctors get
            // DoctorProfileFragment with an extra false argument, and others get
            // UserProfileFragment.
            BaseFragmentActivity baseActivity = (BaseFragmentActivity) mActivity;
            if (Utils.isUserDoctor(r.getAuthor())) {
                BaseFragmentActivity.startActivity(baseActivity, DoctorProfileFragment.class
                                .getName(),
                        DoctorProfilePresenter.getArguments(r.getAuthor().getId()), false);
            } else {
                Bundle bundle = UserProfilePresenter.getArguments(r.getAuthor().getId());
                BaseFragmentActivity.startActivity(mActivity, UserProfileFragment.class.getName
                        (), bundle);

            }
        });
        // The text and the icon both derive from the same worth-it string through
        // Constants.SatisfactionLevel.
        vh.satisfied.setText(Constants.SatisfactionLevel.satisfactionLevelForString(mActivity, r.getWorthIt()));
        vh.imgSatisfied.setImageResource(Constants.SatisfactionLevel.satisfactionIconForString(r.getWorthIt()));
        // The price is truncated to an int and appended after a comma and two spaces. For example,
        // price 1250.9 with currency EUR gives ",  1250 EUR". A zero or negative price leaves the
        // field empty.
        if (r.getPrice() > 0) {
            vh.txtPrice.setText(String.format(",  %s %s", (int) r.getPrice(), r.getCurrency()));
        } else {
            // recycled holders must not keep a previous review's price
            vh.txtPrice.setText("");
        }

        // Likes are shown as the plain decimal count.
        vh.txtLikeCount.setText(String.valueOf(r.getLikes()));

        vh.body.setText(r.getBody());
    }

    static class ReviewViewHolder extends RecyclerView.ViewHolder {

        final View mView;

        @InjectView(R.id.avatar_feed_header)
        AvatarWidget avatar;

        @InjectView(R.id.text_feed_header_title)
        TextView title;

        @InjectView(R.id.text_review_satisfied)
        TextView satisfied;

        @InjectView(R.id.img_review_satisfied)
        ImageView imgSatisfied;

        @InjectView(R.id.txt_review_price)
        TextView txtPrice;

        @InjectView(R.id.text_review_body)
        TextView body;

        @InjectView(R.id.text_review_rating_descr)
        TextView ratingDescr;

        @InjectView(R.id.review_rating)
        RatingBar rating;

        @InjectView(R.id.spannable_author_posted_at)
        TextView mTxtAuthorPostedAtSpan;

        @InjectView(R.id.text_comment_post_like)
        TextView txtLikeCount;

        /**
         * Injection fills all ten annotated fields before mView is stored, so the holder is
         * complete when the constructor returns.
         */
        public ReviewViewHolder(View view) {
            super(view);
            ButterKnife.inject(this, view);
            mView = view;
        }
    }

}
