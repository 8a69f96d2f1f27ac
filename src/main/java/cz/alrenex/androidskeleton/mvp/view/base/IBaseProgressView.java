package cz.alrenex.androidskeleton.mvp.view.base;

/**
 * Very basic progress view
 */
public interface IBaseProgressView extends IBaseView {

    /**
     * Set visibility of progress bar for current view
     * @param show  Flag for showing progress. True: show progress bar, false: hide progress bar
     */
    void showProgress(boolean show);

}
