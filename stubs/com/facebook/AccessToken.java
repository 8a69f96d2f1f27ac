// Stand-in for the Facebook SDK's AccessToken (com.facebook), a sign-in service that can't be had here:
// holds the token string it was made with; no account is ever signed in.
package com.facebook;

public final class AccessToken {

    private final String mToken;

    public AccessToken(String token) {
        mToken = token;
    }

    /**
     * The token of the account signed in to the sign-in service on the device: none here.
     */
    public static AccessToken getCurrentAccessToken() {
        return null;
    }

    public String getToken() {
        return mToken;
    }
}
