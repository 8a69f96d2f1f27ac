// Stand-in for the Firebase client's Query (com.firebase.client), whose server can't be had: it talks
// to a server holding the tree as JSON over REST (GET/PUT/PATCH on <url>.json). Listeners poll their
// location and get the changes on the main thread; writes go out in order on a background thread.
package com.firebase.client;

import android.os.Handler;
import android.os.Looper;
import android.util.Log;

import com.google.gson.Gson;
import com.google.gson.JsonElement;
import com.google.gson.JsonNull;
import com.google.gson.JsonParser;
import com.google.gson.JsonPrimitive;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.UUID;
import java.util.concurrent.CopyOnWriteArrayList;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;
import java.util.concurrent.ScheduledExecutorService;
import java.util.concurrent.TimeUnit;

/**
 * Each listener polls its location every 300 ms and is told what differs from the last answer. The
 * real client keeps a live connection and shows this client's own writes to its listeners at once;
 * here a write is only seen by a poll made after the upload has finished.
 */
public class Query {
    public static final String TAG = Query.class.getName();
    static final Gson GSON = new Gson();
    private static final long POLL_MS = 300;
    private static final String CLIENT_ID = UUID.randomUUID().toString();
    private static final List<Registration> sRegistrations = new CopyOnWriteArrayList<>();
    private static final ExecutorService sWriter = Executors.newSingleThreadExecutor(Query::daemon);
    private static ScheduledExecutorService sPoller;

    final String mUrl;
    final String mRoot;
    private final String mOrderBy;
    private final JsonElement mEqualTo;

    Query(String root, String url, String orderBy, JsonElement equalTo) {
        mRoot = root;
        mUrl = url;
        mOrderBy = orderBy;
        mEqualTo = equalTo;
    }

    public Query orderByChild(String key) {
        return new Query(mRoot, mUrl, key, mEqualTo);
    }

    public Query equalTo(boolean value) {
        return new Query(mRoot, mUrl, mOrderBy, new JsonPrimitive(value));
    }

    public ValueEventListener addValueEventListener(ValueEventListener listener) {
        register(listener);
        return listener;
    }

    public ChildEventListener addChildEventListener(ChildEventListener listener) {
        register(listener);
        return listener;
    }

    public void removeEventListener(ValueEventListener listener) {
        unregister(listener);
    }

    public void removeEventListener(ChildEventListener listener) {
        unregister(listener);
    }

    private void register(Object listener) {
        sRegistrations.add(new Registration(this, listener));
        synchronized (Query.class) {
            if (sPoller == null) {
                sPoller = Executors.newSingleThreadScheduledExecutor(Query::daemon);
                sPoller.scheduleWithFixedDelay(() -> {
                    for (Registration r : sRegistrations) {
                        r.poll();
                    }
                }, 0, POLL_MS, TimeUnit.MILLISECONDS);
            }
        }
    }

    private void unregister(Object listener) {
        for (Registration r : sRegistrations) {
            if (r.mListener == listener && r.mQuery.mUrl.equals(mUrl)) {
                sRegistrations.remove(r);
            }
        }
    }

    /** Drops every listener, as a new app process starts without the listeners of an earlier one. */
    static void removeAllListeners() {
        sRegistrations.clear();
    }

    private static Thread daemon(Runnable r) {
        Thread t = new Thread(r, TAG);
        t.setDaemon(true);
        return t;
    }

    String key() {
        return mUrl.equals(mRoot) ? null : mUrl.substring(mUrl.lastIndexOf('/') + 1);
    }

    /** The children that pass the query, in its order. */
    private Map<String, JsonElement> children(JsonElement value) {
        List<Map.Entry<String, JsonElement>> list = new ArrayList<>();
        if (value.isJsonObject()) {
            for (Map.Entry<String, JsonElement> e : value.getAsJsonObject().entrySet()) {
                if (mEqualTo == null || mEqualTo.equals(orderValue(e.getValue()))) {
                    list.add(e);
                }
            }
        }
        list.sort((a, b) -> {
            int byValue = compare(orderValue(a.getValue()), orderValue(b.getValue()));
            return byValue != 0 ? byValue : a.getKey().compareTo(b.getKey());
        });
        Map<String, JsonElement> out = new LinkedHashMap<>();
        for (Map.Entry<String, JsonElement> e : list) {
            out.put(e.getKey(), e.getValue());
        }
        return out;
    }

    private JsonElement orderValue(JsonElement child) {
        if (mOrderBy == null) {
            return JsonNull.INSTANCE;
        }
        JsonElement v = child.isJsonObject() ? child.getAsJsonObject().get(mOrderBy) : null;
        return v == null ? JsonNull.INSTANCE : v;
    }

    /** Firebase's order: null, false, true, numbers, strings, objects. */
    private static int compare(JsonElement a, JsonElement b) {
        int rank = Integer.compare(rank(a), rank(b));
        if (rank != 0 || !a.isJsonPrimitive()) {
            return rank;
        }
        JsonPrimitive pa = a.getAsJsonPrimitive();
        JsonPrimitive pb = b.getAsJsonPrimitive();
        return pa.isNumber() ? Double.compare(pa.getAsDouble(), pb.getAsDouble()) : pa.getAsString().compareTo(pb.getAsString());
    }

    private static int rank(JsonElement e) {
        if (e.isJsonNull()) {
            return 0;
        }
        if (!e.isJsonPrimitive()) {
            return 5;
        }
        JsonPrimitive p = e.getAsJsonPrimitive();
        return p.isBoolean() ? (p.getAsBoolean() ? 2 : 1) : p.isNumber() ? 3 : 4;
    }

    static void write(String method, String url, Object value) {
        String body = GSON.toJson(value);
        sWriter.execute(() -> {
            try {
                http(method, url, body);
            } catch (IOException e) {
                // A failed write is logged and dropped, whereas the real client keeps writes
                // queued and sends them once it is connected again.
                Log.e(TAG, "Write to " + url + " failed", e);
            }
        });
    }

    /** Answers the JSON the server sent, or throws HttpError for a refusal and IOException when it can't be reached. */
    static JsonElement http(String method, String url, String body) throws IOException {
        HttpURLConnection c = (HttpURLConnection) new URL(url).openConnection();
        c.setConnectTimeout(5000);
        c.setReadTimeout(5000);
        c.setRequestMethod(method.equals("PATCH") ? "POST" : method);
        c.setRequestProperty("X-HTTP-Method-Override", method);
        c.setRequestProperty("X-Client", CLIENT_ID);
        if (body != null) {
            c.setDoOutput(true);
            c.setRequestProperty("Content-Type", "application/json; charset=UTF-8");
            try (OutputStream out = c.getOutputStream()) {
                out.write(body.getBytes(StandardCharsets.UTF_8));
            }
        }
        int status = c.getResponseCode();
        InputStream in = status < 400 ? c.getInputStream() : c.getErrorStream();
        ByteArrayOutputStream bytes = new ByteArrayOutputStream();
        byte[] buf = new byte[4096];
        for (int n; in != null && (n = in.read(buf)) > 0; ) {
            bytes.write(buf, 0, n);
        }
        if (in != null) {
            in.close();
        }
        String text = new String(bytes.toByteArray(), StandardCharsets.UTF_8);
        if (status >= 400) {
            throw new HttpError(status, text);
        }
        return text.isEmpty() ? JsonNull.INSTANCE : new JsonParser().parse(text);
    }

    static final class HttpError extends IOException {
        final int mStatus;

        HttpError(int status, String message) {
            super(message);
            mStatus = status;
        }
    }

    /** One listener on one query, with what it was last told. */
    private static final class Registration {
        private final Handler mMainHandler = new Handler(Looper.getMainLooper());
        final Query mQuery;
        final Object mListener;
        private JsonElement mLast;
        private Map<String, JsonElement> mChildren = new LinkedHashMap<>();

        Registration(Query query, Object listener) {
            mQuery = query;
            mListener = listener;
        }

        void poll() {
            JsonElement value;
            try {
                value = http("GET", mQuery.mUrl + ".json", null);
            } catch (HttpError e) {
                sRegistrations.remove(this);
                FirebaseError error = new FirebaseError(e.mStatus, e.getMessage());
                mMainHandler.post(() -> {
                    if (mListener instanceof ValueEventListener) {
                        ((ValueEventListener) mListener).onCancelled(error);
                    } else {
                        ((ChildEventListener) mListener).onCancelled(error);
                    }
                });
                return;
            } catch (IOException e) {
                // The real client works out .info/connected itself; here it is read from the
                // server, and an unreachable server reads as false.
                if (!mQuery.mUrl.endsWith("/.info/connected")) {
                    return;
                }
                value = new JsonPrimitive(false);
            }
            // Value listeners get the whole location, ignoring orderByChild and equalTo, whereas
            // the real client gives a query's value listener only the matching children.
            if (mListener instanceof ValueEventListener) {
                if (!value.equals(mLast)) {
                    mLast = value;
                    DataSnapshot snapshot = new DataSnapshot(mQuery.key(), value);
                    deliver(() -> ((ValueEventListener) mListener).onDataChange(snapshot));
                }
                return;
            }
            ChildEventListener listener = (ChildEventListener) mListener;
            Map<String, JsonElement> now = mQuery.children(value);
            for (Map.Entry<String, JsonElement> e : mChildren.entrySet()) {
                if (!now.containsKey(e.getKey())) {
                    DataSnapshot snapshot = new DataSnapshot(e.getKey(), e.getValue());
                    deliver(() -> listener.onChildRemoved(snapshot));
                }
            }
            String previous = null;
            // onChildMoved is never called here, whereas the real client calls it when a child's
            // place in the order changes.
            for (Map.Entry<String, JsonElement> e : now.entrySet()) {
                JsonElement old = mChildren.get(e.getKey());
                DataSnapshot snapshot = new DataSnapshot(e.getKey(), e.getValue());
                String before = previous;
                if (old == null) {
                    deliver(() -> listener.onChildAdded(snapshot, before));
                } else if (!old.equals(e.getValue())) {
                    deliver(() -> listener.onChildChanged(snapshot, before));
                }
                previous = e.getKey();
            }
            mChildren = now;
        }

        private void deliver(Runnable event) {
            mMainHandler.post(() -> {
                if (sRegistrations.contains(this)) {
                    event.run();
                }
            });
        }
    }
}
