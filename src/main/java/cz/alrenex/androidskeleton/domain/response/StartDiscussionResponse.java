/*
 * Reads only the moderated flag from the reply, which stays false if the key is absent.
 */
package cz.alrenex.androidskeleton.domain.response;

public class StartDiscussionResponse {
    public static final String TAG = StartDiscussionResponse.class.getName();

    boolean moderated;

    public boolean isModerated() {
        return moderated;
    }
}
