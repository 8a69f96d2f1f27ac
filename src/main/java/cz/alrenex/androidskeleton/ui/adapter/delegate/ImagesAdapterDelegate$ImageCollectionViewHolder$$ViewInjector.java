/*
 * Fills the four annotated view fields of an image-collection row holder from a view tree, and
 * clears them again. inject looks up each id through the finder, which fails instead of returning
 * null when the id is absent. It then casts the view to the field's declared type. reset nulls the
 * same four fields.
 */
package cz.alrenex.androidskeleton.ui.adapter.delegate;

import android.view.View;

import butterknife.ButterKnife;

import cz.alrenex.androidskeleton.R;

public class ImagesAdapterDelegate$ImageCollectionViewHolder$$ViewInjector<T extends ImagesAdapterDelegate.ImageCollectionViewHolder> implements ButterKnife.Injector<T> {
  @Override public void inject(ButterKnife.Finder finder, T target, Object source) {
    View view;
    // The quoted text only labels the field in the failure message of the lookup or cast.
    view = finder.findRequiredView(source, R.id.avatar_feed_header, "field 'avatar'");
    target.avatar = finder.castView(view, R.id.avatar_feed_header, "field 'avatar'");

    view = finder.findRequiredView(source, R.id.text_feed_header_title, "field 'title'");
    target.title = finder.castView(view, R.id.text_feed_header_title, "field 'title'");

    view = finder.findRequiredView(source, R.id.pager_images, "field 'pagerImages'");
    target.pagerImages = finder.castView(view, R.id.pager_images, "field 'pagerImages'");

    view = finder.findRequiredView(source, R.id.spannable_author_posted_at, "field 'mTxtAuthorPostedAtSpan'");
    target.mTxtAuthorPostedAtSpan = finder.castView(view, R.id.spannable_author_posted_at, "field 'mTxtAuthorPostedAtSpan'");
  }

  @Override public void reset(T target) {
    target.avatar = null;
    target.title = null;
    target.pagerImages = null;
    target.mTxtAuthorPostedAtSpan = null;
  }
}
