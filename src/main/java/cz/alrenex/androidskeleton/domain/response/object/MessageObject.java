/*
 * Message with a body, short body, subject, sender id, post time, a new flag, images and
 * attachments, all read through getters.
 */
package cz.alrenex.androidskeleton.domain.response.object;

import com.google.gson.annotations.SerializedName;

import java.util.List;

public class MessageObject
{
    String body;
    long id;
    String object_type;
    String subject;
    long user;
    /**
     * Gson maps the JSON key new here because new is a Java keyword; the flag stays a string.
     */
    @SerializedName("new")
    String isNew;
    String short_body;
    String posted_at;
    List<ImageObject> images;
    /**
     * Attachments are plain strings, unlike images, which carry full ImageObject records.
     */
    List<String> attachments;

    public String getBody()
    {
        return body;
    }

    public long getId()
    {
        return id;
    }

    public String getObject_type()
    {
        return object_type;
    }

    public String getSubject()
    {
        return subject;
    }

    public long getUser()
    {
        return user;
    }

    public String getIsNew()
    {
        return isNew;
    }

    public String getShort_body()
    {
        return short_body;
    }

    public String getPosted_at()
    {
        return posted_at;
    }

    public List<ImageObject> getImages() { return images; }

    public List<String> getAttachments()
    {
        return attachments;
    }
}
