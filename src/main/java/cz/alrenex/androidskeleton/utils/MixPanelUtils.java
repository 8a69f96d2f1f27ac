/*
 * Wraps the Mixpanel analytics client to identify a logged-in user and track named events.
 * Identifying attaches profile properties and the push token to the user. Every method gets the
 * client through getInstance with the same fixed token string, so all calls report to the same
 * project token.
 */
package cz.alrenex.androidskeleton.utils;

import android.content.Context;
import android.text.TextUtils;

import com.mixpanel.android.mpmetrics.MixpanelAPI;

import cz.alrenex.androidskeleton.domain.response.object.UserObject;
import cz.alrenex.androidskeleton.interactor.ISpInteractor;

import java.util.Map;

public class MixPanelUtils {
    public final static String TAG = MixPanelUtils.class.getName();

    public static void identifyUser(Context ctx, UserObject user, final ISpInteractor spi){
        MixpanelAPI mixpanel =  getInstance(ctx);

        // Clearing and flushing happen before identify. They therefore apply to whichever profile
        // was identified until now, not to the new user.
        mixpanel.getPeople().clearPushRegistrationId();
        mixpanel.flush();

        //set identity for MixPanel
        mixpanel.identify(String.valueOf(user.getId()));
        MixpanelAPI.People people = mixpanel.getPeople();
        people.identify(String.valueOf(user.getId()));

        // the first address is the user's e-mail, as My Profile shows it
        String email = "";
        if (user.getEmails() != null && !user.getEmails().isEmpty()) {
            email = user.getEmails().get(0);
        }
        people.set("type", user.getType());
        people.set("name", user.getName());
        people.set("email", email);
        people.set("language", spi.getLanguage());

        // The token is read from the interactor and set after the profile identify, so it is
        // attached to the new user's profile.
        String deviceToken = spi.getGcmToken();
        people.setPushRegistrationId(deviceToken);

        // The second flush sends the queued profile updates right away instead of waiting for the
        // library's periodic upload.
        mixpanel.flush();
    }

    public static void logEvent(Context ctx, String eventName){
        // TextUtils.isEmpty treats null and "" alike, so both are dropped without tracking
        // anything.
        if (TextUtils.isEmpty(eventName)){
            return;
        }
        MixpanelAPI mixpanel =  getInstance(ctx);
        mixpanel.track(eventName);
    }

    public static void logEvent(Context ctx, String eventName, Map<String, Object> additionalParams){
        if (TextUtils.isEmpty(eventName)){
            return;
        }
        MixpanelAPI mixpanel =  getInstance(ctx);
        mixpanel.trackMap(eventName, additionalParams);
    }

    public static MixpanelAPI getInstance(Context ctx){
        return MixpanelAPI.getInstance(ctx, "YOUR_MIXPANEL_TOKEN");
    }
}
