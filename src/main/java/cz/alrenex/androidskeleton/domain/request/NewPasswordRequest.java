/*
 * Wraps a single email address as the whole body of this request.
 */
package cz.alrenex.androidskeleton.domain.request;

public class NewPasswordRequest {
    public static final String TAG = NewPasswordRequest.class.getName();

    private String email;

    public NewPasswordRequest(String email) {
        this.email = email;
    }
}
