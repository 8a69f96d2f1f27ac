package cz.alrenex.androidskeleton.mvp.view;

import cz.alrenex.androidskeleton.domain.response.object.ReviewListObject;
import cz.alrenex.androidskeleton.mvp.view.base.IBaseProgressView;

import java.util.List;

/**
 * Paged review list.
 */
public interface IReviewsView extends IBaseProgressView {
    /**
     * False for a fresh first page, which scrolls back to the top; true keeps the position.
     */
    void showData(List<ReviewListObject> reviews, boolean showMore);

    void setContinueLoading(boolean canContinueLoading);
}
