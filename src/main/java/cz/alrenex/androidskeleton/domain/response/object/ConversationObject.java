/*
 * Conversation summary with its author, last reply time, post count, treatment, consultation time,
 * a new flag and the ids of its messages, all read through getters.
 */
package cz.alrenex.androidskeleton.domain.response.object;

import com.google.gson.annotations.SerializedName;

import java.util.List;

public class ConversationObject {
    long id;
    String object_type;
    long user;
    String author_name;
    String last_reply_at;
    int post_count;
    String treatment_unknown;
    long treatment;
    String consultation_at;
    /**
     * Because new is a Java keyword, Gson maps the JSON key new onto isNew, which keeps the value
     * as a string.
     */
    @SerializedName("new")
    String isNew;
    long last_message;
    /**
     * This is a boxed Long, unlike the other ids, so it can be null; callers must check it before
     * unboxing.
     */
    Long address;
    List<Long> message;

    public Long getAddress() { return address; }

    public String getTreatment_unknown() { return treatment_unknown; }

    public List<Long> getMessage() {
        return message;
    }

    public long getId() {
        return id;
    }

    public String getObject_type() {
        return object_type;
    }

    public long getUser() {
        return user;
    }

    public String getAuthor_name() {
        return author_name;
    }

    public String getLast_reply_at() {
        return last_reply_at;
    }

    public int getPost_count() {
        return post_count;
    }

    public long getTreatment() {
        return treatment;
    }

    public String getConsultation_at() {
        return consultation_at;
    }

    public String getIsNew() {
        return isNew;
    }

    public long getLast_message() {
        return last_message;
    }
}
