/*
 * Treatment image contract that takes a concrete ArrayList of BAHrefContainer items and shows
 * messages in a snack, with progress handling inherited.
 */
package cz.alrenex.androidskeleton.mvp.view;

import cz.alrenex.androidskeleton.domain.model.BAHrefContainer;
import cz.alrenex.androidskeleton.mvp.view.base.IBaseProgressView;

import java.util.ArrayList;

public interface ITreatmentBAImagesView extends IBaseProgressView {

    void setDataToView(ArrayList<BAHrefContainer> imageList);

    void showSnack(String message);
}
