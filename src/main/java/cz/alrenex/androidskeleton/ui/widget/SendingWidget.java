/*
 * Builds a message bar from a text field, a row of up to four photo thumbnails, a photo action and
 * a send button. The send button is enabled when there is text or, in photo-only mode, at least
 * one photo. Picking or capturing a photo starts an activity through the handler's fragment, and
 * the host must pass the result back to onActivityResult(boolean, Uri). That method appends a path
 * to mPhotoPaths and rebuilds the thumbnails, keeping paths and child views index-aligned.
 * setHandler must be called before any photo action, and the paths plus any pending capture path
 * are carried across recreation by SavedState.
 */
package cz.alrenex.androidskeleton.ui.widget;

import android.annotation.SuppressLint;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.Parcel;
import android.os.Parcelable;
import android.support.design.widget.Snackbar;
import android.text.Editable;
import android.text.TextWatcher;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;

import butterknife.ButterKnife;
import butterknife.InjectView;
import butterknife.OnClick;

import com.cocosw.bottomsheet.BottomSheet;
import com.squareup.picasso.Picasso;

import cz.alrenex.androidskeleton.R;
import cz.alrenex.androidskeleton.domain.provider.MediaProvider;
import cz.alrenex.androidskeleton.ui.fragment.dialog.RemoveImageFromMessageDialogFragment;
import cz.alrenex.androidskeleton.utils.BitmapUtils;
import cz.alrenex.androidskeleton.utils.FileUtils;
import cz.alrenex.androidskeleton.utils.GalleryUtils;

import java.io.File;
import java.util.ArrayList;
import java.util.List;

public class SendingWidget extends LinearLayout {

    public static final String TAG = SendingWidget.class.getName();

    @InjectView(R.id.communication_layout_images)
    LinearLayout mLayImages;
    @InjectView(R.id.edit_send_message)
    EditText mEditBody;
    @InjectView(R.id.btn_message_send)
    View mBtnSend;
    @InjectView(R.id.communication_action_photo)
    View imagePhoto;

    /**
     * Absolute file paths of the attached photos, in the same order as the thumbnails in
     * mLayImages.
     */
    List<String> mPhotoPaths;
    /**
     * The host's activity receives these request codes from startActivityForResult and uses them
     * to tell a camera result from a gallery pick.
     */
    public static final int CAPTURE_IMAGE_REQUEST_CODE = 120;
    public static final int PICK_IMAGES_REQUEST_CODE = 121;
    private static final String REMOVE_IMAGE_DIALOG_TAG = "remove_image_dialog";
    /**
     * The file the camera writes into, recorded before capture starts and read back in
     * onActivityResult; it is saved in SavedState because the activity may be recreated while the
     * camera is open.
     */
    private String mCurrentPhotoPath;
    private Context mCtx;
    private ISendingWidgetHandler mHandler;
    /**
     * When true, a single thumbnail enables send even with empty text.
     */
    private boolean mOnlyPhotoRequired = false; //default value


    public SendingWidget(Context context) {
        super(context);
        init(context);
    }

    public SendingWidget(Context context, AttributeSet attrs) {
        super(context, attrs);
        init(context);
    }

    public SendingWidget(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        init(context);
    }

    public void setHandler(ISendingWidgetHandler h) {
        mHandler = h;
    }


    public EditText getEditMessage() {
        return mEditBody;
    }

    public List<String> getPhotoPaths() {
        return mPhotoPaths;
    }

    /**
     * Clearing the children and the text fires the hierarchy and text listeners, so the send
     * button ends up disabled unless something re-adds content.
     */
    public void resetSendingBar() {
        mLayImages.removeAllViews();
        mLayImages.setVisibility(GONE);
        mEditBody.getText().clear();
        // A new list, so the list handed out by getPhotoPaths for the sent message stays intact.
        mPhotoPaths = new ArrayList<>();
    }

    public View getSendBtn() {
        return mBtnSend;
    }

    @OnClick(R.id.communication_action_photo)
    public void onPhotoClicked() {
        // The limit counts thumbnails already shown, and the same 4 is formatted into the message:
        // with four attached a Snackbar appears, and with three the choice sheet opens.
        if (mLayImages.getChildCount() >= 4) {
            Snackbar.make(this, String.format(getContext().getString(R.string.error_maxPhotos), 4), Snackbar.LENGTH_LONG).show();
        } else {
            new BottomSheet.Builder(getContext(), R.style.BottomSheet_StyleDialog)
                    .sheet(R.menu.menu_photo_choice)
                    .listener((dialog, which) -> {
                        switch (which) {
                            case R.id.pickphoto:
                                // Picking goes ahead only if the handler reports the permission;
                                // otherwise this tap does nothing more here.
                                if (mHandler.checkStoragePermission()) {
                                    pickPhoto();
                                }
                                break;
                            case R.id.takephoto:
                                takePhoto();
                                break;
                            default:
                                dialog.dismiss();
                                break;
                        }
                    }).show();
        }
    }

    public void setOnlyPhotoRequired(boolean onlyPhotoRequired) {
        mOnlyPhotoRequired = onlyPhotoRequired;
    }

    private void init(Context ctx) {
        // The layout is inflated directly into this widget, and the bound fields must exist before
        // any listener below is attached.
        View v = LayoutInflater.from(ctx).inflate(R.layout.form_send_message, this);
        ButterKnife.inject(v, this);
        mCtx = ctx;

        mEditBody.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence charSequence, int start, int count, int after) {
            }

            @Override
            public void onTextChanged(CharSequence charSequence, int start, int before, int count) {
                checkSendingAvailability();
            }

            @Override
            public void afterTextChanged(Editable editable) {
            }
        });

        // Every add or remove of a thumbnail, including the full rebuild in updateImageLayout,
        // re-evaluates the send button.
        mLayImages.setOnHierarchyChangeListener(new ViewGroup.OnHierarchyChangeListener() {
            @Override
            public void onChildViewAdded(View parent, View child) {
                checkSendingAvailability();
            }

            @Override
            public void onChildViewRemoved(View parent, View child) {
                checkSendingAvailability();
            }
        });

        // Sets the button state before any input, while mOnlyPhotoRequired still has its default
        // of false.
        checkSendingAvailability();

        if (mPhotoPaths == null) {
            mPhotoPaths = new ArrayList<>();
        }

        // A press on any of the four child views first fires this widget's own click listener
        // through callOnClick. The event is then passed to the child's normal handling, so typing,
        // focus and child clicks still work.
        View.OnTouchListener listener = (view, motionEvent) -> {
            if (motionEvent.getAction() == MotionEvent.ACTION_DOWN) {
                callOnClick();
            }
            return view.onTouchEvent(motionEvent);
        };

        mLayImages.setOnTouchListener(listener);
        mEditBody.setOnTouchListener(listener);
        mBtnSend.setOnTouchListener(listener);
        imagePhoto.setOnTouchListener(listener);
    }

    /**
     * For example, in photo-only mode with one thumbnail and empty text the button is enabled,
     * while in normal mode with two thumbnails and empty text it stays disabled.
     */
    private void checkSendingAvailability() {
        if (mOnlyPhotoRequired && mLayImages.getChildCount() >= 1) {
            mBtnSend.setEnabled(true);
        } else if (mEditBody.getText().toString().length() > 0) {
            mBtnSend.setEnabled(true);
        } else {
            mBtnSend.setEnabled(false);
        }
    }

    /**
     * The result goes to the handler fragment's activity under PICK_IMAGES_REQUEST_CODE, and that
     * activity must forward it to onActivityResult with isGallery true.
     */
    public void pickPhoto() {
        Intent intent = new Intent(Intent.ACTION_GET_CONTENT);

        intent.setType("image/*");
        mHandler.getFragment().getActivity().startActivityForResult(intent, PICK_IMAGES_REQUEST_CODE);
    }

    @SuppressLint("SimpleDateFormat")
    private File createImageFile() {
        File image = FileUtils.createImageFile(getContext());

        if (image != null) {
            mCurrentPhotoPath = image.getAbsolutePath();
        }

        return image;
    }

    /**
     * The target file is created and its path stored before the camera starts, because the camera
     * returns no path; onActivityResult with isGallery false then adds mCurrentPhotoPath.
     */
    private void takePhoto() {
        Intent i = new Intent(android.provider.MediaStore.ACTION_IMAGE_CAPTURE);

        File file = FileUtils.createImageFile(getContext(), "image");
        Uri uri = MediaProvider.getPhotoUri(file.getName());
        mCurrentPhotoPath = file.getAbsolutePath();

        i.putExtra(android.provider.MediaStore.EXTRA_OUTPUT, uri);
        mHandler.getFragment().getActivity().startActivityForResult(i, CAPTURE_IMAGE_REQUEST_CODE);
    }

    /**
     * Each thumbnail loads its stored path as a file URI and is scaled to the
     * sending_widget_photos_height dimension by the transform, then appended in list order.
     */
    public void updateImageLayout() {
        mLayImages.removeAllViews();

        // Thumbnails are rebuilt from scratch; each click looks up its thumbnail's index when
        // tapped, so removing an earlier photo does not leave later ones with stale indices.
        for (int i = 0; i < mPhotoPaths.size(); i++) {
            ImageView photo = (ImageView) LayoutInflater.from(mCtx).inflate(R.layout.image_communication_send, mLayImages, false);
            Picasso.with(mCtx)
                    .load("file://" + mPhotoPaths.get(i))
                    .transform(new BitmapUtils.SpecificHeightImageTransform((int) getResources().getDimension(R.dimen.sending_widget_photos_height)))
                    .into(photo);

            photo.setOnClickListener(v -> {
                //call dialog
                RemoveImageFromMessageDialogFragment f = RemoveImageFromMessageDialogFragment.getInstance(mLayImages.indexOfChild(v));
                f.setTargetFragment(mHandler.getFragment(), 0);
                f.show(mHandler.getFragment().getActivity().getSupportFragmentManager(), REMOVE_IMAGE_DIALOG_TAG);

            });

            mLayImages.addView(photo);
        }

        setPhotosLayoutVisibility();
    }

    /**
     * Hiding the row with GONE when it is empty means it takes no space in the bar.
     */
    public void setPhotosLayoutVisibility() {
        mLayImages.setVisibility(mLayImages.getChildCount() > 0 ? VISIBLE : GONE);
    }

    /**
     * Handles activity results second phase
     *
     * @param isGallery   - image was pick from gallery or picture was taken using android camera
     * @param galleryData - only require for picking picture from gallery
     */
    public void onActivityResult(boolean isGallery, Uri galleryData) {
        // A gallery image is copied into a newly created local file, so the stored path is always
        // a file this widget created rather than the picked URI. For example, picking from the
        // gallery adds the copy's path, while a camera result adds the path that takePhoto
        // recorded.
        if (isGallery) {
            File file = FileUtils.createImageFile(getContext(), "image");
            mCurrentPhotoPath = file.getAbsolutePath();
            // copy the picked image into our own file
            GalleryUtils.copyUriToMyUri(getContext(), galleryData, Uri.fromFile(file));
        }

        mPhotoPaths.add(mCurrentPhotoPath);
        updateImageLayout();
    }

    /**
     * The view and the path at pos are both removed, so later entries shift down together: with
     * paths [a, b, c], removing 1 leaves [a, c], and c's thumbnail is now at index 1.
     */
    public void removeImage(int pos) {
        if (mLayImages.getChildAt(pos) != null) {
            mLayImages.removeViewAt(pos);
        }
        setPhotosLayoutVisibility();
        mPhotoPaths.remove(pos);
    }

    @Override
    protected Parcelable onSaveInstanceState() {
        Parcelable superState = super.onSaveInstanceState();
        SavedState ss = new SavedState(superState);

        ss.photoPaths = mPhotoPaths;
        ss.currentPhotoPath = mCurrentPhotoPath;

        return ss;
    }

    @Override
    protected void onRestoreInstanceState(Parcelable state) {
        // A state that is not a SavedState goes to the superclass unchanged, and no photo fields
        // are touched.
        if (!(state instanceof SavedState)) {
            super.onRestoreInstanceState(state);
            return;
        }

        SavedState ss = (SavedState) state;
        super.onRestoreInstanceState(ss.getSuperState());

        mPhotoPaths = ss.photoPaths;
        mCurrentPhotoPath = ss.currentPhotoPath;

        // The thumbnails are rebuilt from the restored paths, so the row matches the list again.
        updateImageLayout();
    }

    /**
     * writeToParcel and the Parcel constructor must keep the same order, the string list first and
     * then the current path, or restoring reads the wrong fields.
     */
    static class SavedState extends BaseSavedState {

        List<String> photoPaths;
        String currentPhotoPath;

        SavedState(Parcelable superState) {
            super(superState);
        }

        private SavedState(Parcel in) {
            super(in);

            // readStringList fills an existing list, so one is created before reading.
            photoPaths = new ArrayList<>();
            in.readStringList(photoPaths);
            currentPhotoPath = in.readString();
        }

        @Override
        public void writeToParcel(Parcel out, int flags) {
            super.writeToParcel(out, flags);

            out.writeStringList(photoPaths);
            out.writeString(currentPhotoPath);
        }

        /**
         * The framework uses this CREATOR to rebuild SavedState from a parcel when the view's
         * state is restored.
         */
        public static final Parcelable.Creator<SavedState> CREATOR = new Parcelable.Creator<SavedState>() {

            public SavedState createFromParcel(Parcel in) {
                return new SavedState(in);
            }

            public SavedState[] newArray(int size) {
                return new SavedState[size];
            }
        };
    }

}
