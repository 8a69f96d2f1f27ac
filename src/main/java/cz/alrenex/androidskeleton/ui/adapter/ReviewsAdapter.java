/*
 * Shows a paged list of reviews, each row filled from a ReviewListObject, with an optional
 * trailing progress row while more data loads. setLoadMoreEnabled toggles that row. getItemCount
 * adds it, getItemViewType marks its position as type 4, and onCreateViewHolder turns that type
 * into a ProgressHolder while every other type gets an ItemHolder. onBindViewHolder fills only
 * ItemHolder rows, so the progress row needs no data.
 */
package cz.alrenex.androidskeleton.ui.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RatingBar;
import android.widget.TextView;

import butterknife.ButterKnife;
import butterknife.InjectView;

import cz.alrenex.androidskeleton.Constants;
import cz.alrenex.androidskeleton.R;
import cz.alrenex.androidskeleton.domain.response.object.ReviewListObject;
import cz.alrenex.androidskeleton.ui.adapter.base.BaseRecyclerViewAdapter;
import cz.alrenex.androidskeleton.ui.widget.AvatarWidget;
import cz.alrenex.androidskeleton.utils.Utils;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.List;
import java.util.Locale;

public class ReviewsAdapter extends BaseRecyclerViewAdapter<ReviewListObject, ReviewsAdapter.ViewHolder> {

    public static final String TAG = ReviewsAdapter.class.getName();
    /**
     * When true, the list ends with one extra progress row that has no data behind it.
     */
    private boolean mLoadMoreEnabled;
    private boolean isDoctorReviews; // if true display reviews for doctor if false for user

    public ReviewsAdapter(Context context, List<ReviewListObject> entities, boolean doctorReviews) {
        super(context, entities);
        this.isDoctorReviews = doctorReviews;
    }

    @Override
    public ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        final ViewHolder holder;
        View view;
        // Type 4 is the progress row; any other value, in practice the 5 returned by
        // getItemViewType, inflates a review row.
        switch (viewType) {
            case 4: // progress item
                view = LayoutInflater.from(getContext()).inflate(R.layout.item_progress, parent, false);
                holder = new ProgressHolder(view);
                break;
            default:
                view = LayoutInflater.from(parent.getContext()).inflate(R.layout.list_item_review, parent, false);
                holder = new ItemHolder(view);

                break;
        }
        return holder;
    }

    @Override
    public void onBindViewHolder(ViewHolder myholder, int listPosition) {
        // bind
        if (myholder instanceof ItemHolder) {
            ItemHolder holder = (ItemHolder) myholder;
            ReviewListObject item = getItem(listPosition);
            holder.avatar.setUser(item.getAuthor());
            holder.title.setText(item.getTitle());
            // The timestamp string is parsed with a zone-offset pattern. On ParseException the
            // stack trace is printed and postedAt stays 0, so the row still binds, with the epoch
            // as its date.
            long postedAt = 0;
            try {
                 postedAt = new SimpleDateFormat("yyyy-MM-dd'T'HH:mm:ssZZZZZ", Locale.getDefault()).parse(item.getPostedAt()).getTime();
            } catch (ParseException e) {
                e.printStackTrace();
            }

            holder.postedAt.setText(Utils.getAuthorPostedAtSpannable(getContext(), item.getAuthor().getName(), postedAt));

            holder.imgSatisfied.setImageResource(Constants.SatisfactionLevel.satisfactionIconForString(item.getWorthIt()));
            holder.satisfied.setText(Constants.SatisfactionLevel.satisfactionLevelForString(getContext(), item.getWorthIt()));
            // Only a positive price is shown, for example 250 with EUR becomes ',  250 EUR';
            // otherwise the text is cleared so a recycled row does not keep an earlier review's
            // price.
            if (item.getPrice() > 0) {
                holder.txtReviewPrice.setText(String.format(",  %s %s", item.getPrice(), item.getCurrency()));
            } else {
                holder.txtReviewPrice.setText("");
            }
            holder.body.setText(item.getBody());
            // The rating bar and its label show only for a non-null rating above 0; both are
            // hidden otherwise so a recycled row resets.
            if( item.getOverallRating() != null &&  item.getOverallRating().getRating() > 0) {
                holder.rating.setVisibility(View.VISIBLE);
                holder.txtRatingDescription.setVisibility(View.VISIBLE);
                holder.rating.setRating(item.getOverallRating().getRating());
            } else {
                holder.rating.setVisibility(View.GONE);
                holder.txtRatingDescription.setVisibility(View.GONE);
            }
        }

    }

    /**
     * True if you want to display "loading item" on your list. E.g. when downloading next page of
     * data
     * @param loadMoreEnabled Make progresBar visible
     */
    public void setLoadMoreEnabled(boolean loadMoreEnabled) {
        mLoadMoreEnabled = loadMoreEnabled;
    }

    @Override
    public int getItemCount() {
        // Null data gives 0 rows even when load-more is on. For example, 10 reviews with load-more
        // on give 11 rows, the last being the progress row.
        if (getData() == null) {
            return 0;
        } else if (mLoadMoreEnabled) {
            return super.getItemCount() + 1;
        }
        return super.getItemCount();
    }

    @Override
    public int getItemViewType(int position) {
        // Only the last position is type 4, and only while load-more is on: with 10 reviews and
        // the flag set, position 10 is type 4 and positions 0 to 9 are type 5.
        return mLoadMoreEnabled && position == getItemCount() - 1 ? 4 : 5;
    }

    /**
     * Common holder type for both row kinds, so the adapter is typed on one class while
     * onBindViewHolder tells the kinds apart with instanceof.
     */
    public class ViewHolder extends BaseRecyclerViewAdapter.ViewHolder {

        public ViewHolder(View view) {
            super(view);
        }
    }

    public class ItemHolder extends ViewHolder {

        @InjectView(R.id.avatar_feed_header)
        public AvatarWidget avatar;

        @InjectView(R.id.text_feed_header_title)
        public TextView title;

        @InjectView(R.id.spannable_author_posted_at)
        public TextView postedAt;

        @InjectView(R.id.text_satisfied)
        public TextView satisfied;

        @InjectView(R.id.text_body)
        public TextView body;

        @InjectView(R.id.review_rating)
        public RatingBar rating;

        @InjectView(R.id.img_review_satisfied)
        ImageView imgSatisfied;

        @InjectView(R.id.txt_review_price)
        TextView txtReviewPrice;

        @InjectView(R.id.text_review_rating_descr)
        TextView txtRatingDescription;

        public ItemHolder(View itemView) {
            super(itemView);
            ButterKnife.inject(this, itemView);
        }
    }

    public class ProgressHolder extends ViewHolder {
        public ProgressHolder(View itemView) {
            super(itemView);
        }

    }
}
