/*
 * Lists a review's ratings as one row per ReviewRating, each with a title and a RatingBar.
 * setRatings stores the list and rebuilds every row. The first entry uses the overall row layout
 * and the rest use the plain row layout. The widget hides itself when there is nothing to show.
 */
package cz.alrenex.androidskeleton.ui.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.RatingBar;
import android.widget.TextView;

import cz.alrenex.androidskeleton.R;
import cz.alrenex.androidskeleton.domain.model.ReviewRating;

import java.util.ArrayList;
import java.util.List;

public class MultipleRatingsWidget extends LinearLayout {

    public static final String TAG = MultipleRatingsWidget.class.getName();

    /**
     * Starts as an empty list in init and is only ever replaced by a non-null list, so
     * addRatingsToView can iterate it without a null check.
     */
    private List<ReviewRating> mRatings;

    public MultipleRatingsWidget(Context context) {
        super(context);
        init();
    }

    public MultipleRatingsWidget(Context context, AttributeSet attrs) {
        super(context, attrs);
        init();
    }

    /**
     * A null argument is ignored, which leaves the rows from the previous call on screen.
     */
    public void setRatings(List<ReviewRating> list) {
        if (list != null) {
            mRatings = list;

            addRatingsToView();
        }
    }

    private void addRatingsToView() {
        // The old rows are removed first, so repeated calls replace the rows rather than appending
        // to them.
        removeAllViews();
        if (mRatings == null || mRatings.isEmpty()) {
            // An empty list hides the widget; a later call that supplies ratings shows it again.
            setVisibility(GONE);
        } else {
            setVisibility(VISIBLE);
        }
        for (int i = 0; i < mRatings.size(); i++) {
            // Position, not content, decides the layout: with three ratings, index 0 gets
            // lay_rating_overall and indices 1 and 2 get lay_rating.
            if (i == 0) {
                // Inflating with attachToRoot false applies this widget's layout params to the
                // row, and addView then attaches it in list order.
                View view = LayoutInflater.from(getContext()).inflate(R.layout.lay_rating_overall, this, false);
                TextView description = (TextView) view.findViewById(R.id.text_description_overall);
                description.setText(mRatings.get(i).getTitle());
                RatingBar ratingBar = (RatingBar) view.findViewById(R.id.rating_overall);
                ratingBar.setRating(mRatings.get(i).getRating());
                addView(view);
            } else {
                View view = LayoutInflater.from(getContext()).inflate(R.layout.lay_rating, this, false);
                TextView descr = (TextView) view.findViewById(R.id.text_descr);
                descr.setText(mRatings.get(i).getTitle());
                RatingBar ratingBar = (RatingBar) view.findViewById(R.id.rating);
                ratingBar.setRating(mRatings.get(i).getRating());
                addView(view);
            }
        }
    }

    private void init() {
        mRatings = new ArrayList<>();
    }
}
