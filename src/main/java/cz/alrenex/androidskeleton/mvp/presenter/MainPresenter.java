/*
 * Drives the main screen after sign-in. On creation it fetches and stores treatment groups, top
 * treatments and countries, then fetches the user info together with device registration. For a
 * doctor or an assistant it marks the linked doctors online in Firebase, and it keeps the
 * notification and message badges current. mUser keeps the fetched user for views attached later,
 * and mNotificationCounter holds the latest Firebase count that checkNewMessages pairs with a
 * message count. logout marks those doctors offline, clears the session and then switches to the
 * welcome screen. onDestroy clears the Firebase listeners and the notification counter.
 */
package cz.alrenex.androidskeleton.mvp.presenter;

import android.app.Application;
import android.os.Bundle;

import cz.alrenex.androidskeleton.App;
import cz.alrenex.androidskeleton.domain.model.AssistingTo;
import cz.alrenex.androidskeleton.domain.model.LoggedUser;
import cz.alrenex.androidskeleton.domain.model.Treatment;
import cz.alrenex.androidskeleton.domain.model.TreatmentGroup;
import cz.alrenex.androidskeleton.domain.model.User;
import cz.alrenex.androidskeleton.domain.model.converter.ConversationsResponseConverter;
import cz.alrenex.androidskeleton.domain.response.TreatmentGroupsResponse;
import cz.alrenex.androidskeleton.domain.response.TreatmentsResponse;
import cz.alrenex.androidskeleton.domain.response.object.UserObject;
import cz.alrenex.androidskeleton.interactor.IApiInteractor;
import cz.alrenex.androidskeleton.interactor.IDatabaseInteractor;
import cz.alrenex.androidskeleton.interactor.IFirebaseInteractor;
import cz.alrenex.androidskeleton.interactor.ISpInteractor;
import cz.alrenex.androidskeleton.interactor.IUserActionInteractor;
import cz.alrenex.androidskeleton.interactor.service.DownloadNewConversationsService;
import cz.alrenex.androidskeleton.mvp.view.IMainView;
import cz.alrenex.androidskeleton.utils.MixPanelUtils;
import cz.alrenex.androidskeleton.utils.Utils;

import io.realm.Realm;
import io.realm.RealmList;

import java.util.ArrayList;
import java.util.List;

import javax.inject.Inject;

import nucleus.presenter.RxPresenter;

import retrofit.RetrofitError;

import rx.Observable;
import rx.android.schedulers.AndroidSchedulers;
import rx.schedulers.Schedulers;

public class MainPresenter extends RxPresenter<IMainView>
{

    public static final String TAG = MainPresenter.class.getName();

    @Inject
    IApiInteractor mApiInteractor;

    @Inject
    ISpInteractor mSpInteractor;

    @Inject
    IUserActionInteractor mUserActionInteractor;

    @Inject
    IDatabaseInteractor mDatabaseInteractor;

    @Inject
    IFirebaseInteractor mFirebaseInteractor;

    @Inject
    Application mApp;

    /**
     * Null until user info first arrives; onTakeView then shows it on each newly attached view.
     */
    private UserObject mUser = null;

    /**
     * Latest count from Firebase, starting at 0; it is the first badge value passed to
     * showNewBadges.
     */
    private int mNotificationCounter = 0;

    @Override
    protected void onCreate(Bundle savedState)
    {
        super.onCreate(savedState);
        App.getAppComponent().inject(this);
        // Runs once per presenter creation, after injection, because it uses the injected
        // interactors; attaching a new view does not repeat it.
        registerAndObtainUserInfo();
    }

    @Override
    protected void onTakeView(IMainView view)
    {
        super.onTakeView(view);
        if (mUser != null)
        {
            view.showData(mUser);
        }
    }

    @Override
    protected void onDestroy()
    {
        super.onDestroy();
        mFirebaseInteractor.clearConnectionListeners();
        mFirebaseInteractor.clearNotificationCounter();
    }

    public void registerAndObtainUserInfo()
    {

        // Only the side effects matter here: storing treatments and loading countries. The
        // combined value is discarded, and errors are only printed.
        Observable.zip(
                    obtainTreatments(),
                    mUserActionInteractor.obtainCountries(),
                    (treatments, aBoolean) -> treatments
        ) .subscribeOn(Schedulers.io())
                .subscribe((treatments) -> {
        }, Throwable::printStackTrace);

        // For each emitted user this starts a separate Firebase counter subscription. Each count
        // updates mNotificationCounter and redraws the badges using the database message count.
        Observable<UserObject> userObjectObservable = mUserActionInteractor.obtainUserInfo()
           .doOnNext(r -> mFirebaseInteractor.loadNotificationCounter(r.getId())
                .doOnNext(count -> {
                    mNotificationCounter = count;
                    checkNewMessages();
                })
                .subscribe(count -> {
                }, Throwable::printStackTrace)
            )
            .doOnNext(userObject ->
            {
                // An assistant marks every member doctor online. A user who is not an assistant is
                // marked online only when Utils counts them as a doctor.
                if (userObject.isAssistant())
                {
                    if (userObject.getMembers() != null)
                    {
                        mFirebaseInteractor.setDoctorOnline(userObject.getMembers());
                    }
                }
                else
                {
                    if (Utils.isUserDoctor(userObject))
                    {
                        mFirebaseInteractor.setDoctorOnline(userObject.getId());
                    }
                }
            })
            .doOnNext(userObject -> {
                if (isLogged()) {
                    // Later recounts read the stored conversations, which this download fills.
                    DownloadNewConversationsService.start(mApp);
                    // Here the server's unread total is used as the message badge, in place of the
                    // database count.
                    mApiInteractor.getUnreadConversations(userObject.getId())
                            .subscribeOn(Schedulers.io())
                            .observeOn(AndroidSchedulers.mainThread())
                            .subscribe(c -> checkNewMessages(c.getMeta().getTotal_count()), Throwable::printStackTrace);
                }
            });

        // User info reaches onInfoObtained only after device registration has also emitted; the
        // registration value is dropped. A failure in either goes to onError.
        Observable.zip(mUserActionInteractor.registerDevice(),
                        userObjectObservable,
                        (s, userObject) -> userObject)
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(this::onInfoObtained, this::onError);
    }

    public void logout()
    {

        // No user is stored before the user info first arrives, nor after an earlier sign-out.
        LoggedUser logged = mUserActionInteractor.getLoggedUser();
        User loggedUser = logged != null ? logged.getUser() : null;

        // Mirrors the online marking: an assistant takes every doctor id from assistingTo, and a
        // doctor takes their own id.
        if (loggedUser != null && loggedUser.isAssistant())
        {
            if (loggedUser.getAssistingTo() != null) {
                ArrayList<Long> doctorIds = new ArrayList<>();
                for (AssistingTo assistingTo : loggedUser.getAssistingTo()) {
                    doctorIds.add(assistingTo.getDoctorId());
                }
                mFirebaseInteractor.setDoctorOffline(doctorIds);
            }
        }
        else
        {
            if (Utils.isUserDoctor(loggedUser))
            {
                mFirebaseInteractor.setDoctorOffline(loggedUser.getId());
            }
        }
        // The logged user is read above before this call, so the offline marking still knows which
        // doctors to update.
        mUserActionInteractor.logout();

        // A sign-out while the screen is away switches once the screen is back.
        add(viewStatus().filter(attached -> attached).first().subscribe(attached -> getView().switchToWelcomeScreen()));
    }

    public LoggedUser getUser() {
        return mUserActionInteractor.getLoggedUser();
    }

    public boolean isLogged()
    {
        return mUserActionInteractor.isUserLogged();
    }

    private void onInfoObtained(UserObject userObject)
    {
        // Stored first, so a view attached later gets this user in onTakeView.
        mUser = userObject;
        MixPanelUtils.identifyUser(mApp, userObject, mSpInteractor);
        MixPanelUtils.logEvent(mApp, "Login Success");
        checkNewMessages();
        if (getView() != null)
        {
            getView().onUserInfoObtained(userObject);
        }
    }

    private void onError(Throwable throwable)
    {
        throwable.printStackTrace();
        // Only Retrofit errors show a message, and only when a view is attached; other errors are
        // just printed.
        if (throwable instanceof RetrofitError)
        {
            RetrofitError e = (RetrofitError) throwable;
            if (getView() != null)
            {
                getView().showSnack(Utils.getMessageFromRetrofitError(e));
            }
        }
    }

    public int getUserType()
    {
        return mSpInteractor.getUserType();
    }

    public boolean isUserAssistant()
    {
        return mSpInteractor.isUserAssistant();
    }

    public void checkNewMessages()
    {
        int newMessagesCount = mDatabaseInteractor.getNewMessagesCount();
        checkNewMessages(newMessagesCount);

    }

    /**
     * With user type 0 both badges show 0. For any other type, a notification count of 3 and 5
     * messages shows 3 and 5.
     */
    private void checkNewMessages(int messagesCounter)
    {
        if (getView() != null)
        {
            if (getUserType() != 0)
            {
                getView().showNewBadges(mNotificationCounter, messagesCounter);
            }
            else
            {
                getView().showNewBadges(0, 0);
            }
        }

    }

    /**
     * Treatment groups are fetched, converted and stored first. flatMap ignores the stored flag
     * and fetches top treatments only after that step, then converts and stores them. The stored
     * list is emitted.
     */
    private Observable<List<Treatment>> obtainTreatments() {
        return mApiInteractor.getTreatmentGroups()
                .map(this::convertToTreatmentGroups)
           .map(this::storeTreatmentGroups)
           .flatMap(r -> mApiInteractor.getTopTreatments())
           .map(this::convertToTreatments)
           .map(this::storeTreatments);
    }

    /**
     * Returns true even if the transaction throws; the Realm instance is closed in finally on both
     * paths.
     */
    private Boolean storeTreatmentGroups(final RealmList<TreatmentGroup> treatmentGroups) {

        Realm realm = mDatabaseInteractor.createRealmInstance();
        try {
            realm.executeTransaction(temp ->
                temp.copyToRealmOrUpdate(treatmentGroups));
        } catch (Exception e) {
            e.printStackTrace();
        } finally {
            realm.close();
        }
        return true;
    }

    private RealmList<TreatmentGroup> convertToTreatmentGroups(TreatmentGroupsResponse response) {
        ConversationsResponseConverter c = new ConversationsResponseConverter();
        return c.convertTreatmentGroupsResponseToTreatmentGroups(
                response);
    }

    /**
     * The list is returned whether or not storing succeeded, and the return inside catch still
     * closes the Realm through finally.
     */
    private List<Treatment> storeTreatments(final RealmList<Treatment> treatments) {

        Realm realm = mDatabaseInteractor.createRealmInstance();
        try {
            realm.executeTransaction(temp ->
                temp.copyToRealmOrUpdate(treatments));
        } catch (Exception e) {
            e.printStackTrace();
            return treatments;
        } finally {
            realm.close();
        }
        return treatments;
    }

    private RealmList<Treatment> convertToTreatments(TreatmentsResponse
                                                                  treatmentsResponse) {
        ConversationsResponseConverter c = new
                ConversationsResponseConverter();
        return c.convertTreatmentsResponseToTreatments(treatmentsResponse);
    }

    public boolean isEmailVerified() {
        return mUserActionInteractor.isMailVerified();
    }

}
