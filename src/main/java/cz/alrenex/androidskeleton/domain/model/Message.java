/*
 * Realm record of one conversation message: sender as a linked User, subject, a short and a full
 * body, images and attachments, the post time, an unread flag and the owning conversation's id.
 */
package cz.alrenex.androidskeleton.domain.model;

import io.realm.RealmList;
import io.realm.RealmObject;
import io.realm.annotations.PrimaryKey;

import java.util.Date;

/**
 * A message of a conversation; conversationId is read by the query by name.
 */
public class Message extends RealmObject {
    public static final String TAG = Message.class.getName();

    /**
     * Realm allows one Message per id, so a message in a conversation list and as its lastMessage
     * can be one row.
     */
    @PrimaryKey
    private long id;
    private String objectType;
    private String subject;
    private User user;
    /**
     * isNew belongs to this message alone; Conversation has its own isNew.
     */
    private boolean isNew;
    /**
     * shortBody and body are stored separately; shortBody is not derived from body here.
     */
    private String shortBody;
    private String body;
    private RealmList<Image> images;
    private RealmList<Attachment> attachments;
    private Date postedAt;
    /**
     * conversationId is a plain id rather than a link; Conversation holds the other side as its
     * messages list, and nothing here keeps the two in step.
     */
    private long conversationId;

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

    public String getSubject() {
        return subject;
    }

    public void setSubject(String subject) {
        this.subject = subject;
    }

    public User getUser() {
        return user;
    }

    public void setUser(User user) {
        this.user = user;
    }

    public boolean getIsNew() {
        return isNew;
    }

    public void setIsNew(boolean isNew) {
        this.isNew = isNew;
    }

    public String getShortBody() {
        return shortBody;
    }

    public void setShortBody(String shortBody) {
        this.shortBody = shortBody;
    }

    public String getBody() {
        return body;
    }

    public void setBody(String body) {
        this.body = body;
    }

    public RealmList<Image> getImages() {
        return images;
    }

    public void setImages(RealmList<Image> images) {
        this.images = images;
    }

    public RealmList<Attachment> getAttachments() {
        return attachments;
    }

    public void setAttachments(RealmList<Attachment> attachments) {
        this.attachments = attachments;
    }

    public Date getPostedAt() {
        return postedAt;
    }

    public void setPostedAt(Date postedAt) {
        this.postedAt = postedAt;
    }

    public long getConversationId() {
        return conversationId;
    }

    public void setConversationId(long conversationId) {
        this.conversationId = conversationId;
    }
}
