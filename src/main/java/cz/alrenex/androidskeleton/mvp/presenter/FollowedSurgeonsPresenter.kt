/*
 * Loads the logged-in user's followed surgeons from the local database and shows them on the
 * attached view, and lets the view unfollow a surgeon. Attaching a view starts loading. Surgeons
 * whose rating is zero are first fetched from the API, saved to Realm and read back before the
 * list is shown. Unfollowing calls the API, deletes the local follow record when the call emits,
 * and then reloads the list.
 */
package cz.alrenex.androidskeleton.mvp.presenter

import android.os.Bundle
import cz.alrenex.androidskeleton.App
import cz.alrenex.androidskeleton.domain.model.FollowedUser
import cz.alrenex.androidskeleton.domain.model.User
import cz.alrenex.androidskeleton.domain.model.converter.UserObjectConverter
import cz.alrenex.androidskeleton.domain.response.`object`.UserObject
import cz.alrenex.androidskeleton.interactor.IApiInteractor
import cz.alrenex.androidskeleton.interactor.IDatabaseInteractor
import cz.alrenex.androidskeleton.interactor.ISpInteractor
import cz.alrenex.androidskeleton.mvp.presenter.base.BaseRxPresenter
import cz.alrenex.androidskeleton.mvp.view.IFollowedSurgeonsView
import javax.inject.Inject
import rx.Observable
import rx.android.schedulers.AndroidSchedulers
import rx.schedulers.Schedulers

class FollowedSurgeonsPresenter : BaseRxPresenter<IFollowedSurgeonsView>() {

    companion object {
        val TAG = FollowedSurgeonsPresenter::class.java.name
    }

    @Inject lateinit var apiInteractor: IApiInteractor
    @Inject lateinit var databaseInteractor: IDatabaseInteractor
    @Inject lateinit var spInteractor: ISpInteractor

    override fun onCreate(savedState: Bundle?) {
        super.onCreate(savedState)
        // Fills the lateinit interactors, so they cannot be used before onCreate has run.
        App.getAppComponent().inject(this)
    }

    override fun onTakeView(view: IFollowedSurgeonsView?) {
        super.onTakeView(view)

        // Runs each time a view is attached, so the list is rebuilt from the database on every
        // attach.
        getFollowedSurgeons()
    }

    fun deleteFollowedSurgeon(userId: Long) {

        // The local follow record is removed only after the API emits, so a failed request leaves
        // the list unchanged and its error is only printed.
        val unfollow = apiInteractor.unfollowUser(spInteractor.loggedUserId, userId)
                .subscribeOn(Schedulers.newThread())
                .observeOn(AndroidSchedulers.mainThread())
                .doOnNext { removeFollowedUser(userId) }

        unfollow.subscribe({
            getFollowedSurgeons()
        }, {
            it.printStackTrace()
        })
    }

    private fun getFollowedSurgeons() {
        val followedSurgeons = databaseInteractor.getFollowedSurgeons()
        val followedUsers = arrayListOf<User>()

        // Filled as items arrive, so the order follows completion rather than database order: a
        // surgeon that needs an API refresh can end up after ones that come later in the database.
        val result = arrayListOf<User>()

        for (followed in followedSurgeons) {
            val user = databaseInteractor.getUser(followed.userId)
            followedUsers.add(user)
        }

        val followedSurgeonsObservable = Observable.from(followedUsers)
                .flatMap { followedSurgeon ->

                    // Surgeons without a rating are fetched from the API, stored and then reloaded from the database
                    if (followedSurgeon.rating == 0f) {
                        apiInteractor.getSurgeonInfo(followedSurgeon.id)
                                .subscribeOn(Schedulers.io())
                                .map { it.data }
                                .doOnNext { storeSurgeon(it) }
                                .observeOn(AndroidSchedulers.mainThread())
                                .flatMap {
                                    // Rereads the saved row so the view gets the database User
                                    // rather than the API object.
                                    Observable.just(databaseInteractor.getUser(followedSurgeon.id))
                                }
                                // A failed request keeps the stored surgeon in the list.
                                .onErrorResumeNext(Observable.just(followedSurgeon))
                    } else {
                        Observable.just(followedSurgeon)
                    }
                }.doOnNext { result.add(it) }.toList()

        // toList waits for every inner stream, so showData runs once with the whole list. With no
        // followed surgeons, that list is empty.
        followedSurgeonsObservable.subscribe({
            viewIfExists().subscribe { view -> view.showData(result) }
        }, {
            it.printStackTrace()
        })
    }

    private fun removeFollowedUser(userId: Long) {
        // Deletes the FollowedUser records whose userId matches.
        databaseInteractor.deleteRealmObject("userId", userId, FollowedUser::class.java)
    }

    private fun storeSurgeon(surgeonObject: UserObject) {
        val surgeon = UserObjectConverter().convertUserObjectToUser(surgeonObject)

        // use closes the Realm instance after the transaction, and copyToRealmOrUpdate overwrites
        // an existing row that has the same primary key.
        databaseInteractor.createRealmInstance().use { realm ->
            realm.executeTransaction { realm ->
                realm.copyToRealmOrUpdate(surgeon)
            }
        }
    }
}
