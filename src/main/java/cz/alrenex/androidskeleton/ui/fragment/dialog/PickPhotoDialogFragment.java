package cz.alrenex.androidskeleton.ui.fragment.dialog;

import android.app.Dialog;
import android.content.Intent;
import android.os.Bundle;
import android.provider.MediaStore;
import android.support.annotation.NonNull;
import android.support.v4.app.DialogFragment;
import android.support.v4.app.Fragment;

import com.cocosw.bottomsheet.BottomSheet;

import cz.alrenex.androidskeleton.R;
import cz.alrenex.androidskeleton.domain.provider.MediaProvider;
import cz.alrenex.androidskeleton.ui.fragment.helper.PickPhotoHelper;
import cz.alrenex.androidskeleton.utils.FileUtils;

import java.io.File;

/**
 * Asks whether to take a photo or pick one from the gallery and starts that from the parent
 * fragment, which must implement PickPhotoHelperInterface and hands the result (request 120 for
 * the camera, 121 for the gallery) to its PickPhotoHelper.
 */
public class PickPhotoDialogFragment extends DialogFragment {

    public static final String TAG = PickPhotoDialogFragment.class.getName();

    /**
     * The parent's PickPhotoHelper tells the two results apart by these codes, so they must stay
     * distinct and match it.
     */
    public static final int TAKE_PHOTO_REQUEST_CODE = 120;
    public static final int PICK_PHOTO_REQUEST_CODE = 121;

    @NonNull
    @Override
    public Dialog onCreateDialog(Bundle savedInstanceState) {
        return new BottomSheet.Builder(getActivity(), R.style.BottomSheet_StyleDialog)
                .sheet(R.menu.menu_photo_choice)
                .listener((dialog, which) -> {
                    // Any other item id is ignored and the sheet simply closes.
                    if (which == R.id.pickphoto) {
                        pickPhoto();
                    } else if (which == R.id.takephoto) {
                        takePhoto();
                    }
                }).build();
    }

    /**
     * The dialog must be shown by a child fragment manager: results go to the parent fragment, not
     * to this dialog.
     */
    private void pickPhoto() {
        Intent intent = new Intent(Intent.ACTION_GET_CONTENT);
        // Any app offering images can answer; the result carries a content URI, not a file path.
        intent.setType("image/*");
        getParentFragment().startActivityForResult(intent, PICK_PHOTO_REQUEST_CODE);
    }

    /**
     * The camera writes into a new temp file served by MediaProvider; its path is given to the
     * parent first, as the camera's result carries none.
     */
    private void takePhoto() {
        File file = FileUtils.createImageFile(getActivity(), "image");
        // With no file to write into, no camera is started and the parent gets no result.
        if (file == null) {
            return;
        }
        Fragment parent = getParentFragment();
        ((PickPhotoHelper.PickPhotoHelperInterface) parent).setPhotoPath(file.getAbsolutePath());
        Intent intent = new Intent(MediaStore.ACTION_IMAGE_CAPTURE);
        intent.putExtra(MediaStore.EXTRA_OUTPUT, MediaProvider.getPhotoUri(file.getName()));
        // Lets the camera app write into MediaProvider's URI.
        intent.addFlags(Intent.FLAG_GRANT_WRITE_URI_PERMISSION);
        parent.startActivityForResult(intent, TAKE_PHOTO_REQUEST_CODE);
    }
}
