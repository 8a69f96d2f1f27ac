package cz.alrenex.androidskeleton.utils;

import android.content.Context;
import android.content.Intent;

public class IntentUtils {

    public final static String TAG = IntentUtils.class.getName();

    /**
     * Opens the system share chooser for a plain text; works with an application context.
     */
    public static void shareString(Context context, String text) {
        Intent send = new Intent(Intent.ACTION_SEND);
        send.setType("text/plain");
        send.putExtra(Intent.EXTRA_TEXT, text);
        // A null title leaves the system's default chooser title.
        Intent chooser = Intent.createChooser(send, null);
        // Needed when the context is not an activity.
        chooser.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        context.startActivity(chooser);
    }
}
