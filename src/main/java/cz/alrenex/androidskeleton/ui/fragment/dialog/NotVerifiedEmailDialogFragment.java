package cz.alrenex.androidskeleton.ui.fragment.dialog;

import android.app.AlertDialog;
import android.app.Dialog;
import android.os.Bundle;
import android.support.v4.app.DialogFragment;
import android.support.v4.app.FragmentManager;

import cz.alrenex.androidskeleton.R;

/**
 * Dialog which say that user's email is not verified.
 */
public class NotVerifiedEmailDialogFragment extends DialogFragment {

    /**
     * TAG for dialog fragment.
     */
    public static final String TAG = NotVerifiedEmailDialogFragment.class.getName();

    /**
     * Shows dialog fragment.
     * @param fragmentManager Fragment manager used to show the DialogFragment.
     */
    public static void showDialogFragment(FragmentManager fragmentManager) {
        // The dialog is shown under TAG, so the manager can find it by that tag.
        NotVerifiedEmailDialogFragment fragment = new NotVerifiedEmailDialogFragment();
        fragment.show(fragmentManager, TAG);
    }

    @Override
    public Dialog onCreateDialog(Bundle savedInstanceState) {
        AlertDialog.Builder builder = new AlertDialog.Builder(getActivity());

        builder.setTitle(R.string.user_unverified_title);
        builder.setMessage(R.string.user_unverified_message);
        builder.setPositiveButton(R.string.ok, (dialogInterface, i) -> {
            dismiss();
        });
        // The fragment is not cancelable (DialogFragment applies its own flag to the dialog), so
        // back press and outside touches do not close it. Only OK dismisses it.
        setCancelable(false);
        return builder.create();
    }
}
