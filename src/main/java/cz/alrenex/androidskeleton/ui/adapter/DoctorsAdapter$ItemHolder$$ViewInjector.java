/*
 * Binds the views of one doctor row to the public fields of a DoctorsAdapter.ItemHolder and
 * unbinds them again. inject fills all eight fields in one pass over the row's views, and reset
 * sets the same eight fields back to null.
 */
package cz.alrenex.androidskeleton.ui.adapter;

import android.view.View;
import android.widget.LinearLayout;
import android.widget.RatingBar;
import android.widget.TextView;

import butterknife.ButterKnife;

import cz.alrenex.androidskeleton.R;
import cz.alrenex.androidskeleton.ui.widget.AvatarWidget;

/**
 * T is bounded by ItemHolder so that the field assignments compile for that holder and for any
 * subclass of it.
 */
public class DoctorsAdapter$ItemHolder$$ViewInjector<T extends DoctorsAdapter.ItemHolder> implements ButterKnife.Injector<T> {
  /**
   * Each step runs in two parts: the view is looked up by id as required, then cast to the field's
   * type. The quoted field name is only there to label errors for a missing or wrongly typed view.
   */
  @Override public void inject(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = (View) finder.findRequiredView(source, R.id.avatar, "field 'avatar'");
    target.avatar = (AvatarWidget) finder.castView(view, R.id.avatar, "field 'avatar'");
    view = (View) finder.findRequiredView(source, R.id.text_name, "field 'name'");
    target.name = (TextView) finder.castView(view, R.id.text_name, "field 'name'");
    view = (View) finder.findRequiredView(source, R.id.text_certification, "field 'certification'");
    target.certification = (TextView) finder.castView(view, R.id.text_certification, "field 'certification'");
    view = (View) finder.findRequiredView(source, R.id.text_rating_value, "field 'ratingValue'");
    target.ratingValue = (TextView) finder.castView(view, R.id.text_rating_value, "field 'ratingValue'");
    view = (View) finder.findRequiredView(source, R.id.rating_doctor, "field 'rating'");
    target.rating = (RatingBar) finder.castView(view, R.id.rating_doctor, "field 'rating'");
    view = (View) finder.findRequiredView(source, R.id.text_reviews, "field 'reviews'");
    target.reviews = (TextView) finder.castView(view, R.id.text_reviews, "field 'reviews'");
    // The online indicator is stored as a plain View, so it needs no cast.
    view = (View) finder.findRequiredView(source, R.id.indicator_online, "field 'online'");
    target.online = view;
    view = (View) finder.findRequiredView(source, R.id.container_reviews, "field 'containerReviews'");
    target.containerReviews = (LinearLayout) finder.castView(view, R.id.container_reviews, "field 'containerReviews'");
  }

  /**
   * Clears every injected field so that the holder no longer keeps references to the row's views.
   */
  @Override public void reset(T target) {
    target.avatar = null;
    target.name = null;
    target.certification = null;
    target.ratingValue = null;
    target.rating = null;
    target.reviews = null;
    target.online = null;
    target.containerReviews = null;
  }
}
