/*
 * Coordinates the user's account data across the remote API, the Realm database and
 * SharedPreferences. obtainUserInfo fetches the user, stores its id and flags in preferences and a
 * LoggedUser in Realm, then fetches and stores the user's treatments and followed users, and
 * finally emits the original UserObject. Follow and unfollow calls go to the API first and are
 * then mirrored in the database. The constructor caches the stored user and registers a Realm
 * change listener that compares this cached user with the stored one. Most writes open their own
 * Realm instance and close it in finally.
 */
package cz.alrenex.androidskeleton.interactor;

import android.app.Application;
import android.text.TextUtils;
import android.util.Log;

import com.google.android.gms.iid.InstanceID;

import cz.alrenex.androidskeleton.R;
import cz.alrenex.androidskeleton.domain.model.Country;
import cz.alrenex.androidskeleton.domain.model.FollowedTreatment;
import cz.alrenex.androidskeleton.domain.model.FollowedUser;
import cz.alrenex.androidskeleton.domain.model.Language;
import cz.alrenex.androidskeleton.domain.model.LoggedUser;
import cz.alrenex.androidskeleton.domain.model.Treatment;
import cz.alrenex.androidskeleton.domain.model.User;
import cz.alrenex.androidskeleton.domain.model.converter.ConversationsResponseConverter;
import cz.alrenex.androidskeleton.domain.model.converter.ResponseObjectProcessor;
import cz.alrenex.androidskeleton.domain.model.converter.UserObjectConverter;
import cz.alrenex.androidskeleton.domain.request.FollowUserRequest;
import cz.alrenex.androidskeleton.domain.response.CountryResponse;
import cz.alrenex.androidskeleton.domain.response.FollowedUsersResponse;
import cz.alrenex.androidskeleton.domain.response.RegionResponse;
import cz.alrenex.androidskeleton.domain.response.TreatmentsResponse;
import cz.alrenex.androidskeleton.domain.response.base.DataResponse;
import cz.alrenex.androidskeleton.domain.response.object.UserObject;
import cz.alrenex.androidskeleton.interactor.helper.ApiDataObtainingHelper;
import cz.alrenex.androidskeleton.utils.MixPanelUtils;

import io.realm.Realm;
import io.realm.RealmChangeListener;
import io.realm.RealmList;

import java.io.IOException;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Locale;
import java.util.Map;

import retrofit.client.Response;

import rx.Observable;
import rx.android.schedulers.AndroidSchedulers;
import rx.schedulers.Schedulers;

public class UserInteractorImpl implements IUserActionInteractor {

    public static final String TAG = UserInteractorImpl.class.getName();

    private final IApiInteractor mApiInteractor;
    private final IDatabaseInteractor mDatabaseInteractor;
    private final ISpInteractor mSpInteractor;
    private final Application mApp;
    /**
     * Holds the user read at construction or last written by storeUser; the change listener
     * compares it with the user stored in the database.
     */
    private User mObtainedUser;

    public UserInteractorImpl(IApiInteractor api, IDatabaseInteractor db,
                              ISpInteractor sp, Application app) {
        this.mApiInteractor = api;
        this.mDatabaseInteractor = db;
        this.mSpInteractor = sp;
        this.mApp = app;
        // Looks the user up by the id kept in preferences, which is 0 until storeUser has run. The
        // database interactor must already be assigned at this point, and the listener is
        // registered only after this cache is filled.
        this.mObtainedUser = mDatabaseInteractor.getUser(getLoggedUserId());
        initRealmListener();
    }

    /**
     * Registers device to backend for push messages
     *
     * @return Observable of Response
     */
    @Override
    public Observable<Response> registerDevice() {
        // Observable.just evaluates its argument at once, so InstanceID is obtained on the calling
        // thread; only the blocking getToken call inside map runs on the io scheduler.
        Observable<InstanceID> observable = Observable.just(InstanceID.getInstance(mApp));
        Observable<String> token = observable.subscribeOn(Schedulers.io())
                .map(instanceID -> {
                    // If getToken throws, the error is printed, no GCM token is stored and no
                    // register call is sent.
                    String gcmToken = null;
                    try {
                        gcmToken = instanceID.getToken(mApp.getString(R.string.gcm_defaultSenderId),
                                "GCM", null);
                        mSpInteractor.storeGcmToken(gcmToken);
                    } catch (IOException e) {
                        e.printStackTrace();
                    }
                    return gcmToken;
                });
        // Without a token null is emitted in place of a response, so what is zipped with this still
        // arrives.
        return token.flatMap(((String s) -> s != null ? mApiInteractor.registerDevice(s) : Observable.<Response>just(null)));
    }


    /**
     * Loads user info and stores it, then loads and stores user's treatments
     * and followed users.
     *
     * @return Observable of UserObject
     */
    @Override
    public Observable<UserObject> obtainUserInfo() {

        // Each step depends on the one before it: storeUser saves the id to preferences before the
        // treatment and followed-user requests use u.getId(). If any request fails, the whole
        // observable ends with that error, and data already stored stays in place.
        return mApiInteractor.getUserInfo()   //loads user info
                .map(DataResponse::getData)
                .doOnNext(u -> {
                        storeUser(u);
                })
                .flatMap(u ->
                        mApiInteractor.getUserTreatments(u.getId())
                        .doOnNext(this::storeTreatments)
                        .flatMap(r -> Observable.just(u)))
                .flatMap(u ->
                        mApiInteractor.getFollowedUsers(u.getId())
                                .map(response ->
                                        new ResponseObjectProcessor().processUsers(response.getData().getUser()))
                                .map(users -> {
                                    // Each followed user is passed through
                                    // replaceUserDataWithSurgeonData, keeping the original order,
                                    // before the list is stored.
                                    ApiDataObtainingHelper helper = new ApiDataObtainingHelper(mApiInteractor);
                                    List<User> toReturn = new ArrayList<>();
                                    for(User user: users)
                                        toReturn.add(helper.replaceUserDataWithSurgeonData(user));
                                    return toReturn;
                                })
                                .doOnNext(this::storeFollowedUsers)
                                .flatMap(r -> Observable.just(u)));
    }

    @Override
    public LoggedUser getLoggedUser() {
        return mDatabaseInteractor.getLoggedUser();
    }

    @Override
    public long getLoggedUserId() {
        return mSpInteractor.getLoggedUserId();
    }

    /**
     * Logout user, clear preferences and database and store default language
     */
    @Override
    public void logout() {
        // Clearing preferences also removes the tokens and the language. Listeners are removed
        // before the data is deleted, and this class's listener is then registered again so that
        // later changes still reach it.
        mSpInteractor.logout();
        mDatabaseInteractor.getRealm().removeAllChangeListeners();
        mDatabaseInteractor.removeAll();
        initRealmListener();
        // The locale language (for example "cs") is stored because the preferences were just
        // cleared; without this, getLanguage would fall back to "en".
        String language = Locale.getDefault().getLanguage();
        if (!TextUtils.isEmpty(language)) {
            mSpInteractor.storeLanguage(language);
        }
    }

    /**
     * Adds treatment to user's feed
     *
     * @return Observable of Response
     */
    @Override
    public Observable<Response> attachTreatmentToUserFeed(Treatment treatment) {
        return mApiInteractor.attachTreatmentToUserFeed(mSpInteractor.getLoggedUserId(), treatment.getId());
    }

    @Override
    public Observable<Response> unfollowUser(long idu) {
        // Nothing runs until the result is subscribed to. The local removal in doOnNext runs on
        // the background thread before observeOn, so main-thread subscribers already see the
        // updated database.
        return mApiInteractor.unfollowUser(getLoggedUserId(), idu)
                .subscribeOn(Schedulers.newThread())
                .doOnNext((Response r) -> {
                    removeFollowedUser(idu);
                })
                .observeOn(AndroidSchedulers.mainThread());
    }

    @Override
    public Observable<Response> followUser(long id) {
        FollowUserRequest request = new FollowUserRequest("user", id);
        return mApiInteractor.followUser(getLoggedUserId(), request)
                .subscribeOn(Schedulers.newThread())
                .doOnNext((Response r) -> {
                    // Only the user id is recorded here; the user type is filled in later by
                    // storeFollowedUsers.
                    storeFollowedUser(request.getId());
                })
                .observeOn(AndroidSchedulers.mainThread());
    }

    @Override
    public List<FollowedTreatment> getLoggedUserFeedTreatments() {
        return mDatabaseInteractor.getFollowedTreatments();
    }

    @Override
    public boolean isUserLogged() {
        return mSpInteractor.isLogged();
    }

    @Override
    public boolean isMailVerified() {
        return mSpInteractor.isEmailVerified();
    }

    @Override
    public String getLanguage() {
        return mSpInteractor.getLanguage();
    }

    @Override
    public void setLanguage(String language) {
        // The argument is stored only if it matches a language in the database, and the value
        // stored is that language's shortcut rather than the argument itself.
        Language lang = mDatabaseInteractor.getLanguage(language);
        if (lang != null) {
            mSpInteractor.storeLanguage(lang.getShortCut());
        } else {
            Log.e(TAG, "Language with shortcut \"" + language + "\" does not exist");
        }
    }

    @Override
    public void followTreatment(Treatment t, boolean fav) {
        long tId = t.getId();
        Observable<Response> obs;
        // This method subscribes to the request itself and returns nothing. The database below is
        // updated immediately, whether or not the request later succeeds.
        if (fav) {
            obs = mApiInteractor.attachTreatmentToUserFeed(mSpInteractor.getLoggedUserId(), tId);
        } else {
            obs = mApiInteractor.detachTreatmentToUserFeed(mSpInteractor.getLoggedUserId(), tId);
        }
        obs.subscribe(r -> {
            // The analytics event is logged only for a successful follow; errors from either
            // request are only printed.
            if(fav) {
                Map<String, Object> map = new HashMap<>();
                map.put("treatment", tId);
                MixPanelUtils.logEvent(mApp, "Follow treatment", map);
            }
        }, Throwable::printStackTrace);

        // Following uses copyToRealmOrUpdate, so following the same treatment twice updates the
        // existing record. Unfollowing an id that is not stored does nothing.
        mDatabaseInteractor.executeTransaction(r -> {
            if (fav) {
                FollowedTreatment treatment = new FollowedTreatment();
                treatment.setId(t.getId());
                r.copyToRealmOrUpdate(treatment);
            } else {
                FollowedTreatment followedTreatment = r.where(FollowedTreatment.class).equalTo("id", t.getId()).findFirst();
                if(followedTreatment != null)
                    followedTreatment.removeFromRealm();
            }
        });
    }

    @Override
    public List<FollowedUser> getFollowedUsers() {
        return mDatabaseInteractor.getFollowedUsers();
    }

    @Override
    public Observable<Boolean> obtainCountries() {
        // zip waits for both the countries and the regions responses, merges them into Country
        // objects, writes them, and emits true once for each pair received.
        return Observable.zip(mApiInteractor.getCountries(),
                mApiInteractor.getRegions(),
                (cr, rr) -> {
                    UserObjectConverter c = new UserObjectConverter();
                    RealmList<Country> countries =
                            c.convertCountries(cr.getData().getCountry(), rr.getData().getRegion());
                    Realm temp = mDatabaseInteractor.createRealmInstance();
                    try {
                        temp.executeTransaction(realm -> {
                            realm.copyToRealmOrUpdate(countries);
                        });
                    } finally {
                        temp.close();
                    }
                    return true;
                });
    }

    /**
     * A fresh Realm instance is opened for each write because Realm instances are tied to the
     * thread that opened them, and this code runs on Rx background threads.
     */
    private void storeFollowedUser(long idu) {
        FollowedUser fu = new FollowedUser();
        fu.setUserId(idu);
        Realm temp = mDatabaseInteractor.createRealmInstance();
        try {
            temp.executeTransaction(realm -> {
                realm.copyToRealmOrUpdate(fu);
            });
        } finally {
            temp.close();
        }
    }

    private void storeUser(UserObject userObject) {
        mSpInteractor.storeUserId(userObject.getId());
        mSpInteractor.storeUserType(userObject.getType());
        mSpInteractor.setUserAssistant(userObject.isAssistant());
        // The email counts as verified whenever isActive() returns anything other than null,
        // whatever that value is.
        mSpInteractor.setVerifiedEmail(userObject.isActive() != null);
        UserObjectConverter c = new UserObjectConverter();
        LoggedUser loggedUser = new LoggedUser();
        loggedUser.setUser(c.convertUserObjectToUser(userObject));
        // The cache is replaced before the transaction, so the change listener fired by this write
        // compares against the new user.
        mObtainedUser = loggedUser.getUser();
        Realm temp = mDatabaseInteractor.createRealmInstance();
        try {
            temp.executeTransaction(realm -> {
                realm.copyToRealmOrUpdate(loggedUser);
            });
        } finally {
            temp.close();
        }
    }

    private void storeFollowedUsers(List<User> followedUsers) {
        Realm temp = mDatabaseInteractor.createRealmInstance();
        try {
            temp.executeTransaction(realm -> {
                // Every FollowedUser row is deleted first, so the stored set matches the response
                // exactly; a null list leaves the table empty.
                temp.where(FollowedUser.class).findAll().clear();
                if(followedUsers != null) {
                    for (User u : followedUsers) {
                        FollowedUser fu = new FollowedUser();
                        fu.setUserId(u.getId());
                        fu.setType(u.getType());
                        // Both the User itself and a FollowedUser entry that links to it by id are
                        // stored.
                        realm.copyToRealmOrUpdate(u);
                        realm.copyToRealmOrUpdate(fu);
                    }
                }
            });
        } finally {
            temp.close();
        }
    }

    private void storeTreatments(TreatmentsResponse treatmentsResponse) {
        Realm temp = mDatabaseInteractor.createRealmInstance();
        ConversationsResponseConverter c = new ConversationsResponseConverter();
        // The conversion runs before the transaction, and every treatment received is also
        // recorded as a FollowedTreatment.
        RealmList<Treatment> treatments = c.convertTreatmentsResponseToTreatments(treatmentsResponse);
        try {
            temp.executeTransaction(realm -> {
                realm.copyToRealmOrUpdate(treatments);
                for (Treatment t : treatments) {
                    FollowedTreatment ft = new FollowedTreatment();
                    ft.setId(t.getId());
                    realm.copyToRealmOrUpdate(ft);
                }
            });
        } finally {
            temp.close();
        }
    }

    private void removeFollowedUser(long idu) {
        Realm temp = mDatabaseInteractor.createRealmInstance();
        try {
            // The query and the removal use the same instance; an id that is not stored leaves the
            // table unchanged.
            FollowedUser fu = temp.where(FollowedUser.class).equalTo("userId", idu).findFirst();
            if (fu != null) {
                temp.executeTransaction(realm -> fu.removeFromRealm());
            }
        } finally {
            temp.close();
        }
    }

    /**
     * Kept in a field so the registered listener stays referenced; it is replaced each time
     * initRealmListener runs.
     */
    RealmChangeListener mRealmChangeListener;

    private void initRealmListener() {
        Realm realm = mDatabaseInteractor.getRealm();
        mRealmChangeListener = () -> {
            Log.d(TAG, "Realm data has been changed");
            // If the stored user's email count differs from the cached user's, the cached user is
            // written back. For example, a cached user with 2 emails and a stored user with 1
            // causes mObtainedUser to be stored again.
            if (mObtainedUser != null && getLoggedUser() != null && getLoggedUser().getUser() != null) {
                User storedUser = getLoggedUser().getUser();
                if (storedUser.getEmails().size() != mObtainedUser.getEmails().size()) {
                    mDatabaseInteractor.storeRealmObject(mObtainedUser);
                }
            }
        };
        // When getRealm returns null, no listener is registered and the email comparison never
        // runs.
        if (realm != null) {
            realm.addChangeListener(mRealmChangeListener);
        }
    }
}
