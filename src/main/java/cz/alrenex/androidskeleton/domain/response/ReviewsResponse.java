/*
 * Response whose data is a review list and whose linked section holds users and treatments;
 * findUserById and findTreatmentById resolve an id against those linked lists.
 */
package cz.alrenex.androidskeleton.domain.response;

import cz.alrenex.androidskeleton.domain.response.base.DataResponse;
import cz.alrenex.androidskeleton.domain.response.object.ReviewListObject;
import cz.alrenex.androidskeleton.domain.response.object.TreatmentObject;
import cz.alrenex.androidskeleton.domain.response.object.UserObject;

import java.util.List;

public class ReviewsResponse extends DataResponse<ReviewsResponse.Data> {
    Linked linked;

    public Linked getLinked() {
        return linked;
    }

    /**
     * Linear scan that returns the first user with a matching id, or null when linked, its user
     * list or a match is missing; for example, ids 3 and 7 with id 7 return the second entry after
     * two comparisons.
     */
    public UserObject findUserById(long id) {
        if (linked == null || linked.getUser() == null) {
            return null;
        }

        for (UserObject user : linked.getUser()) {
            if (user.getId() == id) {
                return user;
            }
        }

        return null;
    }

    /**
     * Same first-match scan and null handling as findUserById, over the linked treatments.
     */
    public TreatmentObject findTreatmentById(long id) {
        if (linked == null || linked.getTreatment() == null) {
            return null;
        }

        for (TreatmentObject treatment : linked.getTreatment()) {
            if (treatment.getId() == id) {
                return treatment;
            }
        }

        return null;
    }

    public static class Linked {
        List<UserObject> user;
        List<TreatmentObject> treatment;

        public List<UserObject> getUser() {
            return user;
        }

        public List<TreatmentObject> getTreatment() {
            return treatment;
        }
    }

    public static class Data {
        List<ReviewListObject> review;

        public List<ReviewListObject> getReview() {
            return review;
        }
    }
}
