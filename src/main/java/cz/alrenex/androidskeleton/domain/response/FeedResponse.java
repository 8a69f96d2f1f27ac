/*
 * Response whose data is itself a list of feed items rather than a wrapper object, with related
 * treatments and users in a linked section.
 */
package cz.alrenex.androidskeleton.domain.response;

import cz.alrenex.androidskeleton.domain.response.base.DataResponse;
import cz.alrenex.androidskeleton.domain.response.object.SingleFeedObject;
import cz.alrenex.androidskeleton.domain.response.object.TreatmentObject;
import cz.alrenex.androidskeleton.domain.response.object.UserObject;

import java.util.List;

public class FeedResponse extends DataResponse<List<SingleFeedObject>> {
    public static final String TAG = FeedResponse.class.getName();

    /**
     * Null if the payload has no linked key; check it before calling getTreatment or getUser.
     */
    Linked linked;

    public Linked getLinked() {
        return linked;
    }

    public static class Linked {
        List<TreatmentObject> treatment;
        List<UserObject> user;

        public List<TreatmentObject> getTreatment() {
            return treatment;
        }

        public List<UserObject> getUser() {
            return user;
        }
    }
}
