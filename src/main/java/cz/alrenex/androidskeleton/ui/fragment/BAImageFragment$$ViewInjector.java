/*
 * Binds BAImageFragment's before and after image views from a view hierarchy and clears them
 * again. inject looks up each id with findRequiredView, which fails with the quoted description if
 * the id is absent, then casts the view into the field.
 */
package cz.alrenex.androidskeleton.ui.fragment;

import android.view.View;
import android.widget.ImageView;

import butterknife.ButterKnife;

import cz.alrenex.androidskeleton.R;

public class BAImageFragment$$ViewInjector<T extends cz.alrenex.androidskeleton.ui.fragment.BAImageFragment> implements ButterKnife.Injector<T> {
  @Override public void inject(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.image_before, "field 'mImageBefore'");
    target.mImageBefore = finder.castView(view, R.id.image_before, "field 'mImageBefore'");
    view = finder.findRequiredView(source, R.id.image_after, "field 'mImageAfter'");
    target.mImageAfter = finder.castView(view, R.id.image_after, "field 'mImageAfter'");
  }

  @Override public void reset(T target) {
    target.mImageBefore = null;
    target.mImageAfter = null;
  }
}
