// Stand-in for the Firebase client's AuthData (com.firebase.client): the identity a sign-in gave.
package com.firebase.client;

public class AuthData {
    public static final String TAG = AuthData.class.getName();

    private final String mUid;

    AuthData(String uid) {
        mUid = uid;
    }
}
