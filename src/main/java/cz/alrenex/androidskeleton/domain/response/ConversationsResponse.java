/*
 * Response whose data is a list of conversations, with users, treatments and messages supplied
 * side by side in a linked section. Unlike ReviewsResponse it has no lookup-by-id helpers, so any
 * matching of linked entries happens outside this class.
 */
package cz.alrenex.androidskeleton.domain.response;

import cz.alrenex.androidskeleton.domain.response.base.DataResponse;
import cz.alrenex.androidskeleton.domain.response.object.ConversationObject;
import cz.alrenex.androidskeleton.domain.response.object.MessageObject;
import cz.alrenex.androidskeleton.domain.response.object.TreatmentObject;
import cz.alrenex.androidskeleton.domain.response.object.UserObject;

import java.util.List;

public class ConversationsResponse extends DataResponse<ConversationsResponse.Data> {
    public static final String TAG = ConversationsResponse.class.getName();

    /**
     * Null when the JSON has no linked key, and each list inside may also be null.
     */
    Linked linked;

    public Linked getLinked() {
        return linked;
    }

    public static class Linked {
        List<UserObject> user;
        List<TreatmentObject> treatment;
        List<MessageObject> message;

        public List<UserObject> getUser() {
            return user;
        }

        public List<TreatmentObject> getTreatment() {
            return treatment;
        }

        public List<MessageObject> getMessage() {
            return message;
        }
    }

    public static class Data {
        List<ConversationObject> conversation;

        public List<ConversationObject> getConversation() {
            return conversation;
        }
    }
}
