/*
 * Response whose data is a list of treatment groups, with treatments supplied separately in a
 * linked section.
 */
package cz.alrenex.androidskeleton.domain.response;

import cz.alrenex.androidskeleton.domain.response.base.DataResponse;
import cz.alrenex.androidskeleton.domain.response.object.TreatmentGroupObject;
import cz.alrenex.androidskeleton.domain.response.object.TreatmentObject;

import java.util.List;

public class TreatmentGroupsResponse extends DataResponse<TreatmentGroupsResponse.Data> {
    public static final String TAG = TreatmentGroupsResponse.class.getName();

    Linked linked;

    public Linked getLinked() {
        return linked;
    }

    /**
     * Unlike ReviewsResponse, this class has no lookup helper; linked treatments are exposed only
     * as the raw list, which may be null.
     */
    public static class Linked {
        List<TreatmentObject> treatment;

        public List<TreatmentObject> getTreatment() {
            return treatment;
        }
    }

    public static class Data {
        List<TreatmentGroupObject> treatmentGroup;

        public List<TreatmentGroupObject> getTreatmentGroup() {
            return treatmentGroup;
        }
    }
}
