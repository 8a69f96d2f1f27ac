/*
 * Binds the profile fragment's layout views to its fields and wires its buttons to its click
 * methods, fulfilling ButterKnife's Injector contract. The fragment's ButterKnife.inject call in
 * onCreateView leads here: inject looks up each id under the source view, casts it into the
 * matching field, and for buttons attaches a listener that calls the fragment's method. reset,
 * reached through ButterKnife.reset in onDestroyView, nulls the fields again, so the fields are
 * only usable between those two calls.
 */
package cz.alrenex.androidskeleton.ui.fragment;

import android.view.View;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import cz.alrenex.androidskeleton.R;

public class MyProfileFragment$$ViewInjector<T extends cz.alrenex.androidskeleton.ui.fragment.MyProfileFragment> implements ButterKnife.Injector<T> {
  /**
   * Every lookup uses findRequiredView, so a layout missing any of these ids throws at bind time
   * instead of leaving a null field; the quoted text names the binding in that error message.
   */
  @Override public void inject(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.img_my_profile, "field 'mImgUser'");
    target.mImgUser = finder.castView(view, R.id.img_my_profile, "field 'mImgUser'");
    view = finder.findRequiredView(source, R.id.text_my_profile_name, "field 'mTextName'");
    target.mTextName = finder.castView(view, R.id.text_my_profile_name, "field 'mTextName'");
    view = finder.findRequiredView(source, R.id.txt_my_profile_mail, "field 'mTxtMail'");
    target.mTxtMail = finder.castView(view, R.id.txt_my_profile_mail, "field 'mTxtMail'");
    view = finder.findRequiredView(source, R.id.progress, "field 'mProgress'");
    target.mProgress = finder.castView(view, R.id.progress, "field 'mProgress'");
    view = finder.findRequiredView(source, R.id.content, "field 'mContent'");
    target.mContent = finder.castView(view, R.id.content, "field 'mContent'");
    // This button is both stored in a field and given a click listener, which is why its
    // description names both the field and the method.
    view = finder.findRequiredView(source, R.id.btn_notifications, "field 'btnNotifications' and method 'onNotificationsClicked'");
    target.btnNotifications = finder.castView(view, R.id.btn_notifications, "field 'btnNotifications'");
    // ButterKnife's debouncing listener ignores rapid repeated taps, so a double tap does not run
    // the handler twice in a row.
    view.setOnClickListener(
      new DebouncingOnClickListener() {
        @Override public void doClick(
          View p0
        ) {
          target.onNotificationsClicked();
        }
      });
    view = finder.findRequiredView(source, R.id.notification_badge, "field 'imgNotificationBadge'");
    target.imgNotificationBadge = finder.castView(view, R.id.notification_badge, "field 'imgNotificationBadge'");
    // From here on the buttons only get listeners and are kept in no field, so reset has nothing
    // to clear for them.
    view = finder.findRequiredView(source, R.id.btn_sign_out, "method 'onSignOutClicked'");
    view.setOnClickListener(
      new DebouncingOnClickListener() {
        @Override public void doClick(
          View p0
        ) {
          target.onSignOutClicked();
        }
      });
    view = finder.findRequiredView(source, R.id.btn_my_reviews, "method 'onMyReviewsClicked'");
    view.setOnClickListener(
      new DebouncingOnClickListener() {
        @Override public void doClick(
          View p0
        ) {
          target.onMyReviewsClicked();
        }
      });
    view = finder.findRequiredView(source, R.id.btn_your_treatments, "method 'onYourTreatmentsClicked'");
    view.setOnClickListener(
      new DebouncingOnClickListener() {
        @Override public void doClick(
          View p0
        ) {
          target.onYourTreatmentsClicked();
        }
      });
    view = finder.findRequiredView(source, R.id.btn_followed_surgeons, "method 'onFollowedSurgeonsClicked'");
    view.setOnClickListener(
      new DebouncingOnClickListener() {
        @Override public void doClick(
          View p0
        ) {
          target.onFollowedSurgeonsClicked();
        }
      });
    view = finder.findRequiredView(source, R.id.btn_feedback, "method 'onFeedbackClicked'");
    view.setOnClickListener(
      new DebouncingOnClickListener() {
        @Override public void doClick(
          View p0
        ) {
          target.onFeedbackClicked();
        }
      });
    view = finder.findRequiredView(source, R.id.btn_rate_app, "method 'onRateAppClicked'");
    view.setOnClickListener(
      new DebouncingOnClickListener() {
        @Override public void doClick(
          View p0
        ) {
          target.onRateAppClicked();
        }
      });
    view = finder.findRequiredView(source, R.id.btn_settings, "method 'onSettingsClicked'");
    view.setOnClickListener(
      new DebouncingOnClickListener() {
        @Override public void doClick(
          View p0
        ) {
          target.onSettingsClicked();
        }
      });
  }

  /**
   * Only the seven field-backed views are nulled; the click listeners are not removed from their
   * views.
   */
  @Override public void reset(T target) {
    target.mImgUser = null;
    target.mTextName = null;
    target.mTxtMail = null;
    target.mProgress = null;
    target.mContent = null;
    target.btnNotifications = null;
    target.imgNotificationBadge = null;
  }
}
