/*
 * Gallery screen contract that receives a whole BeforeAfterImagesResponse at once and shows
 * messages in a snack, with progress handling inherited.
 */
package cz.alrenex.androidskeleton.mvp.view;

import cz.alrenex.androidskeleton.domain.response.BeforeAfterImagesResponse;
import cz.alrenex.androidskeleton.mvp.view.base.IBaseProgressView;

public interface IBeforeAfterGalleryView extends IBaseProgressView {
    void setDataToView(BeforeAfterImagesResponse data);

    void showSnack(String message);
}
