/*
 * Shows one doctor's profile. It loads the doctor from the API once, keeps a live online-status
 * stream, and lets the logged-in user follow or unfollow the doctor. init takes the Bundle built
 * by getArguments and starts each load only while its field is still unset, so later calls reuse
 * cached state. onTakeView replays that cached state to a newly attached view. Follow state is
 * kept in a local Realm store: isDoctorFollowed reads it to decide which request a toggle sends,
 * and the request callbacks write to it.
 */
package cz.alrenex.androidskeleton.mvp.presenter;

import android.os.Bundle;

import cz.alrenex.androidskeleton.App;
import cz.alrenex.androidskeleton.domain.model.FollowedUser;
import cz.alrenex.androidskeleton.domain.model.User;
import cz.alrenex.androidskeleton.domain.model.converter.UserObjectConverter;
import cz.alrenex.androidskeleton.domain.request.FollowUserRequest;
import cz.alrenex.androidskeleton.domain.response.base.DataResponse;
import cz.alrenex.androidskeleton.domain.response.object.UserObject;
import cz.alrenex.androidskeleton.interactor.IApiInteractor;
import cz.alrenex.androidskeleton.interactor.IDatabaseInteractor;
import cz.alrenex.androidskeleton.interactor.IFirebaseInteractor;
import cz.alrenex.androidskeleton.interactor.ISpInteractor;
import cz.alrenex.androidskeleton.mvp.presenter.base.BaseRxPresenter;
import cz.alrenex.androidskeleton.mvp.view.IDoctorProfileView;

import io.realm.Realm;

import javax.inject.Inject;

import retrofit.RetrofitError;

import rx.Observable;
import rx.android.schedulers.AndroidSchedulers;
import rx.schedulers.Schedulers;

public class DoctorProfilePresenter extends BaseRxPresenter<IDoctorProfileView> {

    /**
     * Bundle key written by getArguments; init reads it with -1 as the default when the key is
     * absent.
     */
    public static final String KEY_DOCTOR_ID = "doctor_id";
    public final static String TAG = DoctorProfilePresenter.class.getName();

    @Inject
    IDatabaseInteractor mDatabaseInteractor;
    @Inject
    IApiInteractor mApiInteractor;
    @Inject
    ISpInteractor mSpInteractor;
    @Inject
    IFirebaseInteractor mFirebaseInteractor;

    /**
     * Null until onDataLoaded sets it on the main thread; while null, init fetches the profile and
     * onFavoriteToggled does nothing.
     */
    private UserObject mSurgeon;
    private boolean mDoctorOnline = false;
    /**
     * Kept only so that init subscribes to presence once per presenter; the subscription is passed
     * to add so it is tied to the presenter.
     */
    private Observable<Boolean> mObservableDoctorOnline;

    public static Bundle getArguments(long doctorId) {
        Bundle args = new Bundle();
        args.putLong(KEY_DOCTOR_ID, doctorId);

        return args;
    }

    @Override
    protected void onCreate(Bundle savedState) {
        super.onCreate(savedState);
        // Injection runs in onCreate, before any interactor field is used by init or the other
        // methods.
        App.getAppComponent().inject(this);
    }

    @Override
    protected void onTakeView(IDoctorProfileView view) {
        super.onTakeView(view);
        if (mSurgeon != null) {
            view.showData(mSurgeon);
        }
        // Only a true status is pushed to a newly attached view; a cached false is not replayed.
        if (mDoctorOnline) {
            view.setDoctorPresenceStatus(true);
        }
    }

    public void init(Bundle args) {
        if (mSurgeon == null) {
            // The request runs on the io scheduler, and storeSurgeon writes the converted user to
            // Realm on that same background thread before the result is handed to the main thread.
            mApiInteractor.getSurgeonInfo(args.getLong(KEY_DOCTOR_ID, -1L))
                    .subscribeOn(Schedulers.io())
                    .map(DataResponse::getData)
                    .doOnNext(this::storeSurgeon)
                    .observeOn(AndroidSchedulers.mainThread())
                    .subscribe(this::onDataLoaded, this::onError);
        }

        if (mObservableDoctorOnline == null) {
            mObservableDoctorOnline = mFirebaseInteractor.loadDoctorPresence(args.getLong(KEY_DOCTOR_ID, -1L));
            // Each presence value goes to the view if one is attached and is always cached in
            // mDoctorOnline for onTakeView; errors are only printed.
            add(mObservableDoctorOnline
                    .doOnNext(isOnline -> {
                        if (getView() != null) {
                            getView().setDoctorPresenceStatus(isOnline);
                        }
                        mDoctorOnline = isOnline;
                    }).subscribe(b -> {}, Throwable::printStackTrace));
        }
    }

    private void onDataLoaded(UserObject surgeon) {
        mSurgeon = surgeon;
        viewIfExists().subscribe(v -> v.showData(mSurgeon));
    }

    private void onError(Throwable throwable) {
        throwable.printStackTrace();
    }

    /**
     * Does nothing until the profile has loaded. If the local store marks the doctor as followed
     * it sends unfollow, otherwise follow. On success the Realm record is removed or stored on the
     * background thread, before the view is redrawn with the same mSurgeon.
     */
    public void onFavoriteToggled() {
        if (mSurgeon != null) {
            if (isDoctorFollowed()) {
                // The id is captured before the call so the removal uses the id the request was
                // sent for.
                final long userId = mSurgeon.getId();
                mApiInteractor.unfollowUser(mSpInteractor.getLoggedUserId(), mSurgeon.getId())
                        .subscribeOn(Schedulers.newThread())
                        .doOnNext(response -> removeFollowedUser(userId))
                        .observeOn(AndroidSchedulers.mainThread())
                        .subscribe(v -> onFollowSuccess(), Throwable::printStackTrace);
            } else {
                final FollowUserRequest request = new FollowUserRequest("user", mSurgeon.getId());
                mApiInteractor.followUser(mSpInteractor.getLoggedUserId(), request)
                        .subscribeOn(Schedulers.newThread())
                        .doOnNext(response -> storeFollowedUser(request.getId()))
                        .observeOn(AndroidSchedulers.mainThread())
                        .subscribe(v -> onFollowSuccess(), e -> {
                            // Only a RetrofitError that carries an HTTP response is examined; any
                            // other error ends here without being printed.
                            if (e instanceof RetrofitError && ((RetrofitError) e).getResponse() != null) {
                                // a 422 response is treated as a successful follow
                                if (((RetrofitError) e).getResponse().getStatus() == 422) {
                                    // On this path the record is stored from the error callback on
                                    // the main thread, not on the request's background thread.
                                    storeFollowedUser(request.getId());
                                    onFollowSuccess();
                                }
                                e.printStackTrace();
                            }
                        });
            }
        }
    }

    /**
     * Opens its own Realm instance and closes it in finally, so the instance does not outlive the
     * call on whichever thread runs it.
     */
    private void storeFollowedUser(final long userId) {
        FollowedUser fu = new FollowedUser();
        fu.setUserId(userId);
        fu.setType(1);

        Realm temp = mDatabaseInteractor.createRealmInstance();
        try {
            temp.executeTransaction(realm -> {
                realm.copyToRealmOrUpdate(fu);
            });
        } finally {
            temp.close();
        }
    }

    private void removeFollowedUser (final long userId) {
        final Realm temp = mDatabaseInteractor.createRealmInstance();
        try {
            // Only the first matching record is removed; when none matches, no transaction is
            // opened.
            FollowedUser followedUser = temp.where(FollowedUser.class).equalTo("userId", userId).findFirst();
            if (followedUser != null) {
                temp.executeTransaction(realm -> followedUser.removeFromRealm());
            }
        } finally {
            temp.close();
        }
    }

    /**
     * The API object is converted to the stored User model before the Realm instance is opened.
     */
    private void storeSurgeon(final UserObject surgeonObject) {
        final User user = new UserObjectConverter().convertUserObjectToUser(surgeonObject);
        final Realm temp = mDatabaseInteractor.createRealmInstance();
        try {
            temp.executeTransaction(realm -> {
                realm.copyToRealmOrUpdate(user);
            });
        } finally {
            temp.close();
        }
    }

    private void onFollowSuccess() {
        viewIfExists().subscribe(v -> v.showData(mSurgeon));
    }

    /**
     * Answers from the local store, not the server, so it reflects the last follow or unfollow
     * written to Realm.
     */
    public boolean isDoctorFollowed() {
        return mSurgeon != null && mDatabaseInteractor.isUserFavorite(mSurgeon.getId());
    }

    public UserObject getSurgeon() {
        return mSurgeon;
    }

    public boolean isEmailVerified() {
        return mSpInteractor.isEmailVerified();
    }
}
