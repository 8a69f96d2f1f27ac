// Stand-in for the Facebook SDK's AccessToken (com.facebook), a sign-in service that can't be had here:
// holds the token string it was made with. An account is signed in on the device by setting the system
// property facebook.token to its token (e.g. -Dfacebook.token=petr-facebook-token); without it none is.
package com.facebook;

public final class AccessToken {

    private final String mToken;

    public AccessToken(String token) {
        mToken = token;
    }

    /**
     * The token of the account signed in to the sign-in service on the device: the facebook.token setting.
     */
    public static AccessToken getCurrentAccessToken() {
        String token = System.getProperty("facebook.token");
        return token == null ? null : new AccessToken(token);
    }

    public String getToken() {
        return mToken;
    }
}
