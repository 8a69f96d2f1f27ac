/*
 * Parameterizes DataResponse with CountriesObject, whose single country list getCountry returns as
 * parsed, or null if the key is absent.
 */
package cz.alrenex.androidskeleton.domain.response;

import cz.alrenex.androidskeleton.domain.response.base.DataResponse;
import cz.alrenex.androidskeleton.domain.response.object.CountryObject;

import java.util.List;

public class CountryResponse extends DataResponse<CountryResponse.CountriesObject> {
    public static final String TAG = CountryResponse.class.getName();

    public class CountriesObject {
        List<CountryObject> country;

        public List<CountryObject> getCountry() {
            return country;
        }
    }
}
