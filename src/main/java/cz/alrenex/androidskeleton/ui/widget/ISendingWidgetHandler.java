/*
 * A host implements this so the sending widget can check storage permission, reach a fragment for
 * launching results and dialogs, and remove an image by index.
 */
package cz.alrenex.androidskeleton.ui.widget;

import android.content.Intent;
import android.support.v4.app.Fragment;

public interface ISendingWidgetHandler {

    /**
     * A request code kept apart from the widget's own capture and pick codes.
     */
    int REQUEST_STORAGE_PERMISSION = 1300;

    boolean checkStoragePermission();

    Fragment getFragment();

    void onActivityResult(int requestCode, int resultCode, Intent data);

    void removeImage(int i);
}
