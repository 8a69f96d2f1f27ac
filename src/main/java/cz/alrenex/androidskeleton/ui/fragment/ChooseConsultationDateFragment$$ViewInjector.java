/*
 * Binds ChooseConsultationDateFragment's month label and time field, and wires two click handlers.
 * The time field gets both a field binding and a listener that calls onContextMenuClicked. The
 * confirm button gets only a listener that calls onConfirmedClicked. Both listeners are
 * DebouncingOnClickListener, which drops rapid repeated clicks. reset nulls the two fields but
 * leaves the listeners set on the views.
 */
package cz.alrenex.androidskeleton.ui.fragment;

import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import cz.alrenex.androidskeleton.R;

public class ChooseConsultationDateFragment$$ViewInjector<T extends cz.alrenex.androidskeleton.ui.fragment.ChooseConsultationDateFragment> implements ButterKnife.Injector<T> {
  @Override public void inject(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.text_month, "field 'mTextMonth'");
    target.mTextMonth = finder.castView(view, R.id.text_month, "field 'mTextMonth'");
    view = finder.findRequiredView(source, R.id.edit_pick_time, "field 'mEditPickTime' and method 'onContextMenuClicked'");
    target.mEditPickTime = finder.castView(view, R.id.edit_pick_time, "field 'mEditPickTime'");
    view.setOnClickListener(
      new DebouncingOnClickListener() {
        @Override public void doClick(
          View p0
        ) {
          target.onContextMenuClicked(p0);
        }
      });
    // No field is kept for the confirm button, so reset has nothing to clear for it.
    view = finder.findRequiredView(source, R.id.btn_consultation_confirm, "method 'onConfirmedClicked'");
    view.setOnClickListener(
      new DebouncingOnClickListener() {
        @Override public void doClick(
          View p0
        ) {
          target.onConfirmedClicked(p0);
        }
      });
  }

  @Override public void reset(T target) {
    target.mTextMonth = null;
    target.mEditPickTime = null;
  }
}
