/*
 * Single-method callback that receives the file path of a picked photo.
 */
package cz.alrenex.androidskeleton.ui.fragment;

public interface IPickPhotoListener {
    void onPhotoPicked(String path);
}
