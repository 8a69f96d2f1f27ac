/*
 * Binds the view with id text_item_doctor_treatments in a treatment row to the holder's title
 * field, failing with the field name if that view is missing, and nulls the field on reset.
 */
package cz.alrenex.androidskeleton.ui.adapter;

import android.view.View;

import cz.alrenex.androidskeleton.R;

/** ViewInjector for cz.alrenex.androidskeleton.ui.adapter.TreatmentAdapter.ViewHolder */
public class TreatmentAdapter$ViewHolder$$ViewInjector<T extends cz.alrenex.androidskeleton.ui.adapter.TreatmentAdapter.ViewHolder> implements butterknife.ButterKnife.Injector<T> {

  @Override public void inject(final butterknife.ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = (View) finder.findRequiredView(source, R.id.text_item_doctor_treatments, "field 'title'");
    target.title = finder.castView(view, R.id.text_item_doctor_treatments, "field 'title'");
  }

  @Override public void reset(T target) {
    target.title = null;
  }
}
