/*
 * Drives the profile screen: once created it injects its interactors from the app component. Each
 * time a view attaches, it pushes the logged user's data to the view and starts loading the unread
 * notification count for the badge. logout marks the affected doctors offline through the Firebase
 * interactor, logs out through the user-action interactor, and then sends the view to the welcome
 * screen.
 */
package cz.alrenex.androidskeleton.mvp.presenter;

import android.os.Bundle;

import cz.alrenex.androidskeleton.App;
import cz.alrenex.androidskeleton.domain.model.AssistingTo;
import cz.alrenex.androidskeleton.domain.model.LoggedUser;
import cz.alrenex.androidskeleton.domain.model.User;
import cz.alrenex.androidskeleton.interactor.IFirebaseInteractor;
import cz.alrenex.androidskeleton.interactor.IUserActionInteractor;
import cz.alrenex.androidskeleton.mvp.presenter.base.BaseRxPresenter;
import cz.alrenex.androidskeleton.mvp.view.IMyProfileView;
import cz.alrenex.androidskeleton.utils.Utils;

import java.util.ArrayList;

import javax.inject.Inject;

import rx.android.schedulers.AndroidSchedulers;
import rx.schedulers.Schedulers;

public class MyProfilePresenter extends BaseRxPresenter<IMyProfileView> {

    public static final String TAG = MyProfilePresenter.class.getName();

    @Inject
    IUserActionInteractor mUserActionInteractor;

    @Inject
    IFirebaseInteractor mFirebaseInteractor;

    @Override
    protected void onCreate(Bundle savedState) {
        super.onCreate(savedState);
        // Both interactors stay null until this line runs, so nothing may use them before onCreate
        // has finished.
        App.getAppComponent().inject(this);
    }


    @Override
    protected void onTakeView(IMyProfileView view) {
        super.onTakeView(view);

        view.setDataToView(getLoggedUser());
        loadNewNotifications();
    }

    /**
     * Returns the currently logged user.
     */
    private LoggedUser getLoggedUser() {
        return mUserActionInteractor.getLoggedUser();
    }

    public boolean isLoggedUserDoctor() {
        LoggedUser loggedUser = getLoggedUser();
        // Returns false when nobody is logged in or the logged user carries no User;
        // Utils.isUserDoctor is consulted only after both checks pass.
        return loggedUser != null && loggedUser.getUser() != null && Utils.isUserDoctor(loggedUser.getUser());
    }

    private void loadNewNotifications(){
        LoggedUser loggedUser = mUserActionInteractor.getLoggedUser();
        // With no logged user the count is never requested, and the badge stays as the view
        // already shows it.
        if (loggedUser != null && loggedUser.getUser() != null) {
            long userId = loggedUser.getUser().getId();
            // The counter is fetched on the io scheduler and delivered on the main thread. Any
            // count above zero shows the badge, so 0 hides it and 3 shows it; errors are only
            // printed.
            mFirebaseInteractor.loadNotificationCounter(userId).subscribeOn(Schedulers.io())
                    .observeOn(AndroidSchedulers.mainThread())
                    .subscribe(count -> viewIfExists()
                            .subscribe(v -> v.showNotificationBadge(count.intValue() > 0)), Throwable::printStackTrace);
        }
    }

    /**
     * Logout user
     */
    public void logout() {
        User loggedUser = mUserActionInteractor.getLoggedUser().getUser();

        // mark doctor offline if is no more logged
        // in the case in which user is doctor and is logging out
        if (loggedUser.isAssistant()) {
            if (loggedUser.getAssistingTo() != null) {
                ArrayList<Long> assistedDoctors = new ArrayList<>();
                for (AssistingTo assistant : loggedUser.getAssistingTo()) {
                    assistedDoctors.add(assistant.getDoctorId());
                }
                mFirebaseInteractor.setDoctorOffline(assistedDoctors);
            }
        } else if (Utils.isUserDoctor(loggedUser)) {
            mFirebaseInteractor.setDoctorOffline(loggedUser.getId());
        }
        // Runs after the offline marking, which uses the User read at the start of this method.
        mUserActionInteractor.logout();

        viewIfExists().subscribe(IMyProfileView::switchToWelcomeScreen);

    }
}
