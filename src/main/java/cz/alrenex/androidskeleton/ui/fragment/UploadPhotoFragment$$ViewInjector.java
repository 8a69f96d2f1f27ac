/*
 * Binds seven views of UploadPhotoFragment and attaches four click listeners that call the
 * fragment's treatment, before, after and send handlers. reset sets all seven fields back to null.
 */
package cz.alrenex.androidskeleton.ui.fragment;

import android.view.View;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import cz.alrenex.androidskeleton.R;

/**
 * Binds the photo upload views and wires the treatment, photo and send clicks.
 */
public class UploadPhotoFragment$$ViewInjector<T extends cz.alrenex.androidskeleton.ui.fragment.UploadPhotoFragment> implements ButterKnife.Injector<T> {
  @Override public void inject(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, android.R.id.progress, "field 'mProgress'");
    target.mProgress = finder.castView(view, android.R.id.progress, "field 'mProgress'");
    view = finder.findRequiredView(source, R.id.content, "field 'mContent'");
    // mContent is a plain View, so it is stored without castView.
    target.mContent = view;
    // The description names both the field and the click method, so a missing id reports both
    // uses.
    view = finder.findRequiredView(source, R.id.btn_upload_photo_treatment, "field 'mBtnTreatment' and method 'onTreatmentClicked'");
    target.mBtnTreatment = finder.castView(view, R.id.btn_upload_photo_treatment, "field 'mBtnTreatment'");
    // DebouncingOnClickListener ignores clicks on any such listener until its posted re-enable
    // runs, so a quick double tap calls the handler only once.
    view.setOnClickListener(
      new DebouncingOnClickListener() {
        @Override public void doClick(
          View p0
        ) {
          target.onTreatmentClicked();
        }
      });
    view = finder.findRequiredView(source, R.id.edit_upload_photo_title, "field 'mEditTitle'");
    target.mEditTitle = finder.castView(view, R.id.edit_upload_photo_title, "field 'mEditTitle'");
    view = finder.findRequiredView(source, R.id.img_upload_photo_before, "field 'mImgBefore' and method 'onBeforeClicked'");
    target.mImgBefore = finder.castView(view, R.id.img_upload_photo_before, "field 'mImgBefore'");
    view.setOnClickListener(
      new DebouncingOnClickListener() {
        @Override public void doClick(
          View p0
        ) {
          target.onBeforeClicked();
        }
      });
    view = finder.findRequiredView(source, R.id.img_upload_photo_after, "field 'mImgAfter' and method 'onAfterClicked'");
    target.mImgAfter = finder.castView(view, R.id.img_upload_photo_after, "field 'mImgAfter'");
    view.setOnClickListener(
      new DebouncingOnClickListener() {
        @Override public void doClick(
          View p0
        ) {
          target.onAfterClicked();
        }
      });
    // The listener is attached whatever the button's state; the fragment's resolveSendButton
    // decides whether the button is enabled.
    view = finder.findRequiredView(source, R.id.btn_upload_photo_send, "field 'mBtnSend' and method 'onSendClicked'");
    target.mBtnSend = finder.castView(view, R.id.btn_upload_photo_send, "field 'mBtnSend'");
    view.setOnClickListener(
      new DebouncingOnClickListener() {
        @Override public void doClick(
          View p0
        ) {
          target.onSendClicked();
        }
      });
  }

  /**
   * The click listeners stay on the views; only the fragment's references are dropped.
   */
  @Override public void reset(T target) {
    target.mProgress = null;
    target.mContent = null;
    target.mBtnTreatment = null;
    target.mEditTitle = null;
    target.mImgBefore = null;
    target.mImgAfter = null;
    target.mBtnSend = null;
  }
}
