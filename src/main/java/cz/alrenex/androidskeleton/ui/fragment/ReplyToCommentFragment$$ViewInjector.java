/*
 * Binds the nine view fields of a ReplyToCommentFragment to views found by resource id in the
 * given source, and clears them again. For each field, inject first looks the view up with
 * findRequiredView and then converts it to the field's declared type with castView. The quoted
 * text passed to both calls names the field in any error the finder raises for that id. reset
 * nulls the same nine fields, so the fragment no longer refers to a view hierarchy it has
 * discarded.
 */
package cz.alrenex.androidskeleton.ui.fragment;

import android.support.v4.widget.NestedScrollView;
import android.view.View;
import android.widget.HorizontalScrollView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

import butterknife.ButterKnife;

import cz.alrenex.androidskeleton.R;
import cz.alrenex.androidskeleton.ui.widget.AvatarWidget;
import cz.alrenex.androidskeleton.ui.widget.SendingWidget;

public class ReplyToCommentFragment$$ViewInjector<T extends cz.alrenex.androidskeleton.ui.fragment.ReplyToCommentFragment> implements ButterKnife.Injector<T> {
  @Override public void inject(ButterKnife.Finder finder, final T target, Object source) {
    View view;
    // A required lookup fails at once when the layout lacks the id, so every id listed here must
    // exist in the layout the fragment inflates.
    view = finder.findRequiredView(source, R.id.sending_reply_to, "field 'mSendingWidget'");
    target.mSendingWidget = finder.castView(view, R.id.sending_reply_to, "field 'mSendingWidget'");
    view = finder.findRequiredView(source, R.id.content, "field 'mContent'");
    target.mContent = finder.castView(view, R.id.content, "field 'mContent'");
    // The progress bar uses the platform id android.R.id.progress rather than an app resource id,
    // so the layout must declare it under that id.
    view = finder.findRequiredView(source, android.R.id.progress, "field 'mProgress'");
    target.mProgress = finder.castView(view, android.R.id.progress, "field 'mProgress'");
    view = finder.findRequiredView(source, R.id.container_photos, "field 'mContainerPhotos'");
    target.mContainerPhotos = finder.castView(view, R.id.container_photos, "field 'mContainerPhotos'");
    view = finder.findRequiredView(source, R.id.horizontal_view_photos, "field 'mHorizontalViewPhotos'");
    target.mHorizontalViewPhotos = finder.castView(view, R.id.horizontal_view_photos, "field 'mHorizontalViewPhotos'");
    view = finder.findRequiredView(source, R.id.img_conversation_avatar, "field 'mAvatar'");
    target.mAvatar = finder.castView(view, R.id.img_conversation_avatar, "field 'mAvatar'");
    view = finder.findRequiredView(source, R.id.text_name, "field 'mTextName'");
    target.mTextName = finder.castView(view, R.id.text_name, "field 'mTextName'");
    view = finder.findRequiredView(source, R.id.text_time, "field 'mTextTime'");
    target.mTextTime = finder.castView(view, R.id.text_time, "field 'mTextTime'");
    view = finder.findRequiredView(source, R.id.text_message, "field 'mTextMessage'");
    target.mTextMessage = finder.castView(view, R.id.text_message, "field 'mTextMessage'");
  }

  /**
   * Nulling has no order dependency; it must cover every field that inject sets, or a stale view
   * reference stays on the fragment.
   */
  @Override public void reset(T target) {
    target.mSendingWidget = null;
    target.mContent = null;
    target.mProgress = null;
    target.mContainerPhotos = null;
    target.mHorizontalViewPhotos = null;
    target.mAvatar = null;
    target.mTextName = null;
    target.mTextTime = null;
    target.mTextMessage = null;
  }
}
