/*
 * Presenter for the followed-treatments list. When a view attaches, it reads the followed set from
 * the database interactor, resolves it to Treatment objects and shows them. Following and
 * unfollowing go through the user-action interactor, then the list is reloaded the same way.
 * Dependencies are injected in onCreate, which must run before the view is taken.
 */
package cz.alrenex.androidskeleton.mvp.presenter

import android.os.Bundle

import cz.alrenex.androidskeleton.App
import cz.alrenex.androidskeleton.domain.model.Treatment
import cz.alrenex.androidskeleton.interactor.IDatabaseInteractor
import cz.alrenex.androidskeleton.interactor.IUserActionInteractor
import cz.alrenex.androidskeleton.mvp.presenter.base.BaseRxPresenter
import cz.alrenex.androidskeleton.mvp.view.IFollowedTreatmentsView

import javax.inject.Inject

class FollowedTreatmentsPresenter : BaseRxPresenter<IFollowedTreatmentsView>() {

    companion object {
        val TAG: String = FollowedTreatmentsPresenter::class.java.name
    }

    @Inject lateinit var databaseInteractor: IDatabaseInteractor;
    @Inject lateinit var userActionInteractor: IUserActionInteractor;

    override fun onCreate(savedState: Bundle?) {
        super.onCreate(savedState)
        // Both interactors are lateinit, so any call made before this injection throws.
        App.getAppComponent().inject(this)
    }

    override fun onTakeView(view: IFollowedTreatmentsView) {
        super.onTakeView(view)
        view.showTreatments(getFollowedTreatments())
    }

    fun followTreatment(treatment: Treatment) {
        userActionInteractor.followTreatment(treatment, true)
        // Re-reads from the database after the change so the shown list matches the stored state.
        viewIfExists().subscribe { v -> v.showTreatments(getFollowedTreatments()) }
    }

    fun unfollowTreatment(treatment: Treatment) {
        userActionInteractor.followTreatment(treatment, false)
        viewIfExists().subscribe { v -> v.showTreatments(getFollowedTreatments()) }
    }

    private fun getFollowedTreatments(): List<Treatment> {
        // A null result becomes an empty list, so the view never receives null.
        return databaseInteractor.getTreatments(databaseInteractor.getFollowedTreatments()) ?: emptyList()
    }

}
