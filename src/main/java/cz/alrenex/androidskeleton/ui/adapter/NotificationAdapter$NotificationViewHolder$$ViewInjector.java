/*
 * Binds the body text, date text and avatar views of one notification row to the holder's fields,
 * and reset clears the same three fields.
 */
package cz.alrenex.androidskeleton.ui.adapter;

import android.view.View;
import android.widget.TextView;

import butterknife.ButterKnife;

import cz.alrenex.androidskeleton.R;
import cz.alrenex.androidskeleton.ui.widget.AvatarWidget;

public class NotificationAdapter$NotificationViewHolder$$ViewInjector<T extends NotificationAdapter.NotificationViewHolder> implements ButterKnife.Injector<T> {
  @Override public void inject(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    // The view is looked up as required by its id; the quoted field name only labels the error
    // when it is missing.
    view = (View) finder.findRequiredView(source, R.id.text_notification_body, "field 'mTextBody'");
    target.mTextBody = (TextView) finder.castView(view, R.id.text_notification_body, "field 'mTextBody'");
    view = (View) finder.findRequiredView(source, R.id.text_notification_date, "field 'mTextDate'");
    target.mTextDate = (TextView) finder.castView(view, R.id.text_notification_date, "field 'mTextDate'");
    view = (View) finder.findRequiredView(source, R.id.avatar_notification, "field 'mImgAvatar'");
    // The cast has to match the layout, because the holder declares this field as an AvatarWidget.
    target.mImgAvatar = (AvatarWidget) finder.castView(view, R.id.avatar_notification, "field 'mImgAvatar'");
  }

  /**
   * Clears the three bound views so the holder no longer references them.
   */
  @Override public void reset(T target) {
    target.mTextBody = null;
    target.mTextDate = null;
    target.mImgAvatar = null;
  }
}
