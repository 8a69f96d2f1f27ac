package cz.alrenex.androidskeleton.mvp.view;

import cz.alrenex.androidskeleton.domain.response.object.ReviewListObject;
import cz.alrenex.androidskeleton.mvp.view.base.IBaseProgressView;

import java.util.List;

/**
 * Paged review list.
 */
public interface IReviewsView extends IBaseProgressView {
    /**
     * The flag decides whether an empty or failed result shows an error.
     */
    void showData(List<ReviewListObject> response, boolean showErrorMessage);

    void setContinueLoading(boolean canContinueLoading);
}
