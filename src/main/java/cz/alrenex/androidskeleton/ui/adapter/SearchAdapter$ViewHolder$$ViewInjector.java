/*
 * Binds the view with id text inside a search row to the holder's text field, and clears that
 * field again on reset.
 */
package cz.alrenex.androidskeleton.ui.adapter;

import android.view.View;

import cz.alrenex.androidskeleton.R;

/** ViewInjector for cz.alrenex.androidskeleton.ui.adapter.SearchAdapter.ViewHolder */
public class SearchAdapter$ViewHolder$$ViewInjector<T extends cz.alrenex.androidskeleton.ui.adapter.SearchAdapter.ViewHolder> implements butterknife.ButterKnife.Injector<T> {

  @Override public void inject(final butterknife.ButterKnife.Finder finder, final T target, Object source) {
    View view;
    // Fails with the field name in its message when the layout has no such view.
    view = (View) finder.findRequiredView(source, R.id.text, "field 'text'");
    target.text = finder.castView(view, R.id.text, "field 'text'");
  }

  @Override public void reset(T target) {
    target.text = null;
  }
}
