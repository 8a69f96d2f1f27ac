/*
 * Binds the nine review-list row views into a ReviewsAdapter.ItemHolder. inject fetches each view
 * by resource id with findRequiredView and casts it with castView to the field's declared type,
 * and reset clears the same nine fields. ItemHolder's constructor reaches this class through
 * ButterKnife.inject, so the ids here must match its annotations.
 */
package cz.alrenex.androidskeleton.ui.adapter;

import android.view.View;

import butterknife.ButterKnife;

import cz.alrenex.androidskeleton.R;

public class ReviewsAdapter$ItemHolder$$ViewInjector<T extends ReviewsAdapter.ItemHolder> implements ButterKnife.Injector<T> {
    @Override public void inject(final ButterKnife.Finder finder, final T target, Object source) {
        View view;
        // Every lookup is required: if the row layout lacks one of these ids, injection stops with
        // an error that names the field from the description string.
        view = finder.findRequiredView(source, R.id.avatar_feed_header, "field 'avatar'");
        target.avatar = finder.castView(view, R.id.avatar_feed_header, "field 'avatar'");
        view = finder.findRequiredView(source, R.id.text_feed_header_title, "field 'title'");
        target.title = finder.castView(view, R.id.text_feed_header_title, "field 'title'");
        view = finder.findRequiredView(source, R.id.spannable_author_posted_at, "field 'postedAt'");
        target.postedAt = finder.castView(view, R.id.spannable_author_posted_at, "field 'postedAt'");
        view = finder.findRequiredView(source, R.id.text_satisfied, "field 'satisfied'");
        target.satisfied = finder.castView(view, R.id.text_satisfied, "field 'satisfied'");
        view = finder.findRequiredView(source, R.id.text_body, "field 'body'");
        target.body = finder.castView(view, R.id.text_body, "field 'body'");
        view = finder.findRequiredView(source, R.id.review_rating, "field 'rating'");
        target.rating = finder.castView(view, R.id.review_rating, "field 'rating'");
        view = finder.findRequiredView(source, R.id.img_review_satisfied, "field 'imgSatisfied'");
        target.imgSatisfied = finder.castView(view, R.id.img_review_satisfied, "field 'imgSatisfied'");
        view = finder.findRequiredView(source, R.id.txt_review_price, "field 'txtReviewPrice'");
        target.txtReviewPrice = finder.castView(view, R.id.txt_review_price, "field 'txtReviewPrice'");
        // This id, text_review_rating_descr, is also bound by the review detail header injector,
        // so both layouts carry a view with it.
        view = finder.findRequiredView(source, R.id.text_review_rating_descr, "field 'txtRatingDescription'");
        target.txtRatingDescription = finder.castView(view, R.id.text_review_rating_descr, "field 'txtRatingDescription'");
    }


    /**
     * Nulls exactly the fields that inject assigns, so a released holder keeps no view references.
     */
    @Override public void reset(T target) {
        target.avatar = null;
        target.title = null;
        target.postedAt = null;
        target.satisfied = null;
        target.body = null;
        target.rating = null;
        target.imgSatisfied = null;
        target.txtReviewPrice = null;
        target.txtRatingDescription = null;
    }
}
