/*
 * Converts conversation and treatment API responses into Realm model objects (conversations,
 * messages, treatment groups, treatments). Each public method first hands the response's linked
 * users, messages and treatments to the ResponseObjectProcessor held in mObjectProcessor, which
 * exposes id-keyed maps of converted objects. The private helpers then build the models and fill
 * their references by looking those ids up in the maps. Because of this shared state, the
 * processing calls must run before any lookup. Message objects taken from the maps are changed in
 * place, for example by having their conversation id set.
 */
package cz.alrenex.androidskeleton.domain.model.converter;

import android.support.annotation.NonNull;
import android.text.TextUtils;
import android.util.Log;

import cz.alrenex.androidskeleton.domain.model.Address;
import cz.alrenex.androidskeleton.domain.model.Conversation;
import cz.alrenex.androidskeleton.domain.model.Message;
import cz.alrenex.androidskeleton.domain.model.Treatment;
import cz.alrenex.androidskeleton.domain.model.TreatmentGroup;
import cz.alrenex.androidskeleton.domain.model.User;
import cz.alrenex.androidskeleton.domain.response.ConversationsResponse;
import cz.alrenex.androidskeleton.domain.response.SingleConversationResponse;
import cz.alrenex.androidskeleton.domain.response.SingleTreatmentGroupResponse;
import cz.alrenex.androidskeleton.domain.response.TreatmentGroupsResponse;
import cz.alrenex.androidskeleton.domain.response.TreatmentsResponse;
import cz.alrenex.androidskeleton.domain.response.object.ConversationObject;
import cz.alrenex.androidskeleton.domain.response.object.MessageObject;
import cz.alrenex.androidskeleton.domain.response.object.TreatmentGroupObject;
import cz.alrenex.androidskeleton.utils.Utils;

import io.realm.RealmList;

import java.text.ParseException;
import java.util.List;

public class ConversationsResponseConverter {

    public static final String TAG = ConversationsResponseConverter.class.getName();
    /**
     * Owns the user, message and treatment maps and the date format used by every helper here. It
     * is created once per converter, so all calls on the same instance share it.
     */
    private final ResponseObjectProcessor mObjectProcessor;

    public ConversationsResponseConverter() {
        this.mObjectProcessor = new ResponseObjectProcessor();
    }

    /**
     * A null response gives null. Otherwise the single conversation is built by
     * obtainConversation, which picks its last message from the message list rather than from a
     * last-message id.
     */
    public Conversation convertSingleConversationResponseToConversation(SingleConversationResponse response) {
        if (response == null) {
            return null;
        }
        // Order matters: the user, message and treatment maps must be filled before obtainConversation
        // looks ids up in them. A missing user makes the later getName call throw.
        mObjectProcessor.processUsers(response.getLinked().getUser());
        mObjectProcessor.processMessages(response.getLinked().getMessage());
        mObjectProcessor.processTreatment(response.getLinked().getTreatment());
        return obtainConversation(response.getData());
    }

    /**
     * Fills the three maps from the linked section and then converts every conversation in the
     * data list, in order, through convertToConversations.
     */
    public RealmList<Conversation> convertConversationsResponseToConversations(ConversationsResponse response) {
        mObjectProcessor.processUsers(response.getLinked().getUser());
        mObjectProcessor.processMessages(response.getLinked().getMessage());
        mObjectProcessor.processTreatments(response.getLinked().getTreatment());
        return convertToConversations(response.getData().getConversation());
    }

    /**
     * A null response or a null linked section gives null. Only treatments are processed, because
     * treatment groups refer to nothing else.
     */
    public RealmList<TreatmentGroup> convertTreatmentGroupsResponseToTreatmentGroups(TreatmentGroupsResponse response) {
        if (response == null || response.getLinked() == null) {
            return null;
        }
        mObjectProcessor.processTreatments(response.getLinked().getTreatment());
        return convertToTreatmentGroups(response.getData().getTreatmentGroup());
    }

    /**
     * Same steps as the list variant, applied to a single group: treatments are processed first so
     * that the group's treatment ids resolve.
     */
    public TreatmentGroup convertSingleTreatmentGroupResponseToTreatmentGroup(SingleTreatmentGroupResponse response) {
        mObjectProcessor.processTreatments(response.getLinked().getTreatment());
        return convertToTreatmentGroup(response.getData());
    }

    /**
     * Returns the list that the processor builds straight from the response data; no linked
     * section is read.
     */
    public RealmList<Treatment> convertTreatmentsResponseToTreatments(TreatmentsResponse r){
        return mObjectProcessor.processTreatments(r.getData().getTreatment());
    }

    /**
     * Delegates to the processor, with u supplied by the caller.
     */
    public Message convertMessageObjectToMessage(MessageObject m, User u) {
        return mObjectProcessor.convertMessageObjectToMessage(m, u);
    }

    /**
     * Keeps the order of the input list; each entry goes through convertToTreatmentGroup.
     */
    private RealmList<TreatmentGroup> convertToTreatmentGroups(List<TreatmentGroupObject> list) {
        RealmList<TreatmentGroup> toReturn = new RealmList<>();
        for (TreatmentGroupObject o : list) {
            TreatmentGroup temp = convertToTreatmentGroup(o);
            toReturn.add(temp);
        }
        return toReturn;
    }

    @NonNull
    private TreatmentGroup convertToTreatmentGroup(TreatmentGroupObject o) {
        RealmList<Treatment> treatments = new RealmList<>();
        List<Long> ids = o.getLinks().getTreatment();
        for (Long id : ids) {
            treatments.add(mObjectProcessor.getTreatmentMap().get(id));
        }
        TreatmentGroup temp = new TreatmentGroup();
        temp.setId(o.getId());
        temp.setName(o.getName());
        temp.setObjectType(o.getObject_type());
        temp.setTreatments(treatments);
        return temp;
    }

    /**
     * Null entries in the list are skipped. Each other entry becomes one Conversation, whose user,
     * treatment and last message are read from the processor's maps by id.
     */
    private RealmList<Conversation> convertToConversations(List<ConversationObject> conversation) {
        RealmList<Conversation> toReturn = new RealmList<>();
        for (ConversationObject c : conversation) {
            if (c == null) {
                continue;
            }
            Conversation temp = new Conversation();
            temp.setId(c.getId());
            temp.setObjectType(c.getObject_type());
            temp.setUser(mObjectProcessor.getUserMap().get(c.getUser()));
            temp.setAuthorName(c.getAuthor_name());
            temp.setTreatmentUnknown(c.getTreatment_unknown());
            temp.setUserName(mObjectProcessor.getUserMap().get(c.getUser()).getName());
            temp.setPostCount(c.getPost_count());
            temp.setTreatment(mObjectProcessor.getTreatmentMap().get(c.getTreatment()));
            // isNew is false only for the exact, case-sensitive string "false". For example,
            // "true" gives true, and "False" also gives true.
            temp.setIsNew(c.getIsNew().compareTo("false") != 0);
            temp.setLastMessage(mObjectProcessor.getMessageMap().get(c.getLast_message()));
            // Keeps accent-stripped copies of the user name and the author name next to the
            // originals.
            temp.setUserNameDeAccent(Utils.stripAccents(mObjectProcessor.getUserMap().get(c.getUser()).getName()));
            temp.setAuthorNameDeAccent(Utils.stripAccents(c.getAuthor_name()));
            // Each date is parsed on its own, so one that fails to parse leaves the other set.
            try {
                if ( ! TextUtils.isEmpty(c.getConsultation_at())) {
                    temp.setConsultationAt(mObjectProcessor.getDateFormat().parse(c.getConsultation_at()));
                }
            } catch (ParseException e) {
                Log.e(TAG, "Date parsing failed");
                e.printStackTrace();
            }
            try {
                if ( ! TextUtils.isEmpty(c.getLast_reply_at())) {
                    temp.setLastReplyAt(mObjectProcessor.getDateFormat().parse(c.getLast_reply_at()));
                }
            } catch (ParseException e) {
                Log.e(TAG, "Date parsing failed");
                e.printStackTrace();
            }
            //      conversation id do messages
            List<Long> messagesId = c.getMessage();
            // If the message id list is null, the messages field is left unset. Otherwise every id
            // is resolved from the message map, and the conversation id is written onto the shared
            // message object before that object is added.
            if (messagesId != null) {
                RealmList<Message> messages = new RealmList<>();
                for (Long l : messagesId) {
                    Message m = mObjectProcessor.getMessageMap().get(l);
                    m.setConversationId(c.getId());
                    messages.add(m);
                }
                temp.setMessages(messages);
            }
            toReturn.add(temp);
        }
        return toReturn;
    }

    /**
     * Builds the conversation and its messages in one pass. The returned object always has a
     * non-null messages list, even when it is empty. Its address is either null or a stub that
     * carries only an id.
     */
    private Conversation obtainConversation(ConversationObject data) {
        RealmList<Message> messages = new RealmList<>();
        Message lastMessage = null;
        //      conversation id do messages
        List<Long> messagesId = data.getMessage();
        // A null id list gives no messages, as in convertToConversations.
        if (messagesId != null) {
            for (Long l : messagesId) {
                Message m = mObjectProcessor.getMessageMap().get(l);
                // This mutates the message object held in the processor's map, so later readers of
                // that map see the conversation id as well.
                m.setConversationId(data.getId());
                //                  set message user name
                if (TextUtils.isEmpty(m.getUser().getName())) {
                    m.getUser().setName(data.getAuthor_name());
                }
                //                  set last message
                if (lastMessage == null) {
                    lastMessage = m;
                } else if (lastMessage.getPostedAt().before(m.getPostedAt())) {
                    lastMessage = m;
                }
                messages.add(m);
            }
        }
        Conversation toReturn = new Conversation();
        toReturn.setId(data.getId());
        toReturn.setObjectType(data.getObject_type());
        toReturn.setUser(mObjectProcessor.getUserMap().get(data.getUser()));
        toReturn.setAuthorName(data.getAuthor_name());
        toReturn.setUserName(mObjectProcessor.getUserMap().get(data.getUser()).getName());
        toReturn.setPostCount(data.getPost_count());
        toReturn.setTreatment(mObjectProcessor.getTreatmentMap().get(data.getTreatment()));
        toReturn.setIsNew(data.getIsNew().compareTo("false") != 0);
        toReturn.setLastMessage(lastMessage);
        toReturn.setMessages(messages);
        toReturn.setUserNameDeAccent(Utils.stripAccents(mObjectProcessor.getUserMap().get(data.getUser()).getName()));
        toReturn.setAuthorNameDeAccent(Utils.stripAccents(data.getAuthor_name()));
        // When an address id is present, the address is a new Address carrying only that id. When
        // it is absent, the address is set to null.
        Address a = null;
        if (data.getAddress() != null) {
            a = new Address();
            a.setId(data.getAddress());
        }
        toReturn.setAddress(a);
        // The two dates are parsed separately. An empty string leaves a date unset, and a parse
        // failure is logged without affecting the other date.
        try {
            if ( ! TextUtils.isEmpty(data.getConsultation_at())) {
                toReturn.setConsultationAt(mObjectProcessor.getDateFormat().parse(data.getConsultation_at()));
            }
        } catch (ParseException e) {
            Log.e(TAG, "Date parsing failed");
            e.printStackTrace();
        }
        try {
            if ( ! TextUtils.isEmpty(data.getLast_reply_at())) {
                toReturn.setLastReplyAt(mObjectProcessor.getDateFormat().parse(data.getLast_reply_at()));
            }
        } catch (ParseException e) {
            Log.e(TAG, "Date parsing failed");
            e.printStackTrace();
        }
        return toReturn;
    }

}
