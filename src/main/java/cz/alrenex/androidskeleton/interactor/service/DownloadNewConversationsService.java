/*
 * IntentService that fetches the logged user's unread conversations on its worker thread, one
 * start request at a time. Each run reads the logged user from the store, blocks on the API call,
 * converts the answer, swaps each conversation's user for the full surgeon record through one
 * ApiDataObtainingHelper, stores the list and only then posts the event. A failed run logs and
 * posts nothing.
 */
package cz.alrenex.androidskeleton.interactor.service;

import android.app.IntentService;
import android.content.Context;
import android.content.Intent;
import android.util.Log;

import cz.alrenex.androidskeleton.App;
import cz.alrenex.androidskeleton.domain.event.SingleConversationUpdatedEvent;
import cz.alrenex.androidskeleton.domain.model.Conversation;
import cz.alrenex.androidskeleton.domain.model.LoggedUser;
import cz.alrenex.androidskeleton.domain.model.converter.ConversationsResponseConverter;
import cz.alrenex.androidskeleton.domain.response.ConversationsResponse;
import cz.alrenex.androidskeleton.interactor.IApiInteractor;
import cz.alrenex.androidskeleton.interactor.IDatabaseInteractor;
import cz.alrenex.androidskeleton.interactor.helper.ApiDataObtainingHelper;

import de.greenrobot.event.EventBus;

import io.realm.RealmList;

import javax.inject.Inject;

/**
 * Downloads the logged user's unread conversations into the store and posts
 * {@link SingleConversationUpdatedEvent}.
 */
public class DownloadNewConversationsService extends IntentService {

    public static final String TAG = DownloadNewConversationsService.class.getName();

    @Inject
    IApiInteractor mApiInteractor;
    @Inject
    EventBus mBus;
    @Inject
    IDatabaseInteractor mDatabaseInteractor;

    public DownloadNewConversationsService() {
        super(TAG);
    }

    public static void start(Context context) {
        context.startService(new Intent(context, DownloadNewConversationsService.class));
    }

    @Override
    public void onCreate() {
        super.onCreate();
        // Injection runs in onCreate so the fields are set before the first onHandleIntent, which
        // runs after it.
        App.getAppComponent().inject(this);
    }

    @Override
    protected void onHandleIntent(Intent intent) {
        LoggedUser logged = mDatabaseInteractor.getLoggedUser();
        // Without a logged user no request is made and no event is posted.
        if (logged == null || logged.getUser() == null) {
            return;
        }
        try {
            ConversationsResponse response =
                    mApiInteractor.getUnreadConversations(logged.getUser().getId()).toBlocking().first();
            RealmList<Conversation> conversations =
                    new ConversationsResponseConverter().convertConversationsResponseToConversations(response);
            // One helper per run caches surgeons, so a surgeon in several conversations is fetched
            // once.
            ApiDataObtainingHelper helper = new ApiDataObtainingHelper(mApiInteractor);
            for (Conversation conversation : conversations) {
                conversation.setUser(helper.replaceUserDataWithSurgeonData(conversation.getUser()));
            }
            mDatabaseInteractor.storeRealmObject(conversations);
            mBus.post(new SingleConversationUpdatedEvent());
        } catch (RuntimeException e) {
            Log.e(TAG, "Downloading new conversations failed", e);
        }
    }
}
