/*
 * Flattens a user and a conversation into a message body and serializes it with Gson. From the
 * conversation it takes only the address and treatment ids and the consultation time as toString
 * text; from the user, the name and first phone number.
 */
package cz.alrenex.androidskeleton.domain.request;

import com.google.gson.Gson;

import cz.alrenex.androidskeleton.domain.model.Conversation;
import cz.alrenex.androidskeleton.domain.model.User;

public class SendMessageRequest {
    public static final String TAG = SendMessageRequest.class.getName();

    private Long address = null;
    private Long treatment = null;
    private String consultation_at;
    private String name;
    private String phone;
    private String body;

    /**
     * user and conversation must be non-null, since both are dereferenced without a check.
     */
    public SendMessageRequest(User user, Conversation conversation, String text) {
        // Each conversation part is optional; a null part leaves its field null, and Gson leaves
        // null fields out by default.
        if (conversation.getAddress() != null) {
            address = conversation.getAddress().getId();
        }
        if (conversation.getConsultationAt() != null) {
            consultation_at = conversation.getConsultationAt().toString();
        }
        if (conversation.getTreatment() != null) {
            treatment = conversation.getTreatment().getId();
        }

        name = user.getName();
        // Only the first phone is sent; with no phones, phone stays null.
        if (user.getPhones() != null && !user.getPhones().isEmpty()) {
            phone = user.getPhones().first().getNumber();
        }
        body = text;
    }

    public String toJsonString() {
        Gson gson = new Gson();
        return gson.toJson(this);
    }
}
