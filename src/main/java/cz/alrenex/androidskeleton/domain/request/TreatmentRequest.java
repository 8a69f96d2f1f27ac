/*
 * Refers to one treatment by id, with the object type always set to treatment.
 */
package cz.alrenex.androidskeleton.domain.request;

public class TreatmentRequest {
    public static final String TAG = TreatmentRequest.class.getName();

    private final String object_type;
    private final long id;

    public TreatmentRequest(long id) {
        object_type = "treatment";
        this.id = id;
    }
}
