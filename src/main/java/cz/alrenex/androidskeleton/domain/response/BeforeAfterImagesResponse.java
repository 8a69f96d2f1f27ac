/*
 * Response whose data holds a list of treatments, with images delivered separately in a linked
 * section; callers read treatments from the data and images from getLinked.
 */
package cz.alrenex.androidskeleton.domain.response;

import cz.alrenex.androidskeleton.domain.response.base.DataResponse;
import cz.alrenex.androidskeleton.domain.response.object.ImageObject;
import cz.alrenex.androidskeleton.domain.response.object.TreatmentObject;

import java.util.List;

public class BeforeAfterImagesResponse extends DataResponse<BeforeAfterImagesResponse.Data> {
    public static final String TAG = BeforeAfterImagesResponse.class.getName();

    /**
     * Null when the payload has no linked object; neither getLinked nor getImages substitutes an
     * empty value.
     */
    private Linked linked;

    public Linked getLinked() {
        return linked;
    }

    public static class Linked {
        private List<ImageObject> images;

        public List<ImageObject> getImages() {
            return images;
        }
    }

    public static class Data {
        List<TreatmentObject> treatment;

        public List<TreatmentObject> getTreatment() {
            return treatment;
        }
    }
}
