/*
 * Binds the two child views of AvatarWidget's inflated layout to its mAvatar and mBadge fields by
 * id and casts each one to its field type. inject fills the fields and reset clears them, so a
 * widget can drop its view references.
 */
package cz.alrenex.androidskeleton.ui.widget;

import android.view.View;
import android.widget.ImageView;

import butterknife.ButterKnife;

import cz.alrenex.androidskeleton.R;

import de.hdodenhof.circleimageview.CircleImageView;

public class AvatarWidget$$ViewInjector<T extends AvatarWidget> implements ButterKnife.Injector<T> {
  @Override
  public void inject(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    // findRequiredView fails, and names the field in its message, when the layout has no view with
    // this id, so a renamed id shows up at inject time.
    view = (View) finder.findRequiredView(source, R.id.img_avatar, "field 'mAvatar'");
    target.mAvatar = (CircleImageView) finder.castView(view, R.id.img_avatar, "field 'mAvatar'");
    view = (View) finder.findRequiredView(source, R.id.img_avatar_badge, "field 'mBadge'");
    target.mBadge = (ImageView) finder.castView(view, R.id.img_avatar_badge, "field 'mBadge'");
  }

  @Override
  public void reset(T target) {
    // Nulling both fields releases the views; any setter on the widget that runs after reset would
    // dereference null.
    target.mAvatar = null;
    target.mBadge = null;
  }
}
