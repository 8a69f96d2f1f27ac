/*
 * Binds SendingWidget's image row, message field, send button and photo action to its fields by
 * id. It also wires a click on the photo action to onPhotoClicked; reset clears the four fields.
 */
package cz.alrenex.androidskeleton.ui.widget;

import android.view.View;
import android.widget.EditText;
import android.widget.LinearLayout;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import cz.alrenex.androidskeleton.R;

public class SendingWidget$$ViewInjector<T extends SendingWidget> implements ButterKnife.Injector<T> {
  @Override
  public void inject(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = (View) finder.findRequiredView(source, R.id.communication_layout_images, "field 'mLayImages'");
    target.mLayImages = (LinearLayout) finder.castView(view, R.id.communication_layout_images, "field 'mLayImages'");
    view = (View) finder.findRequiredView(source, R.id.edit_send_message, "field 'mEditBody'");
    target.mEditBody = (EditText) finder.castView(view, R.id.edit_send_message, "field 'mEditBody'");
    view = (View) finder.findRequiredView(source, R.id.btn_message_send, "field 'mBtnSend'");
    target.mBtnSend = view;
    // The description names both the field and the method, so a missing view is reported for both
    // uses.
    view = (View) finder.findRequiredView(source, R.id.communication_action_photo, "field 'imagePhoto' and method 'onPhotoClicked'");
    target.imagePhoto = view;
    // DebouncingOnClickListener drops clicks that arrive in quick succession, so a double tap
    // opens the photo sheet only once.
    view.setOnClickListener(
      new DebouncingOnClickListener() {
        @Override
        public void doClick(
          View p0
        ) {
          target.onPhotoClicked(
            
          );
        }
      });
  }

  @Override
  public void reset(T target) {
    // The click listener stays attached to the view after reset; only the field references are
    // cleared.
    target.mLayImages = null;
    target.mEditBody = null;
    target.mBtnSend = null;
    target.imagePhoto = null;
  }
}
