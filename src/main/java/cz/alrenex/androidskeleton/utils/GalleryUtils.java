package cz.alrenex.androidskeleton.utils;

import android.content.Context;
import android.net.Uri;
import android.util.Log;

import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;

public class GalleryUtils {

    public final static String TAG = GalleryUtils.class.getName();

    /**
     * Copies the content behind source (e.g. a picked gallery image) into destination, on the
     * calling thread. A failure is only logged and leaves destination incomplete.
     */
    public static void copyUriToMyUri(Context context, Uri source, Uri destination) {
        // Both streams are closed, in reverse order, whether the copy succeeds or fails.
        try (InputStream in = context.getContentResolver().openInputStream(source);
             OutputStream out = context.getContentResolver().openOutputStream(destination)) {
            byte[] buffer = new byte[8192];
            int read;
            while ((read = in.read(buffer)) != -1) {
                out.write(buffer, 0, read);
            }
        } catch (IOException | RuntimeException e) {
            Log.e(TAG, "Copying " + source + " failed", e);
        }
    }
}
