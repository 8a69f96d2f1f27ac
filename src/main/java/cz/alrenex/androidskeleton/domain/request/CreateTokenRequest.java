/*
 * Holds the body of a password-grant token request: the caller supplies only username and
 * password, and the grant type and client fields are fixed at construction with no setters.
 */
package cz.alrenex.androidskeleton.domain.request;

public class CreateTokenRequest {
    public static final String TAG = CreateTokenRequest.class.getName();

    private String grant_type = "password";
    private String client_id = "YOUR_CLIENT_ID";
    private String client_secret = "YOUR_CLIENT_SECRET";
    private String username;
    private String password;

    public CreateTokenRequest(String username, String password) {
        this.username = username;
        this.password = password;
    }
}
