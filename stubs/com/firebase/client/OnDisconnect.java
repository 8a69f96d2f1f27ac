// Stand-in for the Firebase client's OnDisconnect (com.firebase.client): a write the server keeps and
// runs once this client has stopped talking to it.
package com.firebase.client;

public class OnDisconnect {
    public static final String TAG = OnDisconnect.class.getName();

    private final String mUrl;

    OnDisconnect(String url) {
        mUrl = url;
    }

    public void setValue(Object value) {
        Query.write("PUT", mUrl + ".json?ondisconnect=1", value);
    }
}
