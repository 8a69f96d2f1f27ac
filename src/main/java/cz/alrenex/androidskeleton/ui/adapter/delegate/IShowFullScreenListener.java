/*
 * A callback that receives an image list and the tapped index, so the images can be shown full
 * screen.
 */
package cz.alrenex.androidskeleton.ui.adapter.delegate;

import java.util.List;

public interface IShowFullScreenListener {
    public void showFullscreen(List<Object> objects, int position);
}
