package cz.alrenex.androidskeleton.domain.request;

/**
 * Body of the Facebook grant token call; it shares the endpoint with CreateTokenRequest and differs
 * by grant_type. Field names are the wire keys.
 */
public class CreateTokenRequestFacebook {
    public static final String TAG = CreateTokenRequestFacebook.class.getName();

    /**
     * Fixed value; it is what makes the shared endpoint treat the call as a Facebook grant.
     */
    private String grant_type = "facebook_access_token";
    private String client_id = "YOUR_CLIENT_ID";
    private String client_secret = "YOUR_CLIENT_SECRET";
    /**
     * Set once by the constructor.
     */
    private String facebook_access_token;

    public CreateTokenRequestFacebook(String facebookAccessToken) {
        this.facebook_access_token = facebookAccessToken;
    }
}
