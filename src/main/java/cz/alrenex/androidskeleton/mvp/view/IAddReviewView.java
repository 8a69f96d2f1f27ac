/*
 * Declares the callbacks a review-adding screen exposes on top of the progress view: a completion
 * signal, the treatment name, and the review criteria shown together with a map of ratings.
 */
package cz.alrenex.androidskeleton.mvp.view;

import cz.alrenex.androidskeleton.domain.response.object.ReviewCriterionObject;
import cz.alrenex.androidskeleton.mvp.view.base.IBaseProgressView;

import java.util.List;
import java.util.Map;

public interface IAddReviewView extends IBaseProgressView {

    void onReviewAdded();

    void showTreatmentName(String treatment);

    void showReviewCriteria(List<ReviewCriterionObject> criteria, Map<Integer, Integer> ratings);

    void updateRatingsVisibility(Map<Integer, Integer> ratings);

}
