/*
 * Parameterizes DataResponse with Images, whose single list binds to the JSON key image and is
 * returned by getImage, or null when absent.
 */
package cz.alrenex.androidskeleton.domain.response;

import cz.alrenex.androidskeleton.domain.response.base.DataResponse;
import cz.alrenex.androidskeleton.domain.response.object.ImageObject;

import java.util.List;

public class TreatmentImagesResponse extends DataResponse<TreatmentImagesResponse.Images> {
    public static final String TAG = TreatmentImagesResponse.class.getName();

    public static class Images {
        List<ImageObject> image;

        public List<ImageObject> getImage() {
            return image;
        }
    }
}
