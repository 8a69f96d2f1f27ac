package cz.alrenex.androidskeleton.ui.fragment.dialog;

import android.app.AlertDialog;
import android.app.Dialog;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.v4.app.DialogFragment;
import android.util.Log;

import cz.alrenex.androidskeleton.R;
import cz.alrenex.androidskeleton.ui.fragment.IRemoveImageListener;

/**
 * Dialog fragment for deleting image in BA List.
 * <p><b>NOTE</b>: Target fragment must implement 'IRemoveImageListener' interface.</p>
 * @see IRemoveImageListener
 */
public class RemoveImageDialogFragment extends DialogFragment {

    /**
     * TAG for dialog fragment.
     */
    public static final String TAG = RemoveImageDialogFragment.class.getName();

    private static final String HREF_TAG = "href";

    /**
     * Generates instance of {@link RemoveImageDialogFragment}.
     * @param href Tag of image to identify which item should be removed.
     * @return Instance of {@link RemoveImageDialogFragment}.
     */
    public static RemoveImageDialogFragment getInstance(String href) {
        RemoveImageDialogFragment f = new RemoveImageDialogFragment();
        Bundle b = new Bundle();
        // The href identifies the image to remove. It is passed back unchanged to the listener.
        b.putString(HREF_TAG, href);
        f.setArguments(b);
        return f;
    }

    @NonNull
    @Override
    public Dialog onCreateDialog(Bundle savedInstanceState) {
        AlertDialog.Builder builder = new AlertDialog.Builder(getActivity());
        builder.setMessage(R.string.ba_removePhoto);

        builder.setPositiveButton(R.string.basic_remove, (dialogInterface, i) -> {
            // The caller must set the target fragment. Without one, nothing is removed and only an
            // error is logged.
            IRemoveImageListener listener = ((IRemoveImageListener) getTargetFragment());
            if (listener != null) {
                listener.removeImgByTag(getArguments().getString(HREF_TAG));
            } else {
                Log.e(TAG, "Target fragment is not instance of IRemoveImageListener");
            }
        });

        // Cancel only closes the dialog.
        builder.setNegativeButton(R.string.basic_cancel, (dialogInterface, i) -> {
            /* Empty */
        });

        return builder.create();
    }
}
