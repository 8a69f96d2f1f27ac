package cz.alrenex.androidskeleton.ui.fragment.dialog;

import android.app.AlertDialog;
import android.app.Dialog;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.v4.app.DialogFragment;
import android.util.Log;

import cz.alrenex.androidskeleton.R;
import cz.alrenex.androidskeleton.ui.widget.ISendingWidgetHandler;

/**
 * Dialog fragment for deleting image from a message.
 * <p><b>NOTE</b>: Target fragment must implement 'ISendingWidgetHandler' interface.</p>
 * @see ISendingWidgetHandler
 */
public class RemoveImageFromMessageDialogFragment extends DialogFragment {

    /**
     * TAG for dialog fragment.
     */
    public static final String TAG = RemoveImageFromMessageDialogFragment.class.getName();

    private static final String IMAGE_POSITION_TAG ="image_tag";

    /**
     * Generates instance of {@link RemoveImageFromMessageDialogFragment}.
     * @param position Image position to be removed.
     * @return Instance of {@link RemoveImageFromMessageDialogFragment}.
     */
    public static RemoveImageFromMessageDialogFragment getInstance(int position) {
        RemoveImageFromMessageDialogFragment f = new RemoveImageFromMessageDialogFragment();
        Bundle b = new Bundle();
        // The position is kept in arguments so it survives re-creation. It is handed back
        // unchanged to the handler.
        b.putInt(IMAGE_POSITION_TAG, position);
        f.setArguments(b);
        return f;
    }

    @NonNull
    @Override
    public Dialog onCreateDialog(Bundle savedInstanceState) {
        AlertDialog.Builder builder = new AlertDialog.Builder(getActivity());
        builder.setMessage(R.string.messages_removeImage);

        builder.setPositiveButton(R.string.basic_remove, (dialogInterface, i) -> {
            // Without a target fragment, nothing is removed and an error is logged.
            ISendingWidgetHandler handler = (ISendingWidgetHandler) getTargetFragment();
            if (handler != null)
                handler.removeImage(getArguments().getInt(IMAGE_POSITION_TAG));
            else
                Log.e(TAG, "Target fragment cannot be null. Image will be not deleted!");
        });

        // Cancel only closes the dialog.
        builder.setNegativeButton(R.string.basic_cancel, (dialogInterface, i) -> {
            /* Empty */
        });

        return builder.create();
    }
}
