/*
 * Binds the before and after image views of a treatment image row to the holder's imageBefore and
 * imageAfter fields, and nulls both on reset.
 */
package cz.alrenex.androidskeleton.ui.adapter;

import android.view.View;

import cz.alrenex.androidskeleton.R;

/** ViewInjector for cz.alrenex.androidskeleton.ui.adapter.TreatmentBAImagesAdapter.ViewHolder */
public class TreatmentBAImagesAdapter$ViewHolder$$ViewInjector<T extends cz.alrenex.androidskeleton.ui.adapter.TreatmentBAImagesAdapter.ViewHolder> implements butterknife.ButterKnife.Injector<T> {

  @Override public void inject(final butterknife.ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = (View) finder.findRequiredView(source, R.id.image_before, "field 'imageBefore'");
    target.imageBefore = finder.castView(view, R.id.image_before, "field 'imageBefore'");
    // Each field is looked up separately, so a layout missing either id fails with that field's
    // name.
    view = (View) finder.findRequiredView(source, R.id.image_after, "field 'imageAfter'");
    target.imageAfter = finder.castView(view, R.id.image_after, "field 'imageAfter'");
  }

  @Override public void reset(T target) {
    target.imageBefore = null;
    target.imageAfter = null;
  }
}
