/*
 * Fills the ten annotated view fields of a review row holder by resource id, and nulls them again
 * in reset. Each lookup through the finder fails instead of returning null when the id is missing
 * from the row layout. The cast then gives each view its field's type, so rating becomes a
 * RatingBar and imgSatisfied an ImageView.
 */
package cz.alrenex.androidskeleton.ui.adapter.delegate;

import android.view.View;

import butterknife.ButterKnife;

import cz.alrenex.androidskeleton.R;

public class ReviewAdapterDelegate$ReviewViewHolder$$ViewInjector<T extends ReviewAdapterDelegate.ReviewViewHolder> implements ButterKnife.Injector<T> {
  /**
   * Lookups run in field order, so the first missing id in that order is the one reported. The
   * quoted text names the field in the failure message.
   */
  @Override public void inject(ButterKnife.Finder finder, T target, Object source) {
    View view;
    // The avatar and title ids are the same ones the image-collection row injects, so both row
    // layouts share that header.
    view = finder.findRequiredView(source, R.id.avatar_feed_header, "field 'avatar'");
    target.avatar = finder.castView(view, R.id.avatar_feed_header, "field 'avatar'");

    view = finder.findRequiredView(source, R.id.text_feed_header_title, "field 'title'");
    target.title = finder.castView(view, R.id.text_feed_header_title, "field 'title'");

    view = finder.findRequiredView(source, R.id.text_review_satisfied, "field 'satisfied'");
    target.satisfied = finder.castView(view, R.id.text_review_satisfied, "field 'satisfied'");

    view = finder.findRequiredView(source, R.id.img_review_satisfied, "field 'imgSatisfied'");
    target.imgSatisfied = finder.castView(view, R.id.img_review_satisfied, "field 'imgSatisfied'");

    view = finder.findRequiredView(source, R.id.txt_review_price, "field 'txtPrice'");
    target.txtPrice = finder.castView(view, R.id.txt_review_price, "field 'txtPrice'");

    view = finder.findRequiredView(source, R.id.text_review_body, "field 'body'");
    target.body = finder.castView(view, R.id.text_review_body, "field 'body'");

    view = finder.findRequiredView(source, R.id.text_review_rating_descr, "field 'ratingDescr'");
    target.ratingDescr = finder.castView(view, R.id.text_review_rating_descr, "field 'ratingDescr'");

    view = finder.findRequiredView(source, R.id.review_rating, "field 'rating'");
    target.rating = finder.castView(view, R.id.review_rating, "field 'rating'");

    view = finder.findRequiredView(source, R.id.spannable_author_posted_at, "field 'mTxtAuthorPostedAtSpan'");
    target.mTxtAuthorPostedAtSpan = finder.castView(view, R.id.spannable_author_posted_at, "field 'mTxtAuthorPostedAtSpan'");

    view = finder.findRequiredView(source, R.id.text_comment_post_like, "field 'txtLikeCount'");
    target.txtLikeCount = finder.castView(view, R.id.text_comment_post_like, "field 'txtLikeCount'");
  }

  /**
   * Clears exactly the fields that inject set, dropping the holder's references to the row views.
   */
  @Override public void reset(T target) {
    target.avatar = null;
    target.title = null;
    target.satisfied = null;
    target.imgSatisfied = null;
    target.txtPrice = null;
    target.body = null;
    target.ratingDescr = null;
    target.rating = null;
    target.mTxtAuthorPostedAtSpan = null;
    target.txtLikeCount = null;
  }
}
