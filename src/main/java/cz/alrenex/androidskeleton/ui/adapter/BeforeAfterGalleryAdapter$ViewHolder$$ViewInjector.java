package cz.alrenex.androidskeleton.ui.adapter;

import android.view.View;

import cz.alrenex.androidskeleton.R;

/** ViewInjector for cz.alrenex.androidskeleton.ui.adapter.BeforeAfterGalleryAdapter.ViewHolder */
public class BeforeAfterGalleryAdapter$ViewHolder$$ViewInjector<T extends cz.alrenex.androidskeleton.ui.adapter.BeforeAfterGalleryAdapter.ViewHolder> implements butterknife.ButterKnife.Injector<T> {

  @Override public void inject(final butterknife.ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = (View) finder.findRequiredView(source, R.id.text_treatment, "field 'title'");
    target.title = finder.castView(view, R.id.text_treatment, "field 'title'");
    view = (View) finder.findRequiredView(source, R.id.image_before, "field 'imageBefore'");
    target.imageBefore = finder.castView(view, R.id.image_before, "field 'imageBefore'");
    view = (View) finder.findRequiredView(source, R.id.image_after, "field 'imageAfter'");
    target.imageAfter = finder.castView(view, R.id.image_after, "field 'imageAfter'");
  }

  @Override public void reset(T target) {
    target.title = null;
    target.imageBefore = null;
    target.imageAfter = null;
  }
}
