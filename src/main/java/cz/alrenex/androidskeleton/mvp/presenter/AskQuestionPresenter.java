/*
 * Drives the ask-a-question screen. It holds the recipient read from the argument Bundle, the
 * treatment the user picked and a list of attached image hrefs, then posts them together as a new
 * conversation. postConversation sends the question on an IO thread, fetches the created
 * conversation by the id the server returns, converts it, stores it in Realm and reports the
 * result to the view on the main thread. init must run before postConversation so that mRecipient
 * is set, and treatmentChosen must run before it so that mChosenTreatment has an id. Each view
 * call is guarded by a null check because the view can detach while a request runs.
 */
package cz.alrenex.androidskeleton.mvp.presenter;

import android.os.Bundle;
import android.os.Handler;

import cz.alrenex.androidskeleton.App;
import cz.alrenex.androidskeleton.domain.model.Conversation;
import cz.alrenex.androidskeleton.domain.model.FollowedUser;
import cz.alrenex.androidskeleton.domain.model.LoggedUser;
import cz.alrenex.androidskeleton.domain.model.Treatment;
import cz.alrenex.androidskeleton.domain.model.converter.ConversationsResponseConverter;
import cz.alrenex.androidskeleton.domain.response.SingleConversationResponse;
import cz.alrenex.androidskeleton.domain.response.object.UserObject;
import cz.alrenex.androidskeleton.interactor.IApiInteractor;
import cz.alrenex.androidskeleton.interactor.IDatabaseInteractor;
import cz.alrenex.androidskeleton.interactor.IUserActionInteractor;
import cz.alrenex.androidskeleton.mvp.view.IAskQuestionView;
import cz.alrenex.androidskeleton.utils.Utils;

import io.realm.Realm;

import java.util.ArrayList;
import java.util.List;

import javax.inject.Inject;

import nucleus.presenter.RxPresenter;

import retrofit.RetrofitError;

import rx.android.schedulers.AndroidSchedulers;
import rx.schedulers.Schedulers;

public class AskQuestionPresenter extends RxPresenter<IAskQuestionView> {

    public static final String TAG = AskQuestionPresenter.class.getName();
    /**
     * Bundle key used by both getArguments and init; both must use the same key for the recipient
     * to round-trip.
     */
    public static final String USER_TAG = "user";

    @Inject
    IApiInteractor mApiInteractor;
    @Inject
    IDatabaseInteractor mDatabaseInteractor;
    @Inject
    IUserActionInteractor mUserActionInteractor;
    /**
     * Set only by treatmentChosen and null until then, which is exactly what continueEnabled
     * reports.
     */
    Treatment mChosenTreatment;
    private UserObject mRecipient;
    /**
     * Keeps hrefs in insertion order and allows duplicates; removeHref drops only the first equal
     * entry.
     */
    private ArrayList<String> mSelectedImagesHrefs;

    public static Bundle getArguments (UserObject recipient) {
        Bundle b = new Bundle();
        b.putParcelable(USER_TAG, recipient);
        return b;
    }

    @Override
    protected void onCreate(Bundle savedState) {
        super.onCreate(savedState);
        App.getAppComponent().inject(this);
        // The list starts empty for each presenter and is not restored from savedState.
        mSelectedImagesHrefs = new ArrayList<>();
    }

    @Override
    protected void onTakeView(IAskQuestionView iAskQuestionView) {
        super.onTakeView(iAskQuestionView);
        // Re-shows a previously chosen treatment when a view reattaches, for example after
        // rotation. The Handler post defers the call to the current thread's message queue, so it
        // runs after onTakeView and the view's own setup have returned.
        if ( mChosenTreatment != null) {
            (new Handler()).post(() -> iAskQuestionView.showTreatmentName(mChosenTreatment.getName()));
        }


    }

    public void init (Bundle b){
        mRecipient = b.getParcelable(USER_TAG);
    }

    public void addHref (String href) {
        mSelectedImagesHrefs.add(href);
    }

    public void removeHref (String href) {
        mSelectedImagesHrefs.remove(href);
    }

    public UserObject getRecipient() {
        return mRecipient;
    }

    public LoggedUser getLoggedUser() {
        return mUserActionInteractor.getLoggedUser();
    }

    public void postConversation (Long location, String title, String name, String questionBody) {

        // Progress is shown before the request starts and is hidden again in onSuccess or
        // onFailure.
        showProgress(true);

        // posts the question, then loads the created conversation and stores it locally
        mApiInteractor
                .postConversation(mRecipient.getId(),
                        location,
                        title,
                        mChosenTreatment.getId(),
                        name,
                        questionBody,
                        mSelectedImagesHrefs)
                .subscribeOn(Schedulers.io())
                .flatMap(singleConversationResponse -> mApiInteractor.getSingleConversation(singleConversationResponse.getData().getId()))
                .map(this::convertToConversation)
                .doOnNext(this::storeConversation)
                .observeOn(AndroidSchedulers.mainThread())
                .compose(deliver())
                .subscribe(this::onSuccess, this::onFailure);
    }

    /**
     * Runs inside doOnNext, which comes before observeOn, so it executes on the IO thread; it
     * opens its own Realm instance there and closes it in finally. Exceptions are printed and
     * swallowed, so a failed local save still lets onSuccess run. copyToRealmOrUpdate replaces an
     * existing row with the same primary key rather than failing on a duplicate.
     */
    private void storeConversation (Conversation item) {
        Realm realm = mDatabaseInteractor.createRealmInstance();
        try {
            realm.executeTransaction(specificRealm -> {
                specificRealm.copyToRealmOrUpdate(item);
            });
        } catch (Exception e) {
            e.printStackTrace();
        } finally {
            realm.close();
        }
    }

    private Conversation convertToConversation(SingleConversationResponse singleConversationResponse) {
        ConversationsResponseConverter converter = new ConversationsResponseConverter();
        return converter.convertSingleConversationResponseToConversation(singleConversationResponse);
    }

    private void onSuccess (Conversation item) {
        showProgress(false);
        if (getView() != null) {
            getView().onConversationPosted();
        }
    }

    /**
     * Only a RetrofitError produces a snack message; any other error just hides the progress
     * indicator.
     */
    private void onFailure (Throwable e){
        if (e instanceof RetrofitError) {
            RetrofitError retrofitError = (RetrofitError) e;
            if (getView() != null) {
                getView().showSnack(Utils.getMessageFromRetrofitError(retrofitError));
            }
        }
        showProgress(false);
    }

    private void showProgress (boolean value) {
        if (getView() != null) {
            getView().showProgress(value);
        }
    }

    public List<FollowedUser> getFollowedUsers() {
        return mDatabaseInteractor.getFollowedUsers();
    }

    public List<String> getImageHrefs () {
        // Returns the live list itself, so any change a caller makes affects what postConversation
        // sends.
        return mSelectedImagesHrefs;
    }

    /**
     * tag must be a Treatment; any other type throws ClassCastException from the cast.
     */
    public void treatmentChosen (Object tag) {
        mChosenTreatment = (Treatment) tag;
        if (getView() != null) {
            getView().showTreatmentName(mChosenTreatment.getName());
        }
    }

    public boolean continueEnabled () {
        return mChosenTreatment != null;
    }

}
