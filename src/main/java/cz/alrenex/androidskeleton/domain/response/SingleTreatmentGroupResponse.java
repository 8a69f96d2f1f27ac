/*
 * Response whose data is one treatment group; getLinked returns the linked treatments, or null if
 * there are none.
 */
package cz.alrenex.androidskeleton.domain.response;

import cz.alrenex.androidskeleton.domain.response.base.DataResponse;
import cz.alrenex.androidskeleton.domain.response.object.TreatmentGroupObject;
import cz.alrenex.androidskeleton.domain.response.object.TreatmentObject;

import java.util.List;

public class SingleTreatmentGroupResponse extends DataResponse<TreatmentGroupObject> {
    public static final String TAG = SingleTreatmentGroupResponse.class.getName();

    /**
     * Private, unlike most linked fields here; Gson fills it by reflection anyway.
     */
    private Linked linked;

    public Linked getLinked() {
        return linked;
    }

    public static class Linked {
        List<TreatmentObject> treatment;

        public List<TreatmentObject> getTreatment() {
            return treatment;
        }
    }
}
