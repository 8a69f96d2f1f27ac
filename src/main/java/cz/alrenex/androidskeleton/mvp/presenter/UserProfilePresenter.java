/*
 * Presenter for a user profile screen. It loads one user by id from the API, caches it in mUser
 * and shows it on the attached view, and it lets the view follow or unfollow that user. The
 * interactor fields are injected through the app component in onCreate, so init and the follow
 * methods only work after onCreate. The id travels in a Bundle built by getArguments and read by
 * init under USER_ID_TAG. View updates happen only while a view is attached, and a view attached
 * later gets the cached user from onTakeView.
 */
package cz.alrenex.androidskeleton.mvp.presenter;

import android.os.Bundle;
import android.util.Log;

import cz.alrenex.androidskeleton.App;
import cz.alrenex.androidskeleton.domain.model.FollowedUser;
import cz.alrenex.androidskeleton.domain.response.object.UserObject;
import cz.alrenex.androidskeleton.interactor.IApiInteractor;
import cz.alrenex.androidskeleton.interactor.IDatabaseInteractor;
import cz.alrenex.androidskeleton.interactor.IUserActionInteractor;
import cz.alrenex.androidskeleton.mvp.view.IUserProfileView;
import cz.alrenex.androidskeleton.utils.Utils;

import io.realm.Realm;

import javax.inject.Inject;

import nucleus.presenter.RxPresenter;

import retrofit.RetrofitError;
import retrofit.client.Response;

import rx.android.schedulers.AndroidSchedulers;
import rx.schedulers.Schedulers;

public class UserProfilePresenter extends RxPresenter<IUserProfileView> {

    public static final String TAG = UserProfilePresenter.class.getName();
    /**
     * Bundle key under which getArguments stores the user id and from which init reads it.
     */
    public static final String USER_ID_TAG = "user_id";

    @Inject
    IApiInteractor mApiInteractor;

    @Inject
    IDatabaseInteractor mDatabaseInteractor;

    @Inject
    IUserActionInteractor mUserActionInteractor;

    /**
     * Null until the API load succeeds, and every method that needs a user skips its work or
     * returns false while it is null.
     */
    private UserObject mUser;

    public static Bundle getArguments(long userId) {
        Bundle args = new Bundle();

        args.putLong(USER_ID_TAG, userId);

        return args;
    }

    @Override
    protected void onCreate(Bundle savedState) {
        super.onCreate(savedState);

        // Injection runs after the base onCreate, and the interactor fields stay null until this
        // line.
        App.getAppComponent().inject(this);
    }

    @Override
    protected void onTakeView(IUserProfileView view) {
        super.onTakeView(view);

        // A view attached after the load has finished still receives the data here.
        if (mUser != null) {
            getView().showData(mUser);
        }
    }

    /**
     * Loads the user and shows it
     */
    public void init(Bundle args) {
        // A cached user skips the request, so a repeated init on the same presenter does not
        // reload. The call runs on the io scheduler and its result or error is handled on the
        // Android main thread. If args lacks USER_ID_TAG, getLong yields 0 and that id is
        // requested.
        if (mUser == null) {
            mApiInteractor.getUser(args.getLong(USER_ID_TAG))
                    .subscribeOn(
                            Schedulers.io())
                    .observeOn(AndroidSchedulers.mainThread())
                    .subscribe(this::onSuccess, this::onError);
        }

    }

    public boolean isUserFavourite() {
        // False whenever no user is loaded; otherwise the answer comes from the local database,
        // not the server.
        return mUser != null && mDatabaseInteractor.isUserFavorite(mUser.getId());
    }

    /**
     * Follows or unfollows the current user
     */
    public void onFollowToggled() {
        if (mUser != null) {
            // The local favourite state picks the action: a stored favourite is unfollowed, and
            // any other user is followed.
            if (isUserFavourite()) {
                mUserActionInteractor.unfollowUser(mUser.getId())
                        .subscribe(this::onFavoriteStored, e -> {
                            // Only RetrofitError failures reach the view as a snackbar, while
                            // every failure's stack trace is printed.
                            if (e instanceof RetrofitError) {
                                RetrofitError error = (RetrofitError) e;
                                if (getView() != null) {
                                    getView().showSnack(Utils.getMessageFromRetrofitError(error));
                                }
                            }
                            e.printStackTrace();
                        });
            } else {
                mUserActionInteractor.followUser(mUser.getId())
                        .subscribe(this::onFavoriteStored, e -> {
                            if (e instanceof RetrofitError) {
                                // A RetrofitError with no response, or with any status other than
                                // 422 (for example 500), only shows the error message and stores
                                // nothing locally.
                                if (((RetrofitError) e).getResponse() != null
                                        && ((RetrofitError) e).getResponse().getStatus() == 422) {
                                    // On status 422 the user is stored locally as followed anyway
                                    storeFollowedUser(mUser.getId());
                                    onFavoriteStored(((RetrofitError) e).getResponse());
                                } else {
                                    RetrofitError error = (RetrofitError) e;
                                    if (getView() != null) {
                                        getView().showSnack(Utils.getMessageFromRetrofitError(error));
                                    }
                                }
                            }
                            e.printStackTrace();
                        });
            }
        }
    }

    private void storeFollowedUser(long userId) {
        FollowedUser fu = new FollowedUser();
        fu.setUserId(userId);
        // A separate Realm instance is opened for this one write and closed in finally, so it is
        // released even when the transaction throws.
        Realm temp = mDatabaseInteractor.createRealmInstance();
        try {
            temp.executeTransaction(realm -> {
                // copyToRealmOrUpdate updates an object with the same primary key instead of
                // failing on a duplicate id.
                realm.copyToRealmOrUpdate(fu);
            });
        } finally {
            temp.close();
        }

    }

    /**
     * The response is ignored, and the view is simply redrawn from mUser.
     */
    private void onFavoriteStored(Response response) {
        if (getView() != null) {
            Log.d(TAG, "updating view");
            getView().showData(mUser);
        }
    }

    /**
     * Load failures from init are handled like follow failures: a snackbar for a RetrofitError
     * when a view is attached, and a printed stack trace in every case.
     */
    private void onError(Throwable throwable) {
        if (throwable instanceof RetrofitError) {
            RetrofitError e = (RetrofitError) throwable;
            if (getView() != null) {
                getView().showSnack(Utils.getMessageFromRetrofitError(e));
            }
        }
        throwable.printStackTrace();
    }

    private void onSuccess(UserObject userObject) {
        // The user is cached before the view check, so it survives a missing view and is shown by
        // onTakeView later.
        mUser = userObject;
        if (getView() != null) {
            getView().showData(mUser);
        }
    }

    /**
     * Login state and mail verification are answered by the user-action interactor and do not
     * depend on mUser.
     */
    public boolean isUserLogged() {
        return mUserActionInteractor.isUserLogged();
    }

    public UserObject getUser() {
        return mUser;
    }

    public boolean isEmailVerified() {
        return mUserActionInteractor.isMailVerified();
    }
}
