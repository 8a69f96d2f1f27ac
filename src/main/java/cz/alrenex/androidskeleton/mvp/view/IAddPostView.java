package cz.alrenex.androidskeleton.mvp.view;

import cz.alrenex.androidskeleton.mvp.view.base.IBaseProgressView;

/**
 * View for posting a discussion; the boolean passed on success tells the screen whether the
 * discussion is moderated.
 */
public interface IAddPostView extends IBaseProgressView {

    void onDiscussionSent(boolean moderated);

    void showSnack(String text);

    void showTreatmentName(String treatmentName);

}
