/*
 * Builds a comment reply body and serializes itself to JSON with Gson; text becomes body,
 * articleId becomes parent and title becomes subject.
 */
package cz.alrenex.androidskeleton.domain.request;

import com.google.gson.Gson;

public class PostCommentRequest {
    public static final String TAG = PostCommentRequest.class.getName();

    final String object_type = "commentPost";
    String body;
    long parent;
    String subject;

    public PostCommentRequest(String text, long articleId, String title) {
        this.body = text;
        this.parent = articleId;
        this.subject = title;
    }

    public String toJsonString() {
        Gson gson = new Gson();
        return gson.toJson(this);
    }
}
