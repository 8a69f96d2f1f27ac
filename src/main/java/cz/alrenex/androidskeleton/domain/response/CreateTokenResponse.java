package cz.alrenex.androidskeleton.domain.response;

/**
 * OAuth token answer of the access_token, auth_code and refresh_access_token calls; field names are
 * the wire keys.
 */
public class CreateTokenResponse {
    public static final String TAG = CreateTokenResponse.class.getName();

    /**
     * Left null when the answer lacks the key.
     */
    String access_token;
    String refresh_token;

    /**
     * Getter names keep the underscores of the wire keys.
     */
    public String getAccess_token() {
        return access_token;
    }

    public String getRefresh_token() {
        return refresh_token;
    }
}
