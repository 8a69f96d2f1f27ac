/*
 * Manages a temp directory nested in the app's private files area for photo files. It creates the
 * directory when needed, makes uniquely named JPEG files there, finds or creates files by name,
 * and empties the directory. Every method except getAppFilesDir goes through getTempDir, which
 * creates the directory if it is absent. I/O failures are printed and show up as a null or missing
 * file, not as an exception.
 */
package cz.alrenex.androidskeleton.utils;

import android.content.Context;

import java.io.File;
import java.io.IOException;
import java.text.SimpleDateFormat;
import java.util.Date;

public class FileUtils {

    public final static String TAG = FileUtils.class.getName();

    public static File getAppFilesDir(Context ctx){
        return new File(ctx.getFilesDir(), "estheticon");
    }

    public static File getTempDir(Context context){
        File f = new File(getAppFilesDir(context), "temp");
        if (!f.exists()){
            // mkdirs also creates the parent app directory when that does not exist yet.
            f.mkdirs();
        }
        return f;
    }

    public static File createImageFile(Context context) {
        // Create an image file name
        String timeStamp = new SimpleDateFormat("yyyyMMdd_HHmmss").format(new Date());
        String imageFileName = "JPEG_" + timeStamp + "_";
        File storageDir = getTempDir(context);
        File image = null;
        try {
            // createTempFile puts a generated number between the timestamp prefix and the .jpg
            // suffix. As a result, two calls within the same second still get distinct file names.
            image = File.createTempFile(
                imageFileName,  /* prefix */
                ".jpg",         /* suffix */
                storageDir      /* directory */
            );
        } catch (IOException e) {
            e.printStackTrace();
        }

        return image;
    }

    public static File createImageFile(Context context, String nameAppendix) {
        File storageDir = getTempDir(context);
        File image = null;
        try {
            // nameAppendix must be at least three characters long. A shorter prefix makes
            // createTempFile throw IllegalArgumentException, and only IOException is caught here.
            image = File.createTempFile(
                nameAppendix,   /* prefix */
                ".jpg",         /* suffix */
                storageDir      /* directory */
            );
        } catch (IOException e) {
            e.printStackTrace();
        }

        return image;
    }

    public static File getPhotoByName(Context context, String name){
        File f = new File(getTempDir(context), name);
        // A missing file is created empty, so the returned File exists on disk unless that
        // creation failed.
        if (!f.exists()){
            try {
                f.createNewFile();
            } catch (IOException e) {
                e.printStackTrace();
            }
        }
        return f;
    }

    public static void clearTemp(Context context){
        File temp = getTempDir(context);
        if (temp.isDirectory()) {
            // Only direct children are deleted. File.delete does not remove a non-empty
            // subdirectory, and each delete result is ignored.
            String[] children = temp.list();
            for (String child: children){
                new File(temp, child).delete();
            }
        }
    }
}
