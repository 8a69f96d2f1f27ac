package cz.alrenex.androidskeleton.mvp.view;

import cz.alrenex.androidskeleton.domain.model.Treatment;
import cz.alrenex.androidskeleton.mvp.view.base.IBaseView;

import java.util.List;

/**
 * Filters of the feed: kinds of items, minimal rating and followed treatments.
 */
public interface IFeedFiltersView extends IBaseView {

    void showTreatments(List<Treatment> treatments);

    void showPhotosChecked();

    void showDiscussionChecked();

    void showReviewsChecked();

    void showMinimalRating(int minimalRating);
}
