/*
 * Content provider that only serves files. getPhotoUri builds a content Uri under AUTHORITY whose
 * single path segment is a file name, and openFile maps any Uri back to the file of that name in
 * the temp folder. Queries, inserts, deletes and updates do nothing and return null or 0, and
 * every Uri reports image/jpeg.
 */
package cz.alrenex.androidskeleton.domain.provider;

import android.content.ContentProvider;
import android.content.ContentValues;
import android.database.Cursor;
import android.net.Uri;
import android.os.ParcelFileDescriptor;
import android.support.annotation.NonNull;

import cz.alrenex.androidskeleton.utils.FileUtils;

import java.io.File;
import java.io.FileNotFoundException;

/**
 * Hands the app's temporary image files (FileUtils.getTempDir) to other apps, such as the camera
 * writing a photo, by content Uri. Only files directly in that folder are served.
 */
public class MediaProvider extends ContentProvider {
    public static final String TAG = MediaProvider.class.getName();
    /**
     * Has to match the authority the provider is registered under, or the Uris built here resolve
     * to no provider.
     */
    public static final String AUTHORITY = "cz.alrenex.androidskeleton.media";

    public static Uri getPhotoUri(String fileName) {
        return new Uri.Builder().scheme("content").authority(AUTHORITY).appendPath(fileName).build();
    }

    @Override
    public ParcelFileDescriptor openFile(@NonNull Uri uri, @NonNull String mode) throws FileNotFoundException {
        // Only the last path segment is kept: a Uri path of /sub/photo.jpg opens photo.jpg in the
        // temp folder.
        File file = new File(FileUtils.getTempDir(getContext()), new File(uri.getPath()).getName());
        // parseMode turns the mode string into flags; a read-only open of a missing file throws
        // FileNotFoundException, while "w" creates and truncates it.
        return ParcelFileDescriptor.open(file, ParcelFileDescriptor.parseMode(mode));
    }

    @Override
    public boolean onCreate() {
        return true;
    }

    @Override
    public String getType(@NonNull Uri uri) {
        return "image/jpeg";
    }

    @Override
    public Cursor query(@NonNull Uri uri, String[] projection, String selection, String[] selectionArgs, String sortOrder) {
        return null;
    }

    @Override
    public Uri insert(@NonNull Uri uri, ContentValues values) {
        return null;
    }

    @Override
    public int delete(@NonNull Uri uri, String selection, String[] selectionArgs) {
        return 0;
    }

    @Override
    public int update(@NonNull Uri uri, ContentValues values, String selection, String[] selectionArgs) {
        return 0;
    }
}
