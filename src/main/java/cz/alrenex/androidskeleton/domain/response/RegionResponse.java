/*
 * Mirrors CountryResponse for regions: DataResponse carries RegionsObject, whose region list
 * getRegion returns as parsed, or null when absent.
 */
package cz.alrenex.androidskeleton.domain.response;

import cz.alrenex.androidskeleton.domain.response.base.DataResponse;
import cz.alrenex.androidskeleton.domain.response.object.RegionObject;

import java.util.List;

public class RegionResponse extends DataResponse<RegionResponse.RegionsObject> {
    public static final String TAG = RegionResponse.class.getName();

    public class RegionsObject {
        List<RegionObject> region;

        public List<RegionObject> getRegion() {
            return region;
        }
    }
}
