/*
 * Parameterizes DataResponse with Data, a wrapper whose treatment list getTreatment returns
 * unchanged, or null when the payload lacks that key.
 */
package cz.alrenex.androidskeleton.domain.response;

import cz.alrenex.androidskeleton.domain.response.base.DataResponse;
import cz.alrenex.androidskeleton.domain.response.object.TreatmentObject;

import java.util.List;

public class TreatmentsResponse extends DataResponse<TreatmentsResponse.Data> {
    public static final String TAG = TreatmentsResponse.class.getName();

    public static class Data {
        List<TreatmentObject> treatment;

        public List<TreatmentObject> getTreatment() {
            return treatment;
        }
    }
}
