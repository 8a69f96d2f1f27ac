/*
 * Realm record of a conversation: the other user, display names, the treatment, a message list
 * with a separate lastMessage link and post count, the address, consultation time and last reply
 * time. Summary fields sit beside the data they summarise and are set independently, so keeping
 * them consistent is left to the code that writes a conversation.
 */
package cz.alrenex.androidskeleton.domain.model;

import io.realm.RealmList;
import io.realm.RealmObject;
import io.realm.annotations.PrimaryKey;

import java.util.Date;

/**
 * A conversation with a surgeon; isNew and lastReplyAt are read by the queries by name.
 */
public class Conversation extends RealmObject {
    public static final String TAG = Conversation.class.getName();

    @PrimaryKey
    private long id;
    private String objectType;
    private User user;
    /**
     * Each name has a DeAccent twin stored as its own column; no setter here derives one from the
     * other, so a writer sets both.
     */
    private String authorName;
    private String authorNameDeAccent;
    private String userName;
    private String userNameDeAccent;
    /**
     * treatmentUnknown is text stored beside the treatment link; nothing here ties the two
     * together.
     */
    private String treatmentUnknown;
    /**
     * postCount is stored, not computed from messages, so it can differ from messages.size().
     */
    private int postCount;
    private Treatment treatment;
    /**
     * isNew is a flag of the whole conversation, separate from the isNew flag of each Message.
     */
    private boolean isNew;
    /**
     * lastMessage is its own link and is not updated when messages changes.
     */
    private Message lastMessage;
    private RealmList<Message> messages;
    private Address address;
    private Date consultationAt;
    /**
     * lastReplyAt is stored separately from the messages' postedAt times.
     */
    private Date lastReplyAt;

    public long getId() {
        return id;
    }

    public void setId(long id) {
        this.id = id;
    }

    public String getObjectType() {
        return objectType;
    }

    public void setObjectType(String objectType) {
        this.objectType = objectType;
    }

    public User getUser() {
        return user;
    }

    public void setUser(User user) {
        this.user = user;
    }

    public String getAuthorName() {
        return authorName;
    }

    public void setAuthorName(String authorName) {
        this.authorName = authorName;
    }

    public String getAuthorNameDeAccent() {
        return authorNameDeAccent;
    }

    public void setAuthorNameDeAccent(String authorNameDeAccent) {
        this.authorNameDeAccent = authorNameDeAccent;
    }

    public String getUserName() {
        return userName;
    }

    public void setUserName(String userName) {
        this.userName = userName;
    }

    public String getUserNameDeAccent() {
        return userNameDeAccent;
    }

    public void setUserNameDeAccent(String userNameDeAccent) {
        this.userNameDeAccent = userNameDeAccent;
    }

    public String getTreatmentUnknown() {
        return treatmentUnknown;
    }

    public void setTreatmentUnknown(String treatmentUnknown) {
        this.treatmentUnknown = treatmentUnknown;
    }

    public int getPostCount() {
        return postCount;
    }

    public void setPostCount(int postCount) {
        this.postCount = postCount;
    }

    public Treatment getTreatment() {
        return treatment;
    }

    public void setTreatment(Treatment treatment) {
        this.treatment = treatment;
    }

    /**
     * The getter is getIsNew rather than isNew, while the column keeps the field name isNew.
     */
    public boolean getIsNew() {
        return isNew;
    }

    public void setIsNew(boolean isNew) {
        this.isNew = isNew;
    }

    public Message getLastMessage() {
        return lastMessage;
    }

    public void setLastMessage(Message lastMessage) {
        this.lastMessage = lastMessage;
    }

    public RealmList<Message> getMessages() {
        return messages;
    }

    public void setMessages(RealmList<Message> messages) {
        this.messages = messages;
    }

    public Address getAddress() {
        return address;
    }

    public void setAddress(Address address) {
        this.address = address;
    }

    public Date getConsultationAt() {
        return consultationAt;
    }

    public void setConsultationAt(Date consultationAt) {
        this.consultationAt = consultationAt;
    }

    public Date getLastReplyAt() {
        return lastReplyAt;
    }

    public void setLastReplyAt(Date lastReplyAt) {
        this.lastReplyAt = lastReplyAt;
    }
}
