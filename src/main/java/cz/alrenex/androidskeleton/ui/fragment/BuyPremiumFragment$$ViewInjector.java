/*
 * Connects BuyPremiumFragment's annotated fields and click method to views found in the given
 * source. inject looks up the progress bar, the content view and the buy button, and fails with a
 * message naming the field or method if any is missing. reset clears the two fields so the
 * fragment keeps no views after its view is gone. The buy button gets a debouncing listener, so
 * rapid repeat taps are dropped.
 */
package cz.alrenex.androidskeleton.ui.fragment;

import android.view.View;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import cz.alrenex.androidskeleton.R;

/**
 * Binds the premium screen's progress and content and wires the buy button.
 */
public class BuyPremiumFragment$$ViewInjector<T extends cz.alrenex.androidskeleton.ui.fragment.BuyPremiumFragment> implements ButterKnife.Injector<T> {
  @Override public void inject(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, android.R.id.progress, "field 'mProgress'");
    target.mProgress = finder.castView(view, android.R.id.progress, "field 'mProgress'");
    view = finder.findRequiredView(source, R.id.content, "field 'mContent'");
    target.mContent = view;
    view = finder.findRequiredView(source, R.id.btn_premium_buy, "method 'onBuyClicked'");
    view.setOnClickListener(
      new DebouncingOnClickListener() {
        @Override public void doClick(
          View p0
        ) {
          target.onBuyClicked();
        }
      });
  }

  @Override public void reset(T target) {
    target.mProgress = null;
    target.mContent = null;
  }
}
