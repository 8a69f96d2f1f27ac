/*
 * Push receiver that turns a message into a notification: category and data must both be present,
 * the data is parsed as JSON, and GcmActionFactory picks the action from both, which shows the app
 * name as title and the message text as body.
 */
package cz.alrenex.androidskeleton.interactor.service;

import android.os.Bundle;
import android.util.Log;

import cz.alrenex.androidskeleton.R;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * Receives push messages: the "category" and the JSON "data" of a message choose the action, whose
 * system notification shows the "message" text.
 */
public class GcmListenerService extends com.google.android.gms.gcm.GcmListenerService {
    public static final String TAG = GcmListenerService.class.getName();

    public static final String KEY_CATEGORY = "category";
    public static final String KEY_DATA = "data";
    public static final String KEY_MESSAGE = "message";

    @Override
    public void onMessageReceived(String from, Bundle data) {
        String category = data.getString(KEY_CATEGORY);
        String json = data.getString(KEY_DATA);
        // The message text is not checked; a missing one gives null text.
        if (category == null || json == null) {
            Log.w(TAG, "Push message without category or data from " + from);
            return;
        }
        try {
            AbstractGcmAction action = GcmActionFactory.createGcmAction(category, new JSONObject(json));
            // When the factory returns null, no notification is shown.
            if (action != null) {
                action.showNotification(this, getString(R.string.app_name), data.getString(KEY_MESSAGE));
            }
        } catch (JSONException | NumberFormatException e) {
            Log.e(TAG, "Malformed push message from " + from, e);
        }
    }
}
