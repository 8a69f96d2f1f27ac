/*
 * Holds an authorization-code grant body; the code is the only value the caller supplies, while
 * the grant type and client fields are fixed.
 */
package cz.alrenex.androidskeleton.domain.request;

import android.support.annotation.NonNull;

public class LoginWithAuthCodeRequest {
    public static final String TAG = LoginWithAuthCodeRequest.class.getName();

    private String grant_type = "authorization_code";
    private String client_id = "YOUR_CLIENT_ID";
    private String client_secret = "YOUR_CLIENT_SECRET";
    private String redirect_uri = "";
    private String code;

    public LoginWithAuthCodeRequest(@NonNull String code) {
        this.code = code;
    }
}
