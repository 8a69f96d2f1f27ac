/*
 * Binds the ten header views of the review detail list into a ReviewPostHeaderViewHolder. inject
 * runs one findRequiredView and castView pair per field, passing the same resource id to both
 * along with a field description used in error text, and reset nulls the same ten fields.
 * ButterKnife.inject in the holder's constructor reaches this class, so the field names and ids
 * here must match the holder's annotations.
 */
package cz.alrenex.androidskeleton.ui.adapter;

import android.view.View;

import butterknife.ButterKnife;

import cz.alrenex.androidskeleton.R;

public class ReviewCommentPostAdapter$ReviewPostHeaderViewHolder$$ViewInjector<T extends ReviewCommentPostAdapter.ReviewPostHeaderViewHolder> implements ButterKnife.Injector<T> {
    @Override public void inject(final ButterKnife.Finder finder, final T target, Object source) {
        View view;
        // The pairs do not depend on each other, but a missing id stops injection at that pair
        // because each lookup is required, so the fields after it stay unset.
        view = finder.findRequiredView(source, R.id.avatar_detail_header, "field 'mAvatar'");
        target.mAvatar = finder.castView(view, R.id.avatar_detail_header, "field 'mAvatar'");
        view = finder.findRequiredView(source, R.id.text_detail_header_author, "field 'mAuthor'");
        target.mAuthor = finder.castView(view, R.id.text_detail_header_author, "field 'mAuthor'");
        view = finder.findRequiredView(source, R.id.text_detail_header_posted_at, "field 'mPostedAt'");
        target.mPostedAt = finder.castView(view, R.id.text_detail_header_posted_at, "field 'mPostedAt'");
        view = finder.findRequiredView(source, R.id.text_review_detail_surgeon, "field 'mSurgeon'");
        target.mSurgeon = finder.castView(view, R.id.text_review_detail_surgeon, "field 'mSurgeon'");
        view = finder.findRequiredView(source, R.id.text_review_detail_satisfied, "field 'mSatisfied'");
        target.mSatisfied = finder.castView(view, R.id.text_review_detail_satisfied, "field 'mSatisfied'");
        view = finder.findRequiredView(source, R.id.text_review_detail_price, "field 'mPrice'");
        target.mPrice = finder.castView(view, R.id.text_review_detail_price, "field 'mPrice'");
        view = finder.findRequiredView(source, R.id.text_review_detail_header_body, "field 'mBody'");
        target.mBody = finder.castView(view, R.id.text_review_detail_header_body, "field 'mBody'");
        view = finder.findRequiredView(source, R.id.img_review_detail_satisfied, "field 'imgSatisfied'");
        target.imgSatisfied = finder.castView(view, R.id.img_review_detail_satisfied, "field 'imgSatisfied'");
        view = finder.findRequiredView(source, R.id.review_detail_rating, "field 'mRating'");
        target.mRating = finder.castView(view, R.id.review_detail_rating, "field 'mRating'");
        view = finder.findRequiredView(source, R.id.text_review_rating_descr, "field 'mRatingDescription'");
        target.mRatingDescription = finder.castView(view, R.id.text_review_rating_descr, "field 'mRatingDescription'");
    }

    /**
     * reset mirrors inject field for field; a field assigned in inject without a matching null
     * here would keep its view after the holder is released.
     */
    @Override public void reset(T target) {
        target.mAvatar = null;
        target.mAuthor = null;
        target.mPostedAt = null;
        target.mSurgeon = null;
        target.mSatisfied = null;
        target.mPrice = null;
        target.mBody = null;
        target.imgSatisfied = null;
        target.mRating = null;
        target.mRatingDescription = null;
    }
}
