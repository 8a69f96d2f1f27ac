/*
 * IntentService that refreshes one conversation: start puts the id into the intent, and the worker
 * thread fetches that conversation by a blocking call, converts it, swaps each message author for
 * the full surgeon record, keeps a stored address in place of the downloaded one, stores the
 * result and then posts the event. Any RuntimeException along the way ends the run with a log line
 * and no event.
 */
package cz.alrenex.androidskeleton.interactor.service;

import android.app.IntentService;
import android.content.Context;
import android.content.Intent;
import android.util.Log;

import cz.alrenex.androidskeleton.App;
import cz.alrenex.androidskeleton.domain.event.SingleConversationUpdatedEvent;
import cz.alrenex.androidskeleton.domain.model.Address;
import cz.alrenex.androidskeleton.domain.model.Conversation;
import cz.alrenex.androidskeleton.domain.model.Message;
import cz.alrenex.androidskeleton.domain.model.converter.ConversationsResponseConverter;
import cz.alrenex.androidskeleton.interactor.IApiInteractor;
import cz.alrenex.androidskeleton.interactor.IDatabaseInteractor;
import cz.alrenex.androidskeleton.interactor.helper.ApiDataObtainingHelper;

import de.greenrobot.event.EventBus;

import javax.inject.Inject;

/**
 * Downloads one conversation with its messages into the store and posts
 * {@link SingleConversationUpdatedEvent}.
 */
public class DownloadSingleConversationService extends IntentService {

    public static final String TAG = DownloadSingleConversationService.class.getName();

    /**
     * Private extra key, so start is the only way to set the id.
     */
    private static final String CONVERSATION_ID_TAG = "conversation_id";

    @Inject
    IApiInteractor mApiInteractor;
    @Inject
    EventBus mBus;
    @Inject
    IDatabaseInteractor mDatabaseInteractor;

    public DownloadSingleConversationService() {
        super(TAG);
    }

    public static void start(Context context, long conversationId) {
        Intent intent = new Intent(context, DownloadSingleConversationService.class);
        intent.putExtra(CONVERSATION_ID_TAG, conversationId);
        context.startService(intent);
    }

    @Override
    public void onCreate() {
        super.onCreate();
        App.getAppComponent().inject(this);
    }

    @Override
    protected void onHandleIntent(Intent intent) {
        // A missing extra gives 0, and conversation 0 is then requested.
        long conversationId = intent.getLongExtra(CONVERSATION_ID_TAG, 0);
        try {
            Conversation c = new ConversationsResponseConverter().convertSingleConversationResponseToConversation(
                    mApiInteractor.getSingleConversation(conversationId).toBlocking().first());
            // A null conversation from the converter stores nothing and posts no event.
            if (c == null) {
                return;
            }
            // One helper per run, so a surgeon who wrote many messages is fetched once.
            ApiDataObtainingHelper helper = new ApiDataObtainingHelper(mApiInteractor);
            for (Message message : c.getMessages()) {
                message.setUser(helper.replaceUserDataWithSurgeonData(message.getUser()));
            }
            // A stored address with the same id replaces the downloaded one, as the screen does.
            if (c.getAddress() != null) {
                Address a = mDatabaseInteractor.getAddress(c.getAddress().getId());
                // An id with no stored address keeps the downloaded one.
                if (a != null) {
                    c.setAddress(a);
                }
            }
            // Stored only after authors and address are replaced, so the stored copy carries both.
            mDatabaseInteractor.storeRealmObject(c);
            mBus.post(new SingleConversationUpdatedEvent());
        } catch (RuntimeException e) {
            Log.e(TAG, "Downloading conversation " + conversationId + " failed", e);
        }
    }
}
