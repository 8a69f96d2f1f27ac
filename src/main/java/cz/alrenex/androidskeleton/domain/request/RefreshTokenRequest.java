/*
 * Holds a refresh-token grant body; unlike the other token requests here, the client id and secret
 * come from the caller.
 */
package cz.alrenex.androidskeleton.domain.request;

public class RefreshTokenRequest {
    public static final String TAG = RefreshTokenRequest.class.getName();

    private String grant_type = "refresh_token";
    private String refresh_token;
    private String client_id;
    private String client_secret;

    /**
     * Argument order differs from field order, and all three are Strings, so swapped arguments
     * still compile.
     */
    public RefreshTokenRequest(String clientId, String clientSecret, String refreshToken) {
        this.refresh_token = refreshToken;
        this.client_id = clientId;
        this.client_secret = clientSecret;
    }
}
