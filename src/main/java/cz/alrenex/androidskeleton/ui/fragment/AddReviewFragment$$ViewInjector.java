/*
 * Binds the add-review form's views to AddReviewFragment's fields and wires its clickable views to
 * the fragment's handlers, then clears those fields again on reset. inject looks up each view by
 * id in the given source, casts it to the field's type, assigns it, and for clickable views sets a
 * DebouncingOnClickListener that calls back into the target. reset must run after the view
 * hierarchy is gone, so the fragment keeps no stale view references.
 */
package cz.alrenex.androidskeleton.ui.fragment;

import android.view.View;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import cz.alrenex.androidskeleton.R;

public class AddReviewFragment$$ViewInjector<T extends cz.alrenex.androidskeleton.ui.fragment.AddReviewFragment> implements ButterKnife.Injector<T> {
    /**
     * Each findRequiredView call fails when the id is missing from the source, and the quoted text
     * names the field or method that needed it. The order of lookups does not matter, because
     * every binding is independent.
     */
    @Override public void inject(final ButterKnife.Finder finder, final T target, Object source) {
        View view;
        view = finder.findRequiredView(source, R.id.scroll, "field 'mScroll'");
        target.mScroll = finder.castView(view, R.id.scroll, "field 'mScroll'");
        view = finder.findRequiredView(source, R.id.btn_add_review_treatment, "field 'mBtnTreatment' and method 'onTreatmentClicked'");
        target.mBtnTreatment = finder.castView(view, R.id.btn_add_review_treatment, "field 'mBtnTreatment'");
        // DebouncingOnClickListener drops repeated clicks that arrive in quick succession, so one
        // tap opens the search screen only once.
        view.setOnClickListener(
          new DebouncingOnClickListener() {
            @Override public void doClick(
              View p0
            ) {
              target.onTreatmentClicked();
            }
          });
        view = finder.findRequiredView(source, R.id.btn_satisfied, "field 'mBtnSatisfied' and method 'onContextMenuClicked'");
        target.mBtnSatisfied = finder.castView(view, R.id.btn_satisfied, "field 'mBtnSatisfied'");
        // The satisfaction button and the currency field both route to onContextMenuClicked with
        // the clicked view, so the fragment tells them apart by the view's id.
        view.setOnClickListener(
          new DebouncingOnClickListener() {
            @Override public void doClick(
              View p0
            ) {
              target.onContextMenuClicked(p0);
            }
          });
        view = finder.findRequiredView(source, R.id.edit_add_review_price, "field 'mEditPrice'");
        target.mEditPrice = finder.castView(view, R.id.edit_add_review_price, "field 'mEditPrice'");
        view = finder.findRequiredView(source, R.id.edit_add_review_currency, "field 'mEditCurrency' and method 'onContextMenuClicked'");
        target.mEditCurrency = finder.castView(view, R.id.edit_add_review_currency, "field 'mEditCurrency'");
        view.setOnClickListener(
          new DebouncingOnClickListener() {
            @Override public void doClick(
              View p0
            ) {
              target.onContextMenuClicked(p0);
            }
          });
        view = finder.findRequiredView(source, R.id.edit_add_review_title, "field 'mEditTitle'");
        target.mEditTitle = finder.castView(view, R.id.edit_add_review_title, "field 'mEditTitle'");
        view = finder.findRequiredView(source, R.id.container_reviews, "field 'mContainerRatings'");
        target.mContainerRatings = finder.castView(view, R.id.container_reviews, "field 'mContainerRatings'");
        view = finder.findRequiredView(source, R.id.btn_add_review_continue, "field 'mBtnContinue' and method 'onContinueClicked'");
        // No cast is needed here because mBtnContinue is declared as a plain View.
        target.mBtnContinue = view;
        view.setOnClickListener(
          new DebouncingOnClickListener() {
            @Override public void doClick(
              View p0
            ) {
              target.onContinueClicked();
            }
          });
        view = finder.findRequiredView(source, R.id.btn_add_review_send_review, "field 'mBtnSend' and method 'onSendReviewClicked'");
        // Like the continue button, mBtnSend is a plain View and is assigned directly.
        target.mBtnSend = view;
        view.setOnClickListener(
          new DebouncingOnClickListener() {
            @Override public void doClick(
              View p0
            ) {
              target.onSendReviewClicked();
            }
          });
        view = finder.findRequiredView(source, R.id.container_step_1, "field 'mContainerStep1'");
        target.mContainerStep1 = finder.castView(view, R.id.container_step_1, "field 'mContainerStep1'");
        view = finder.findRequiredView(source, R.id.edit_add_review_text, "field 'mEditText'");
        target.mEditText = finder.castView(view, R.id.edit_add_review_text, "field 'mEditText'");
        view = finder.findRequiredView(source, R.id.container_step_2, "field 'mContainerStep2'");
        target.mContainerStep2 = finder.castView(view, R.id.container_step_2, "field 'mContainerStep2'");
        // The progress bar and the content frame use framework ids (android.R.id), not the app's
        // own ids.
        view = finder.findRequiredView(source, android.R.id.progress, "field 'mProgress'");
        target.mProgress = finder.castView(view, android.R.id.progress, "field 'mProgress'");
        view = finder.findRequiredView(source, android.R.id.content, "field 'mContent'");
        target.mContent = finder.castView(view, android.R.id.content, "field 'mContent'");
        view = finder.findRequiredView(source, R.id.container_photos, "field 'mContainerPhotos'");
        target.mContainerPhotos = finder.castView(view, R.id.container_photos, "field 'mContainerPhotos'");
        view = finder.findRequiredView(source, R.id.horizontal_view_photos, "field 'mHorizontalViewPhotos'");
        target.mHorizontalViewPhotos = finder.castView(view, R.id.horizontal_view_photos, "field 'mHorizontalViewPhotos'");
        // The add-photos button is bound only for its click and has no field, which is why reset
        // does not touch it.
        view = finder.findRequiredView(source, R.id.btn_add_review_add_photos, "method 'onAddPhotosClicked'");
        view.setOnClickListener(
          new DebouncingOnClickListener() {
            @Override public void doClick(
              View p0
            ) {
              target.onAddPhotosClicked();
            }
          });
      }

    /**
     * Nulls every field assigned in inject so the target holds no views after its view hierarchy
     * is destroyed. Click listeners are left on the views themselves.
     */
    @Override public void reset(T target) {
      target.mScroll = null;
      target.mBtnTreatment = null;
      target.mBtnSatisfied = null;
      target.mEditPrice = null;
      target.mEditCurrency = null;
      target.mEditTitle = null;
      target.mContainerRatings = null;
      target.mBtnContinue = null;
      target.mBtnSend = null;
      target.mContainerStep1 = null;
      target.mEditText = null;
      target.mContainerStep2 = null;
      target.mProgress = null;
      target.mContent = null;
      target.mContainerPhotos = null;
      target.mHorizontalViewPhotos = null;
    }
  }
