/*
 * Collects a treatment, a title and before/after photos, then hands them to the presenter to send.
 * pickPhoto records in the arguments which slot is being filled and opens PickPhotoDialogFragment.
 * Camera and gallery results reach PickPhotoHelper through onActivityResult, setPhotoPath stores
 * the path, and onPhotoPicked passes the path to the presenter and shows it. resolveSendButton
 * runs again after each change to the title, the treatment or a photo.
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
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.TextView;

import butterknife.ButterKnife;
import butterknife.InjectView;
import butterknife.OnClick;

import com.squareup.picasso.Picasso;

import cz.alrenex.androidskeleton.R;
import cz.alrenex.androidskeleton.mvp.presenter.SearchPresenter;
import cz.alrenex.androidskeleton.mvp.presenter.UploadPhotoPresenter;
import cz.alrenex.androidskeleton.mvp.view.IUploadPhotoView;
import cz.alrenex.androidskeleton.ui.fragment.base.BaseNucleusFragment;
import cz.alrenex.androidskeleton.ui.fragment.dialog.PickPhotoDialogFragment;
import cz.alrenex.androidskeleton.ui.fragment.helper.PickPhotoHelper;
import cz.alrenex.androidskeleton.utils.FileUtils;

import java.io.File;

import nucleus.factory.RequiresPresenter;

/**
 * The logged surgeon's upload of a treatment's photos: an after photo, with a before photo if one
 * is picked. Needs arguments (a Bundle) to keep the photo being picked across the picker.
 */
@RequiresPresenter(UploadPhotoPresenter.class)
public class UploadPhotoFragment extends BaseNucleusFragment<UploadPhotoPresenter> implements IUploadPhotoView,
        PickPhotoHelper.PickPhotoHelperInterface, ISearchListener {

    public static final String TAG = UploadPhotoFragment.class.getName();

    /**
     * Request code given to SearchFragment through setTargetFragment; onActivityResult here does
     * not check it.
     */
    private static final int PICK_TREATMENT_REQUEST_CODE = 10;
    /**
     * These keys write into the arguments Bundle, which the fragment keeps across recreation, so
     * the slot and the path survive while the picker is open.
     */
    private static final String KEY_PHOTO_PATH = "photo_path";
    private static final String KEY_PICKING_BEFORE = "picking_before";

    @InjectView(android.R.id.progress) ProgressBar mProgress;
    @InjectView(R.id.content) View mContent;
    @InjectView(R.id.btn_upload_photo_treatment) TextView mBtnTreatment;
    @InjectView(R.id.edit_upload_photo_title) EditText mEditTitle;
    @InjectView(R.id.img_upload_photo_before) ImageView mImgBefore;
    @InjectView(R.id.img_upload_photo_after) ImageView mImgAfter;
    @InjectView(R.id.btn_upload_photo_send) Button mBtnSend;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // onActivityResult calls attach again to get the object that takes the result.
        PickPhotoHelper.attach(this);
    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        return inflater.inflate(R.layout.fragment_upload_photo, container, false);
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        // Shows photos the presenter already holds, for example when the view is rebuilt on return
        // from the treatment search. showPhoto also sets the send button state.
        showPhoto(mImgBefore, getPresenter().getHrefBefore());
        showPhoto(mImgAfter, getPresenter().getHrefAfter());
        mEditTitle.addTextChangedListener(new TextWatcher() {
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
        });
    }

    @Override
    protected String getTitle() {
        return getString(R.string.uploadPhoto_title);
    }

    @Override
    protected void initAB() {
        baseSettingsAB(true);
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        ButterKnife.reset(this);
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        // Only RESULT_OK from the camera or gallery codes goes on, so a cancelled pick changes
        // nothing. The flag is true only for the gallery code, and the Uri is null when no intent
        // came back.
        if ((requestCode == PickPhotoDialogFragment.TAKE_PHOTO_REQUEST_CODE || requestCode == PickPhotoDialogFragment.PICK_PHOTO_REQUEST_CODE)
                && resultCode == Activity.RESULT_OK) {
            PickPhotoHelper.attach(this).onResult(requestCode == PickPhotoDialogFragment.PICK_PHOTO_REQUEST_CODE, data != null ? data.getData() : null);
        }
    }

    @OnClick(R.id.btn_upload_photo_treatment)
    public void onTreatmentClicked() {
        SearchFragment fragment = SearchFragment.newInstance(SearchPresenter.getArguments(11));
        // The target link lets the search fragment reach this fragment after the replace.
        fragment.setTargetFragment(this, PICK_TREATMENT_REQUEST_CODE);
        getFragmentActivity().replaceFragment(fragment, true);
    }

    @OnClick(R.id.img_upload_photo_before)
    public void onBeforeClicked() {
        pickPhoto(true);
    }

    @OnClick(R.id.img_upload_photo_after)
    public void onAfterClicked() {
        pickPhoto(false);
    }

    @OnClick(R.id.btn_upload_photo_send)
    public void onSendClicked() {
        // The second argument is true when no before photo was picked, which tells an after-only
        // upload apart from a pair.
        getPresenter().submitPhotos(mEditTitle.getText().toString(), getPresenter().getHrefBefore() == null);
    }

    private void pickPhoto(boolean before) {
        // Stored in the arguments rather than a field, so onPhotoPicked can still read the slot if
        // the fragment is recreated meanwhile.
        getArguments().putBoolean(KEY_PICKING_BEFORE, before);
        new PickPhotoDialogFragment().show(getChildFragmentManager(), null);
    }

    @Override
    public void setPhotoPath(String photoPath) {
        getArguments().putString(KEY_PHOTO_PATH, photoPath);
    }

    @Override
    public void onPhotoPicked() {
        // If no slot was recorded, getBoolean returns false and the photo goes to the after slot.
        String path = getArguments().getString(KEY_PHOTO_PATH);
        boolean before = getArguments().getBoolean(KEY_PICKING_BEFORE);
        getPresenter().setHref(path, before);
        showPhoto(before ? mImgBefore : mImgAfter, path);
    }

    private void showPhoto(ImageView view, String path) {
        if (path != null) {
            // A null path leaves the image view as it was. fit and centerCrop scale the file to
            // the view's size and crop the overflow.
            Picasso.with(getContext()).load(new File(path)).fit().centerCrop().into(view);
        }
        resolveSendButton();
    }

    private void resolveSendButton() {
        // Send needs a non-empty title, a treatment name on the button and an after photo; a
        // before photo is optional. A title and treatment with only a before photo still gives
        // false.
        mBtnSend.setEnabled(!TextUtils.isEmpty(mEditTitle.getText()) && !TextUtils.isEmpty(mBtnTreatment.getText())
                && getPresenter().getHrefAfter() != null);
    }

    @Override
    public void onItemChosen(Object item) {
        getPresenter().onItemChosen(item);
    }

    @Override
    public void showTreatmentName(String treatmentName) {
        mBtnTreatment.setText(treatmentName);
        resolveSendButton();
    }

    @Override
    public void showProgress(boolean show) {
        // Content and spinner swap, so exactly one of them is visible.
        mContent.setVisibility(show ? View.GONE : View.VISIBLE);
        mProgress.setVisibility(show ? View.VISIBLE : View.GONE);
    }

    @Override
    public void onPhotoSentSuccessfully() {
        FileUtils.clearTemp(getActivity());
        showToast(R.string.uploadPhoto_success);
        // Leaves the screen after the success toast is queued.
        pressBack();
    }
}
