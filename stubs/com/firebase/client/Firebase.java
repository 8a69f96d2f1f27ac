// Stand-in for the Firebase client's Firebase reference (com.firebase:firebase-client-android), whose
// server can't be had: a location in the tree that a server keeps as JSON at <url>.json (the stub
// server in stubs/cz/alrenex/stub/server serves it under <api.url>firebase). ".info/connected" is
// true while the server answers.
package com.firebase.client;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;

import com.google.gson.JsonElement;

import java.io.IOException;
import java.util.Collections;
import java.util.Map;

public class Firebase extends Query {
    public static final String TAG = Firebase.class.getName();

    private static Context sContext;

    public interface AuthResultHandler {
        void onAuthenticated(AuthData authData);

        void onAuthenticationError(FirebaseError error);
    }

    public Firebase(String url) {
        this(url.replaceAll("/+$", ""), url.replaceAll("/+$", ""));
    }

    private Firebase(String root, String url) {
        super(root, url, null, null);
    }

    public static void setAndroidContext(Context context) {
        sContext = context.getApplicationContext();
        // Also drops every listener, which Firebase's setAndroidContext does not.
        removeAllListeners();
    }

    public Firebase child(String path) {
        return new Firebase(mRoot, mUrl + "/" + path.replaceAll("^/+", ""));
    }

    public void setValue(Object value) {
        write("PUT", mUrl + ".json", value);
    }

    public void updateChildren(Map<String, Object> children) {
        write("PATCH", mUrl + ".json", children);
    }

    public OnDisconnect onDisconnect() {
        return new OnDisconnect(mUrl);
    }

    /** Signs in at the server of this reference's tree; the handler is called on the main thread. */
    public void authWithCustomToken(String token, AuthResultHandler handler) {
        Handler main = new Handler(Looper.getMainLooper());
        new Thread(() -> {
            try {
                JsonElement reply = http("POST", mRoot + "/.auth.json", GSON.toJson(Collections.singletonMap("token", token)));
                AuthData auth = new AuthData(reply.getAsJsonObject().get("uid").getAsString());
                main.post(() -> handler.onAuthenticated(auth));
            } catch (IOException e) {
                FirebaseError error = new FirebaseError(e instanceof HttpError ? ((HttpError) e).mStatus : -24, e.getMessage());
                main.post(() -> handler.onAuthenticationError(error));
            }
        }, TAG).start();
    }
}
