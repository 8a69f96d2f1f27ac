/*
 * Builds a new-discussion body and serializes it with Gson, nesting the treatment id so the JSON
 * holds links as an object with one treatment key.
 */
package cz.alrenex.androidskeleton.domain.request;

import com.google.gson.Gson;

public class StartDiscussionRequest {
    public static final String TAG = StartDiscussionRequest.class.getName();

    final String object_type = "commentPost";
    /**
     * This is the four-letter string null, not a JSON null, so Gson writes it as a quoted string.
     */
    final String parent = "null";
    String body;
    String subject;
    TreatmentRequestObject links;

    public StartDiscussionRequest(String text, long treatmentId, String title) {
        this.body = text;
        this.subject = title;
        links = new TreatmentRequestObject(treatmentId);
    }

    public String toJsonString() {
        Gson gson = new Gson();
        return gson.toJson(this);
    }

    public static class TreatmentRequestObject {
        long treatment;

        public TreatmentRequestObject(long id) {
            this.treatment = id;
        }
    }
}
