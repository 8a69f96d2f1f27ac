/*
 * Binds the fragment's layout to its view fields and click handlers. `inject` looks up each
 * required view in `source` and casts it to the field's type where needed. It also attaches
 * debounced click listeners that call the target's handler methods. `reset` nulls the fields
 * again. `inject` must run once the layout is inflated, and `reset` when the view goes away, so
 * the fragment holds no stale views.
 */
package cz.alrenex.androidskeleton.ui.fragment;

import android.view.View;

import butterknife.ButterKnife;

import cz.alrenex.androidskeleton.R;

public class AddPostFragment$$ViewInjector<T extends cz.alrenex.androidskeleton.ui.fragment
		.AddPostFragment> implements ButterKnife.Injector<T> {
	@Override
	public void inject(final ButterKnife.Finder finder, final T target, Object source) {
		// A single `view` variable is reused for every lookup, so each listener is attached to the
		// view found just before it. A missing id fails here through `findRequiredView`, using the
		// given description.
		View view;
		view = finder.findRequiredView(source, R.id.btn_add_post_treatment, "field 'mBtnTreatment' " +
				"and method 'onTreatmentClicked'");
		target.mBtnTreatment = finder.castView(view, R.id.btn_add_post_treatment, "field 'mBtnTreatment'");
		view.setOnClickListener(new butterknife.internal.DebouncingOnClickListener() {
			@Override
			public void doClick(
				android.view.View view) {
				target.onTreatmentClicked();
			}
		});
		view = finder.findRequiredView(source, R.id.edit_add_post_title, "field 'mEditTitle'");
		target.mEditTitle = finder.castView(view, R.id.edit_add_post_title, "field 'mEditTitle'");
		view = finder.findRequiredView(source, R.id.edit_add_post_text, "field 'mEditText'");
		target.mEditText = finder.castView(view, R.id.edit_add_post_text, "field 'mEditText'");
		view = finder.findRequiredView(source, R.id.content, "field 'mContent'");
		target.mContent = view;
		view = finder.findRequiredView(source, android.R.id.progress, "field 'mProgress'");
		target.mProgress = finder.castView(view, android.R.id.progress, "field 'mProgress'");
		view = finder.findRequiredView(source, R.id.container_photos, "field 'mContainerPhotos'");
		target.mContainerPhotos = finder.castView(view, R.id.container_photos, "field 'mContainerPhotos'");
		view = finder.findRequiredView(source, R.id.horizontal_view_photos, "field 'mHorizontalViewPhotos'");
		target.mHorizontalViewPhotos = finder.castView(view, R.id.horizontal_view_photos,
				"field 'mHorizontalViewPhotos'");
		view = finder.findRequiredView(source, R.id.btn_add_post_send, "field 'mBtnSend' and method " +
				"'onSendClicked'");
		target.mBtnSend = finder.castView(view, R.id.btn_add_post_send, "field 'mBtnSend'");
		view.setOnClickListener(new butterknife.internal.DebouncingOnClickListener() {
			@Override
			public void doClick(
				android.view.View view) {
				target.onSendClicked();
			}
		});
		// The add-photos button has no field, so only its click listener is bound.
		view = finder.findRequiredView(source, R.id.btn_add_post_add_photos, "method 'onAddPhotosClicked'");
		view.setOnClickListener(new butterknife.internal.DebouncingOnClickListener() {
			@Override
			public void doClick(
				android.view.View view) {
				target.onAddPhotosClicked();
			}
		});
	}

	/**
	 * Only fields are cleared. Listeners stay on the views, which are dropped along with the
	 * layout.
	 */
	@Override
	public void reset(T target) {
		target.mBtnTreatment = null;
		target.mEditTitle = null;
		target.mEditText = null;
		target.mContent = null;
		target.mProgress = null;
		target.mContainerPhotos = null;
		target.mHorizontalViewPhotos = null;
		target.mBtnSend = null;
	}
}
