/*
 * Shows one conversation's messages and sends new ones, keeping the local Realm store in step with
 * the server. init fetches the conversation from the API and also opens live Realm results for its
 * messages, whose change listener re-renders the view. A fetched conversation is stored locally
 * and then marked read. A sent message is stored, appended to the stored conversation and then
 * shown. Network work runs on the io scheduler and results are handled on the Android main thread,
 * so the view and Realm writes are touched only there.
 */
package cz.alrenex.androidskeleton.mvp.presenter;

import android.app.Application;
import android.os.Bundle;

import cz.alrenex.androidskeleton.App;
import cz.alrenex.androidskeleton.R;
import cz.alrenex.androidskeleton.domain.model.Address;
import cz.alrenex.androidskeleton.domain.model.Conversation;
import cz.alrenex.androidskeleton.domain.model.Message;
import cz.alrenex.androidskeleton.domain.model.User;
import cz.alrenex.androidskeleton.domain.model.converter.ConversationsResponseConverter;
import cz.alrenex.androidskeleton.domain.response.SingleConversationResponse;
import cz.alrenex.androidskeleton.domain.response.object.MessageObject;
import cz.alrenex.androidskeleton.interactor.IApiInteractor;
import cz.alrenex.androidskeleton.interactor.IDatabaseInteractor;
import cz.alrenex.androidskeleton.interactor.ISpInteractor;
import cz.alrenex.androidskeleton.interactor.helper.ApiDataObtainingHelper;
import cz.alrenex.androidskeleton.mvp.presenter.base.BaseRxPresenter;
import cz.alrenex.androidskeleton.mvp.view.ISingleConversationView;
import cz.alrenex.androidskeleton.utils.FileUtils;
import cz.alrenex.androidskeleton.utils.MixPanelUtils;
import cz.alrenex.androidskeleton.utils.Utils;

import de.greenrobot.event.EventBus;

import io.realm.Realm;
import io.realm.RealmList;
import io.realm.RealmResults;

import java.util.List;

import javax.inject.Inject;

import retrofit.RetrofitError;

import rx.android.schedulers.AndroidSchedulers;
import rx.schedulers.Schedulers;

public class SingleConversationPresenter extends BaseRxPresenter<ISingleConversationView> {
    public static final String TAG = SingleConversationPresenter.class.getName();
    @Inject
    IApiInteractor mApiInteractor;
    @Inject
    IDatabaseInteractor mDatabaseInteractor;
    @Inject
    ISpInteractor mSpInteractor;
    @Inject
    EventBus mBus;
    @Inject
    Application mApp;
    /**
     * Logged-in user, loaded in onCreate; used as the sender of outgoing messages and when
     * converting their replies.
     */
    private User mUser;
    /**
     * Live Realm query set only by init, so init must run before onDestroy or updateView.
     */
    private RealmResults<Message> mMessages;
    private long mConversationId;

    @Override
    protected void onCreate(Bundle savedState) {
        super.onCreate(savedState);
        App.getAppComponent().inject(this);
        mUser = mDatabaseInteractor.getUser(getLoggedUserId());
    }

    @Override
    protected void onTakeView(ISingleConversationView view) {
        super.onTakeView(view);
        // Pushes the current messages to a newly attached view, for example after a configuration
        // change.
        updateView();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Detaches the listener added in init so Realm changes no longer call updateView on a
        // destroyed presenter.
        mMessages.removeChangeListeners();
    }

    public void init(long conversationId) {
        mConversationId = conversationId;
        // The API fetch is asynchronous, so the local query below is set up at once and the
        // listener later re-renders with whatever the download stores.
        loadData();
        mMessages = mDatabaseInteractor.getMessages(mConversationId);
        mMessages.addChangeListener(() -> updateView());
    }

    /**
     * Sends simple message (without any files)
     */
    public void sendMessage(String message) {
        // The conversation is read from the database on the calling thread; the network call and
        // the map to Message both run on the io scheduler because they come before observeOn.
        Conversation c = mDatabaseInteractor.getSingleConversation(mConversationId);
        mApiInteractor.sendMessage(mUser, c, message)
                .subscribeOn(Schedulers.io())
                .map(this::convertToMessage)
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(this::onSendSuccess,
                        this::onSendMessageFailed);
    }

    /**
     * Sends message with attachments
     */
    public void sendMessage(String message, List<String> paths) {
        Conversation c = mDatabaseInteractor.getSingleConversation(mConversationId);
        mApiInteractor.sendMessage(mUser, c, message, paths, null)
                .subscribeOn(Schedulers.io())
                .map(this::convertToMessage)
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(this::onSendSuccess,
                        this::onSendMessageFailed);
    }

    /**
     * Turns the server's reply into a local Message, with mUser passed to the converter alongside
     * it.
     */
    private Message convertToMessage(MessageObject messageObject) {
        ConversationsResponseConverter c = new ConversationsResponseConverter();
        return c.convertMessageObjectToMessage(messageObject, mUser);
    }

    /**
     * Runs on the main thread after a send succeeds: cleans up temporary attachment files, logs
     * the event, then writes the message locally before refreshing.
     */
    private void onSendSuccess(Message message) {
        if(getView() != null) {
            FileUtils.clearTemp(getView().getContext());
        }
        MixPanelUtils.logEvent(mApp, "Message Reaction Bottom");
        //get conversation
        Conversation c = getConversation(mConversationId);
        //append to conversation message object
        message.setConversationId(c.getId());
        mDatabaseInteractor.storeRealmObject(message);
        mDatabaseInteractor.executeTransaction(realm -> {
           RealmList<Message> messages = c.getMessages();
           messages.add(message);
           c.setLastMessage(message);
           c.setLastReplyAt(message.getPostedAt());
        });
        updateView();
        // Asks the view, through viewIfExists, to scroll to the bottom so the new message is
        // visible.
        viewIfExists().subscribe(iSingleConversationView -> {
            iSingleConversationView.scrollToBottom();
        });
    }

    /**
     * Only RetrofitError gets user feedback: a NETWORK kind shows the generic connection string,
     * any other kind shows the text from Utils.getMessageFromRetrofitError. Other throwables are
     * only printed.
     */
    private void onSendMessageFailed(Throwable throwable) {
        throwable.printStackTrace();
        if (throwable instanceof RetrofitError) {
            RetrofitError e = (RetrofitError) throwable;
            if (e.getKind().equals(RetrofitError.Kind.NETWORK)) {
                if (getView() != null) {
                    getView().showSnack(R.string.error_connection);
                }
            } else {
                if (getView() != null) {
                    getView().showSnack(Utils.getMessageFromRetrofitError(e));
                }
            }
        }
    }

    /**
     * Downloads messages for single conversation (separate call)
     */
    public void loadData() {
        mApiInteractor.getSingleConversation(mConversationId)
                .subscribeOn(Schedulers.io())
                .map(this::convertToConversation)
                .doOnNext(conversation -> {
                    ApiDataObtainingHelper helper = new ApiDataObtainingHelper(mApiInteractor);
                    for(Message message : conversation.getMessages()) {
                        message.setUser(helper.replaceUserDataWithSurgeonData(message.getUser()));
                    }
                })
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(this::onDownloadComplete, this::onErrorHappened);
    }

    public Conversation getConversation(long id) {
        return mDatabaseInteractor.getSingleConversation(id);
    }

    public long getLoggedUserId() {
        return mSpInteractor.getLoggedUserId();
    }

    /**
     * Acts only when the stored conversation is flagged new: it fires the API call and ignores its
     * result, clears the flag locally straight away without waiting for the server, and refreshes
     * the badge.
     */
    private void markConversationAsRead(long conversationId) {
        Conversation c = mDatabaseInteractor.getSingleConversation(conversationId);
        if(c.getIsNew()) {
            mApiInteractor.markConversationAsRead(conversationId)
                    .subscribeOn(Schedulers.io())
                    .observeOn(AndroidSchedulers.mainThread())
                    .subscribe(resp -> {
                    }, this::onErrorHappened);
            mDatabaseInteractor.executeTransaction(realm -> c.setIsNew(false));
            if (getView() != null) {
                getView().updateNewBadge();
            }
        }
    }

    private Conversation convertToConversation(SingleConversationResponse response) {
        ConversationsResponseConverter converter = new ConversationsResponseConverter();
        return converter.convertSingleConversationResponseToConversation(response);
    }

    /**
     * A null conversation is ignored. If the fetched address matches a stored Address by id, the
     * stored one replaces it before the conversation is saved; otherwise the fetched address is
     * kept.
     */
    private void onDownloadComplete(Conversation c) {
        if(c != null) {
            if(c.getAddress() != null) {
                Address a = mDatabaseInteractor.getAddress(c.getAddress().getId());
                if(a != null) {
                    c.setAddress(a);
                }
            }
            mDatabaseInteractor.storeRealmObject(c);
            markConversationAsRead(c.getId());
        }
    }

    private void onErrorHappened(Throwable t) {
        // Printed and shown to the user as a failed send is.
        onSendMessageFailed(t);
    }

    /**
     * Gives the view detached copies made by copyFromRealm plus the stored conversation; the Realm
     * opened here is closed by try-with-resources once the call returns.
     */
    private void updateView() {
        if (getView() != null) {
            try (Realm realm = Realm.getDefaultInstance()) {
                getView().setDataToView(
                        realm.copyFromRealm(mMessages),
                        getConversation(mConversationId));
            }
        }

    }
}
