// Stand-in for the Firebase client's FirebaseError (com.firebase.client): a failed read, write or sign-in.
package com.firebase.client;

public class FirebaseError {
    public static final String TAG = FirebaseError.class.getName();

    private final int mCode;
    private final String mMessage;

    FirebaseError(int code, String message) {
        mCode = code;
        mMessage = message;
    }

    public RuntimeException toException() {
        // Firebase gives a FirebaseException.
        return new RuntimeException("Firebase error " + mCode + ": " + mMessage);
    }
}
