// Stand-in for the Facebook SDK's AccessToken (com.facebook), a sign-in service that can't be had here:
// holds the token string it was made with.
package com.facebook;

public final class AccessToken {

    private final String mToken;

    public AccessToken(String token) {
        mToken = token;
    }

    public String getToken() {
        return mToken;
    }
}
