/*
 * Photo upload screen contract: it shows the treatment name, reports messages in a snack, and
 * signals a successful send.
 */
package cz.alrenex.androidskeleton.mvp.view;

import cz.alrenex.androidskeleton.mvp.view.base.IBaseProgressView;

public interface IUploadPhotoView extends IBaseProgressView {

    void showTreatmentName(String treatmentName);
    void showSnack(String text);

    void onPhotoSentSuccessfully();

}
