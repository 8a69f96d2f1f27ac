/*
 * Binds ten view fields of an AskQuestionFragment by resource id and attaches click handlers to
 * the three buttons that the fragment marks with @OnClick. Each lookup goes through the
 * ButterKnife Finder, which requires the view and casts it to the field type; the content view is
 * assigned without a cast because its field is a plain View. reset nulls every field but leaves
 * the click listeners on the views.
 */
package cz.alrenex.androidskeleton.ui.fragment;

import android.view.View;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import cz.alrenex.androidskeleton.R;

public class AskQuestionFragment$$ViewInjector<T extends AskQuestionFragment> implements ButterKnife.Injector<T> {
  @Override public void inject(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.btn_ask_question_treatment, "field 'mBtnTreatment' and method 'onTreatmentClicked'");
    target.mBtnTreatment = finder.castView(view, R.id.btn_ask_question_treatment, "field 'mBtnTreatment'");
    // The listener is set on the looked-up view itself, so a click on the treatment button calls
    // onTreatmentClicked on the target; DebouncingOnClickListener suppresses clicks that arrive in
    // quick succession.
    view.setOnClickListener(
      new DebouncingOnClickListener() {
        @Override public void doClick(View p0) {
          target.onTreatmentClicked();
        }
      });
    view = finder.findRequiredView(source, R.id.edit_ask_question_name, "field 'mEditName'");
    target.mEditName = finder.castView(view, R.id.edit_ask_question_name, "field 'mEditName'");
    view = finder.findRequiredView(source, R.id.edit_ask_question_text, "field 'mEditText'");
    target.mEditText = finder.castView(view, R.id.edit_ask_question_text, "field 'mEditText'");
    view = finder.findRequiredView(source, R.id.content, "field 'mContent'");
    target.mContent = view;
    // Uses the platform id android.R.id.progress rather than an app id, so the layout must declare
    // its progress bar with that id.
    view = finder.findRequiredView(source, android.R.id.progress, "field 'mProgress'");
    target.mProgress = finder.castView(view, android.R.id.progress, "field 'mProgress'");
    view = finder.findRequiredView(source, R.id.container_photos, "field 'mContainerPhotos'");
    target.mContainerPhotos = finder.castView(view, R.id.container_photos, "field 'mContainerPhotos'");
    view = finder.findRequiredView(source, R.id.horizontal_view_photos, "field 'mHorizontalViewPhotos'");
    target.mHorizontalViewPhotos = finder.castView(view, R.id.horizontal_view_photos, "field 'mHorizontalViewPhotos'");
    // The send button gets both a field and a debounced handler; since onSendClicked posts the
    // conversation on every call, the debounce keeps a quick double tap from sending twice.
    view = finder.findRequiredView(source, R.id.btn_ask_question_send, "field 'mBtnSend' and method 'onSendClicked'");
    target.mBtnSend = finder.castView(view, R.id.btn_ask_question_send, "field 'mBtnSend'");
    view.setOnClickListener(
      new DebouncingOnClickListener() {
        @Override public void doClick(View p0) {
          target.onSendClicked();
        }
      });
    view = finder.findRequiredView(source, R.id.btn_ask_question_add_photos, "field 'mBtnAddPhotos' and method 'onAddPhotosClicked'");
    target.mBtnAddPhotos = finder.castView(view, R.id.btn_ask_question_add_photos, "field 'mBtnAddPhotos'");
    view.setOnClickListener(
      new DebouncingOnClickListener() {
        @Override public void doClick(View p0) {
          target.onAddPhotosClicked();
        }
      });
    view = finder.findRequiredView(source, R.id.txt_consultation_date, "field 'mTxtConsultationDate'");
    target.mTxtConsultationDate = finder.castView(view, R.id.txt_consultation_date, "field 'mTxtConsultationDate'");
  }

  /**
   * Only the fields are cleared; the listeners set in inject remain on the views.
   */
  @Override public void reset(T target) {
    target.mBtnTreatment = null;
    target.mEditName = null;
    target.mEditText = null;
    target.mContent = null;
    target.mProgress = null;
    target.mContainerPhotos = null;
    target.mHorizontalViewPhotos = null;
    target.mBtnSend = null;
    target.mBtnAddPhotos = null;
    target.mTxtConsultationDate = null;
  }
}
