/*
 * Parsed reply to a sent message; none of its fields has a getter.
 */
package cz.alrenex.androidskeleton.domain.response;

import com.google.gson.annotations.SerializedName;

public class SendMessageResponse {
    public static final String TAG = SendMessageResponse.class.getName();

    long id;
    String object_type;
    long user;
    String subject;
    String body;
    String posted_at;

    /**
     * new is a Java keyword, so the annotation binds that key to isNew.
     */
    @SerializedName("new")
    String isNew;
}
