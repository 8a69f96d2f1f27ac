/*
 * Response whose data is one conversation, with its messages, users and a treatment in a linked
 * section.
 */
package cz.alrenex.androidskeleton.domain.response;

import cz.alrenex.androidskeleton.domain.response.base.DataResponse;
import cz.alrenex.androidskeleton.domain.response.object.ConversationObject;
import cz.alrenex.androidskeleton.domain.response.object.MessageObject;
import cz.alrenex.androidskeleton.domain.response.object.TreatmentObject;
import cz.alrenex.androidskeleton.domain.response.object.UserObject;

import java.util.List;

public class SingleConversationResponse extends DataResponse<ConversationObject> {
    public static final String TAG = SingleConversationResponse.class.getName();

    Linked linked;

    public Linked getLinked() {
        return linked;
    }

    public static class Linked {
        List<MessageObject> message;
        /**
         * A single object, not a list as in ConversationsResponse, so the JSON must hold one
         * object under this key.
         */
        TreatmentObject treatment;
        List<UserObject> user;

        public List<MessageObject> getMessage() {
            return message;
        }

        public TreatmentObject getTreatment() {
            return treatment;
        }

        public List<UserObject> getUser() {
            return user;
        }
    }
}
