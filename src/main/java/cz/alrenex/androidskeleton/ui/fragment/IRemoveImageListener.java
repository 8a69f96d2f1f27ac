/*
 * Single-method callback asking its implementer to remove the image matching a tag string.
 */
package cz.alrenex.androidskeleton.ui.fragment;

public interface IRemoveImageListener {
    void removeImgByTag(String tag);
}
