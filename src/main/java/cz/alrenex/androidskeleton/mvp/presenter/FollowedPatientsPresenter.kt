/*
 * Shows the logged-in user the followed patients stored in the local database and lets them
 * unfollow one. Dependencies are injected in onCreate, and the list is loaded again each time a
 * view is attached. Unfollowing calls the API, deletes the matching local record once the call
 * emits, and then reloads the list.
 */
package cz.alrenex.androidskeleton.mvp.presenter

import android.os.Bundle
import cz.alrenex.androidskeleton.App
import cz.alrenex.androidskeleton.domain.model.FollowedUser
import cz.alrenex.androidskeleton.domain.model.User
import cz.alrenex.androidskeleton.interactor.IApiInteractor
import cz.alrenex.androidskeleton.interactor.IDatabaseInteractor
import cz.alrenex.androidskeleton.interactor.ISpInteractor
import cz.alrenex.androidskeleton.mvp.presenter.base.BaseRxPresenter
import cz.alrenex.androidskeleton.mvp.view.IFollowedPatientsView
import javax.inject.Inject
import rx.android.schedulers.AndroidSchedulers
import rx.schedulers.Schedulers

class FollowedPatientsPresenter : BaseRxPresenter<IFollowedPatientsView>() {

    companion object {
        val TAG = FollowedPatientsPresenter::class.java.name
    }

    @Inject lateinit var apiInteractor: IApiInteractor
    @Inject lateinit var databaseInteractor: IDatabaseInteractor
    @Inject lateinit var spInteractor: ISpInteractor

    override fun onCreate(savedState: Bundle?) {
        super.onCreate(savedState)
        // The interactors are only injected here, so they must not be used before onCreate runs.
        App.getAppComponent().inject(this)
    }

    override fun onTakeView(view: IFollowedPatientsView?) {
        super.onTakeView(view)
        getFollowedPatients()
    }

    fun deleteFollowedPatient(userId: Long) {
        // The network call runs on a new thread. The local delete and the reload both run on the
        // main thread, with the delete first. On error, only the stack trace is printed and the
        // local list stays unchanged.
        val observable = apiInteractor.unfollowUser(spInteractor.loggedUserId, userId)
                .subscribeOn(Schedulers.newThread())
                .observeOn(AndroidSchedulers.mainThread())
                .doOnNext { removeFollowedUser(userId) }
        observable.subscribe({ getFollowedPatients() }, { it.printStackTrace() })
    }

    private fun getFollowedPatients() {
        val realmResults = databaseInteractor.followedPatients
        val users = ArrayList<User>()
        // Each followed entry is turned into its full user record by looking up its userId.
        realmResults.mapTo(users) { getFollowedUser(it) }
        viewIfExists().subscribe { it.showData(users) }
    }

    private fun removeFollowedUser(userId: Long) {
        databaseInteractor.deleteRealmObject("userId", userId, FollowedUser::class.java)
    }

    private fun getFollowedUser(fu: FollowedUser): User {
        return databaseInteractor.getUser(fu.userId)
    }
}
