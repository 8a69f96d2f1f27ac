/*
 * Binds the five annotated view fields of ConversationsFragment from the given source: the search
 * box, swipe layout, list, empty view and progress bar. inject resolves each id in turn and casts
 * it to the field's type, naming the field if an id is missing. reset sets all five back to null.
 */
package cz.alrenex.androidskeleton.ui.fragment;

import android.view.View;

import butterknife.ButterKnife;

import cz.alrenex.androidskeleton.R;

public class ConversationsFragment$$ViewInjector<T extends cz.alrenex.androidskeleton.ui.fragment.ConversationsFragment> implements ButterKnife.Injector<T> {
  @Override public void inject(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.edit_search_conversations, "field 'mEditSearch'");
    target.mEditSearch = finder.castView(view, R.id.edit_search_conversations, "field 'mEditSearch'");
    view = finder.findRequiredView(source, R.id.swipe_conversations, "field 'mSwipe'");
    target.mSwipe = finder.castView(view, R.id.swipe_conversations, "field 'mSwipe'");
    view = finder.findRequiredView(source, R.id.list_conversations, "field 'mList'");
    target.mList = finder.castView(view, R.id.list_conversations, "field 'mList'");
    // The empty view uses the platform id android.R.id.empty and is kept as a plain View without a
    // cast.
    view = finder.findRequiredView(source, android.R.id.empty, "field 'mEmpty'");
    target.mEmpty = view;
    view = finder.findRequiredView(source, R.id.progress_conversations, "field 'mProgress'");
    target.mProgress = finder.castView(view, R.id.progress_conversations, "field 'mProgress'");
  }

  /**
   * Reached from the fragment's onDestroyView through ButterKnife.reset, so no field keeps a
   * destroyed view.
   */
  @Override public void reset(T target) {
    target.mEditSearch = null;
    target.mSwipe = null;
    target.mList = null;
    target.mEmpty = null;
    target.mProgress = null;
  }
}
