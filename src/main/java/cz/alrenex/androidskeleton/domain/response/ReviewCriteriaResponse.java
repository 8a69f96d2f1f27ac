/*
 * Parameterizes DataResponse with Data, which holds the review criteria list; under default Gson
 * naming the camelCase field must match the JSON key exactly to bind.
 */
package cz.alrenex.androidskeleton.domain.response;

import cz.alrenex.androidskeleton.domain.response.base.DataResponse;
import cz.alrenex.androidskeleton.domain.response.object.ReviewCriterionObject;

import java.util.List;

public class ReviewCriteriaResponse extends DataResponse<ReviewCriteriaResponse.Data> {
    public static final String TAG = ReviewCriteriaResponse.class.getName();

    public static class Data {
        List<ReviewCriterionObject> reviewCriteria;

        public List<ReviewCriterionObject> getReviewCriteria() {
            return reviewCriteria;
        }
    }
}
