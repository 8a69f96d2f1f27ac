/*
 * Binds TreatmentBAImagesFragment's list and progress bar from a view source, and clears them
 * again. inject fills both fields, and reset sets them to null so that the fragment keeps no views
 * once its view is gone.
 */
package cz.alrenex.androidskeleton.ui.fragment;

import android.view.View;

import butterknife.ButterKnife;

import cz.alrenex.androidskeleton.R;

/** ViewInjector for cz.alrenex.androidskeleton.ui.fragment.TreatmentBAImagesFragment */
public class TreatmentBAImagesFragment$$ViewInjector<T extends cz.alrenex.androidskeleton.ui.fragment.TreatmentBAImagesFragment> implements ButterKnife.Injector<T> {
  @Override public void inject(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    // findRequiredView stops inject with the quoted field description when the layout lacks this
    // id.
    view = finder.findRequiredView(source, R.id.recycler_treatment_images, "field 'mRecycler'");
    target.mRecycler = finder.castView(view, R.id.recycler_treatment_images, "field 'mRecycler'");
    view = finder.findRequiredView(source, android.R.id.progress, "field 'mProgress'");
    target.mProgress = finder.castView(view, android.R.id.progress, "field 'mProgress'");
  }

  @Override public void reset(T target) {
    target.mRecycler = null;
    target.mProgress = null;
  }
}
