/*
 * Screen for composing a post from a title, a body text, a chosen treatment and picked photos. The
 * presenter holds the list of photo paths, the chosen treatment and the sending, while this class
 * mirrors that state in its views. `onCreate` attaches the photo helper before any result can
 * arrive. `onCreateView` inflates and binds the views. `onViewCreated` then rebuilds the
 * thumbnails from the presenter's paths, so they return after the view is recreated, and adds text
 * watchers. Photo results go through the helper and then to `onPhotoPicked`. Thumbnail taps open a
 * removal dialog that leads to `removeImgByTag`.
 */
package cz.alrenex.androidskeleton.ui.fragment;

import android.app.Activity;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.EditText;
import android.widget.HorizontalScrollView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

import butterknife.ButterKnife;
import butterknife.InjectView;
import butterknife.OnClick;

import com.squareup.picasso.Picasso;

import cz.alrenex.androidskeleton.R;
import cz.alrenex.androidskeleton.mvp.presenter.AddPostPresenter;
import cz.alrenex.androidskeleton.mvp.presenter.SearchPresenter;
import cz.alrenex.androidskeleton.mvp.view.IAddPostView;
import cz.alrenex.androidskeleton.ui.fragment.base.BaseNucleusFragment;
import cz.alrenex.androidskeleton.ui.fragment.dialog.PickPhotoDialogFragment;
import cz.alrenex.androidskeleton.ui.fragment.dialog.RemoveImageDialogFragment;
import cz.alrenex.androidskeleton.ui.fragment.helper.PickPhotoHelper;
import cz.alrenex.androidskeleton.utils.BitmapUtils;
import cz.alrenex.androidskeleton.utils.FileUtils;

import nucleus.factory.RequiresPresenter;

@RequiresPresenter(AddPostPresenter.class)
public class AddPostFragment extends BaseNucleusFragment<AddPostPresenter> implements IAddPostView,
		PickPhotoHelper.PickPhotoHelperInterface, IRemoveImageListener, ISearchListener {

	public static final String TAG = AddPostFragment.class.getName();

	private static final int PICK_TREATMENT_REQUEST_CODE = 9;
	private static final String REMOVE_IMAGE_FRAGMENT_TAG = "remove_image";
	private static final int REMOVE_IMAGE_FRAGMENT_REQUEST = 41;
	public static final String KEY_PHOTO_PATH = "photo_path";

	/**
	 * Filled by `ButterKnife.inject` in `onCreateView` and nulled in `onDestroyView`, so these are
	 * only usable while the view exists.
	 */
	@InjectView(android.R.id.progress) ProgressBar mProgress;
	@InjectView(R.id.content) View mContent;

	@InjectView(R.id.edit_add_post_title) EditText mEditTitle;
	@InjectView(R.id.edit_add_post_text) EditText mEditText;
	@InjectView(R.id.btn_add_post_send) Button mBtnSend;
	@InjectView(R.id.btn_add_post_treatment) TextView mBtnTreatment;
	@InjectView(R.id.container_photos) LinearLayout mContainerPhotos;
	@InjectView(R.id.horizontal_view_photos) HorizontalScrollView mHorizontalViewPhotos;

	@Override
	@Nullable
	public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
		View res = inflater.inflate(R.layout.fragment_add_post, container, false);
		ButterKnife.inject(this, res);
		return res;
	}

	@Override
	public void onViewCreated(View view, Bundle savedInstanceState) {
		super.onViewCreated(view, savedInstanceState);
		// Runs before `initListeners`, so restoring thumbnails triggers no watcher callbacks.
		for (String href : getPresenter().getImageHrefs()) {
			addPickedPhotoToLayout(href);
		}
		initListeners();
	}

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		PickPhotoHelper.attach(this);
	}

	@Override
	protected String getTitle() {
		return getString(R.string.newItems_addItem);
	}

	@Override
	protected void initAB() {
		baseSettingsAB(true);
	}

	/**
	 * Swaps the whole content area with the progress bar, so exactly one of them is visible.
	 */
	@Override
	public void showProgress(boolean show) {
		mContent.setVisibility(show ? View.GONE : View.VISIBLE);
		mProgress.setVisibility(show ? View.VISIBLE : View.GONE);
	}

	@Override
	public void onDestroyView() {
		super.onDestroyView();
		ButterKnife.reset(this);
	}

	@Override
	public void onActivityResult(int requestCode, int resultCode, Intent data) {
		if ((requestCode == PickPhotoDialogFragment.TAKE_PHOTO_REQUEST_CODE
				|| requestCode == PickPhotoDialogFragment.PICK_PHOTO_REQUEST_CODE)
				&& resultCode == Activity.RESULT_OK) {
			Uri uri = null;
			if (data != null) {
				uri = data.getData();
			}
			// A gallery pick is passed as true and a camera photo as false. The uri may be null when
			// no data came back, and the helper must accept that.
			PickPhotoHelper.attach(this).onResult(requestCode
					== PickPhotoDialogFragment.PICK_PHOTO_REQUEST_CODE, uri);
		}
	}

	@Override
	public void showSnack(String messageFromRetrofitError) {
		super.showSnack(getView(), messageFromRetrofitError);
	}

	/**
	 * Only the first child whose tag equals `tag` is removed, together with its path in the
	 * presenter. The loop must stop after a removal because `totalChildren` is stale once the
	 * indices shift. If nothing matches, the presenter is left unchanged. For example, with two
	 * thumbnails tagged with the same path, one call removes only the first.
	 */
	@Override
	public void removeImgByTag(String tag) {
		int totalChildren = mContainerPhotos.getChildCount();
		for (int i = 0; i < totalChildren; i++) {
			String childTag = (String) mContainerPhotos.getChildAt(i).getTag();
			if (childTag != null && childTag.equals(tag)) {
				mContainerPhotos.removeViewAt(i);
				getPresenter().removeHref(tag);
				break;
			}
		}
		// Hides the scroller once no thumbnails remain, which reverses the `VISIBLE` set in
		// `addPickedPhotoToLayout`.
		if (mContainerPhotos.getChildCount() <= 0) {
			mHorizontalViewPhotos.setVisibility(View.GONE);
		}
	}

	@Override
	public void onPhotoPicked() {
		getPresenter().addHref(getPhotoPath());
		addPickedPhotoToLayout(getPhotoPath());
	}

	/**
	 * The path is stored in the arguments bundle, which the framework keeps across fragment
	 * recreation, so it is still there when `onPhotoPicked` reads it.
	 */
	@Override
	public void setPhotoPath(String photoPath) {
		getArguments().putString(KEY_PHOTO_PATH, photoPath);
	}

	private String getPhotoPath() {
		return getArguments().getString(KEY_PHOTO_PATH);
	}

	private void addPickedPhotoToLayout(final String href) {
		LayoutInflater inflater = LayoutInflater.from(getContext());
		ImageView ivPhoto = (ImageView) inflater.inflate(R.layout.image_picked, mContainerPhotos, false);
		// The tag is the path itself, which is how `removeImgByTag` finds this view again.
		ivPhoto.setTag(href);
		ivPhoto.setOnClickListener(v -> {
			RemoveImageDialogFragment dialog = RemoveImageDialogFragment.getInstance(href);
			dialog.setTargetFragment(AddPostFragment.this, REMOVE_IMAGE_FRAGMENT_REQUEST);
			dialog.show(getActivity().getSupportFragmentManager(), REMOVE_IMAGE_FRAGMENT_TAG);
		});
		// The path is a local file path, so it is prefixed with the file scheme for Picasso and
		// scaled to the configured thumbnail height.
		Picasso.with(getContext()).load("file://" + href).transform(new BitmapUtils.SpecificHeightImageTransform(
				(int) getResources().getDimension(R.dimen.add_review_photos_height))).into(ivPhoto);
		mContainerPhotos.addView(ivPhoto);
		mHorizontalViewPhotos.setVisibility(View.VISIBLE);
	}

	/**
	 * Temp files are cleared before leaving. The success toast appears only when `moderated` is
	 * true. The custom event fires before the back navigation closes this screen.
	 */
	@Override
	public void onDiscussionSent(boolean moderated) {
		FileUtils.clearTemp(getActivity());
		if (moderated)
			showToast(getString(R.string.newDiscussion_success_message));
		getFragmentActivity().triggerCustomEvent();
		getActivity().onBackPressed();
	}

	@OnClick(R.id.btn_add_post_add_photos)
	public void onAddPhotosClicked() {
		final PickPhotoDialogFragment dialog = new PickPhotoDialogFragment();
		dialog.show(getChildFragmentManager(), null);
	}

	/**
	 * Send is enabled only when both fields are non-empty and the presenter allows continuing. For
	 * example, title "a" with empty text gives false. Whitespace-only text counts as non-empty for
	 * `isEmpty`.
	 */
	private void resolveSendButton() {
		boolean enabled = !TextUtils.isEmpty(mEditTitle.getText()) && !TextUtils.isEmpty(mEditText.getText())
				&& getPresenter().continueEnabled();
		mBtnSend.setEnabled(enabled);
	}

	/**
	 * The raw field contents are passed on untrimmed. The result comes back through
	 * `showProgress`, `showSnack` or `onDiscussionSent`.
	 */
	@OnClick(R.id.btn_add_post_send)
	public void onSendClicked() {
		final String title = mEditTitle.getText().toString();
		final String desc = mEditText.getText().toString();
		getPresenter().ask(title, desc);
	}

	/**
	 * Opens the search screen with this fragment as its target. The chosen item returns through
	 * `onItemChosen` and then to the presenter, which reports it back through `showTreatmentName`.
	 */
	@OnClick(R.id.btn_add_post_treatment)
	public void onTreatmentClicked() {
		SearchFragment fragment = SearchFragment.newInstance(
				SearchPresenter.getArguments(11));
		fragment.setTargetFragment(this, PICK_TREATMENT_REQUEST_CODE);
		getFragmentActivity().replaceFragment(fragment, true);
	}

	@Override
	public void onItemChosen(Object item) {
		getPresenter().treatmentChosen(item);
	}

	/**
	 * Re-evaluates Send here because the presenter's `continueEnabled` may depend on the
	 * treatment, and no text change would trigger it.
	 */
	@Override
	public void showTreatmentName(String treatmentName) {
		mBtnTreatment.setText(treatmentName);
		resolveSendButton();
	}

	/**
	 * One watcher is shared by both fields, so an edit to either one re-runs the same Send check.
	 */
	private void initListeners() {
		TextWatcher watcher = new TextWatcher() {
			@Override
			public void beforeTextChanged(CharSequence s, int start, int count, int after) {
			}

			@Override
			public void onTextChanged(CharSequence s, int start, int before, int count) {
			}

			@Override
			public void afterTextChanged(Editable s) {
				resolveSendButton();
			}
		};
		mEditTitle.addTextChangedListener(watcher);
		mEditText.addTextChangedListener(watcher);
	}
}
