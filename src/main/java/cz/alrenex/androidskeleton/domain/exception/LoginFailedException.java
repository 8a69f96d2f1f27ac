/*
 * Checked exception that wraps the RetrofitError from a failed login, so callers can inspect the
 * underlying network or HTTP failure.
 */
package cz.alrenex.androidskeleton.domain.exception;

import retrofit.RetrofitError;

public class LoginFailedException extends Exception {
    public static final String TAG = LoginFailedException.class.getName();

    RetrofitError mError;

    public LoginFailedException(RetrofitError error) {
        mError = error;
    }

    public RetrofitError getError() {
        return mError;
    }
}
