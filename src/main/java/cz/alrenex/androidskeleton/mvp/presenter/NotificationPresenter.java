/*
 * Shows the logged user's notifications together with their authors. On each view attach it clears
 * the list, streams notifications from the Firebase interactor, fetches and converts each author
 * through the API interactor, and adds the paired result to the view. Dropping the view clears the
 * Firebase observer listeners, so the next attach starts a fresh stream.
 */
package cz.alrenex.androidskeleton.mvp.presenter;

import android.os.Bundle;

import cz.alrenex.androidskeleton.App;
import cz.alrenex.androidskeleton.domain.model.NotificationUser;
import cz.alrenex.androidskeleton.domain.model.User;
import cz.alrenex.androidskeleton.domain.model.converter.UserObjectConverter;
import cz.alrenex.androidskeleton.domain.response.object.UserObject;
import cz.alrenex.androidskeleton.interactor.IApiInteractor;
import cz.alrenex.androidskeleton.interactor.IFirebaseInteractor;
import cz.alrenex.androidskeleton.interactor.IUserActionInteractor;
import cz.alrenex.androidskeleton.mvp.presenter.base.BaseRxPresenter;
import cz.alrenex.androidskeleton.mvp.view.INotificationView;

import javax.inject.Inject;

import rx.android.schedulers.AndroidSchedulers;
import rx.schedulers.Schedulers;

public class NotificationPresenter extends BaseRxPresenter<INotificationView> {

    public static final String TAG = NotificationPresenter.class.getName();

    @Inject
    IUserActionInteractor mUserActionInteractor;

    @Inject
    IFirebaseInteractor mFirebaseInteractor;

    @Inject
    IApiInteractor mApiInteractor;

    @Override
    protected void onCreate(Bundle savedState) {
        super.onCreate(savedState);

        App.getAppComponent().inject(this);
    }


    @Override
    protected void onTakeView(INotificationView view) {
        super.onTakeView(view);

        // Cleared first because each attach reloads and adds every notification again.
        view.clearNotifications();

        final long loggedUserId = mUserActionInteractor.getLoggedUserId();
        mFirebaseInteractor.loadNotifications(loggedUserId).subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .flatMap(notification -> mApiInteractor.getUser(notification.getAuthor())
                        .map(this::convertToUser)
                        .map(userObject -> new NotificationUser(notification, userObject)))
                .subscribe(notificationUser -> viewIfExists()
                        .subscribe(v -> v.addNotification(notificationUser)), Throwable::printStackTrace);

    }

    @Override
    protected void onDropView() {
        super.onDropView();
        mFirebaseInteractor.clearNotificationsObserverListeners();

    }

    /**
     * Builds a new UserObjectConverter for every author lookup.
     */
    private User convertToUser(UserObject userObject) {
        final UserObjectConverter converter = new UserObjectConverter();
        return converter.convertUserObjectToUser(userObject);
    }
}
