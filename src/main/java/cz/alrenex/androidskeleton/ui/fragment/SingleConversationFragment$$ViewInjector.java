/*
 * Binds SingleConversationFragment's message list and sending bar by id; both are required, and
 * each is cast to its field type. reset clears both fields, so the fragment keeps no views after
 * its view is destroyed.
 */
package cz.alrenex.androidskeleton.ui.fragment;

import android.view.View;

import butterknife.ButterKnife;

import cz.alrenex.androidskeleton.R;

public class SingleConversationFragment$$ViewInjector<T extends cz.alrenex.androidskeleton.ui.fragment.SingleConversationFragment> implements ButterKnife.Injector<T> {
  @Override public void inject(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.recycler_single_conversation, "field 'mRecycler'");
    target.mRecycler = finder.castView(view, R.id.recycler_single_conversation, "field 'mRecycler'");
    view = finder.findRequiredView(source, R.id.sending_single_conversation, "field 'mSendingWidget'");
    target.mSendingWidget = finder.castView(view, R.id.sending_single_conversation, "field 'mSendingWidget'");
  }

  @Override public void reset(T target) {
    target.mRecycler = null;
    target.mSendingWidget = null;
  }
}
