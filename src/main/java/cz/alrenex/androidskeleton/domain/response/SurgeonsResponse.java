/*
 * Parameterizes DataResponse with Data, whose surgeon list getSurgeon returns as parsed; there is
 * no TAG or linked section.
 */
package cz.alrenex.androidskeleton.domain.response;

import cz.alrenex.androidskeleton.domain.response.base.DataResponse;
import cz.alrenex.androidskeleton.domain.response.object.UserObject;

import java.util.List;

public class SurgeonsResponse extends DataResponse<SurgeonsResponse.Data> {
    public static class Data {
        List<UserObject> surgeon;

        public List<UserObject> getSurgeon() {
            return surgeon;
        }
    }
}
