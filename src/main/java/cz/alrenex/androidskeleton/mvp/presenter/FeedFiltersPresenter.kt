/*
 * Presenter of the feed filters, reading and writing every filter through the settings and
 * followed treatments through the user action interactor. Each switch and radio handler compares
 * the stored value with the new one before storing it and sets changed on a difference; following
 * or unfollowing always sets it. onBackPressed posts RefreshFeedEvent once per batch of changes
 * and clears the flag.
 */
package cz.alrenex.androidskeleton.mvp.presenter

import android.os.Bundle

import cz.alrenex.androidskeleton.App
import cz.alrenex.androidskeleton.R
import cz.alrenex.androidskeleton.domain.event.RefreshFeedEvent
import cz.alrenex.androidskeleton.domain.model.Treatment
import cz.alrenex.androidskeleton.interactor.IDatabaseInteractor
import cz.alrenex.androidskeleton.interactor.ISpInteractor
import cz.alrenex.androidskeleton.interactor.IUserActionInteractor
import cz.alrenex.androidskeleton.mvp.presenter.base.BaseRxPresenter
import cz.alrenex.androidskeleton.mvp.view.IFeedFiltersView

import de.greenrobot.event.EventBus

import javax.inject.Inject

/**
 * Feed filters: kinds of items, minimal rating and followed treatments, kept in the settings; the
 * feed is refreshed on leaving when any of them changed.
 */
class FeedFiltersPresenter : BaseRxPresenter<IFeedFiltersView>() {

    companion object {
        val TAG: String = FeedFiltersPresenter::class.java.name
    }

    @Inject lateinit var databaseInteractor: IDatabaseInteractor
    @Inject lateinit var userActionInteractor: IUserActionInteractor
    @Inject lateinit var spInteractor: ISpInteractor
    @Inject lateinit var eventBus: EventBus

    /**
     * Stays true once set, even if a filter is switched back: photos on, off, then on again still
     * leaves it true.
     */
    private var changed = false

    override fun onCreate(savedState: Bundle?) {
        super.onCreate(savedState)
        // Must run before onTakeView, which reads the lateinit fields and would throw if they were
        // still unset.
        App.getAppComponent().inject(this)
    }

    override fun onTakeView(view: IFeedFiltersView) {
        super.onTakeView(view)
        // Only true settings call the view; a false one leaves the switch as the view starts it.
        if (spInteractor.arePhotosActive()) view.showPhotosChecked()
        if (spInteractor.isDiscussionActive()) view.showDiscussionChecked()
        if (spInteractor.areReviewsActive()) view.showReviewsChecked()
        view.showMinimalRating(spInteractor.getMinimalRatings())
        view.showTreatments(getFollowedTreatments())
    }

    fun switchPhotosChanged(isChecked: Boolean) {
        // Compared before the setter runs; the other order would always compare equal.
        changed = changed || spInteractor.arePhotosActive() != isChecked
        spInteractor.setPhotosActive(isChecked)
    }

    fun switchDiscussionChanged(isChecked: Boolean) {
        changed = changed || spInteractor.isDiscussionActive() != isChecked
        spInteractor.setDiscussionActive(isChecked)
    }

    fun switchReviewsChanged(isChecked: Boolean) {
        changed = changed || spInteractor.areReviewsActive() != isChecked
        spInteractor.setReviewsActive(isChecked)
    }

    /**
     * No checked button (-1) stores -1, the "no minimal rating" default.
     */
    fun radioButtonChanged(checkedId: Int) {
        // Three, four and five stars map to 3, 4 and 5; any other id also yields -1.
        val rating = when (checkedId) {
            R.id.radio_three_stars -> 3
            R.id.radio_four_stars -> 4
            R.id.radio_five_stars -> 5
            else -> -1
        }
        // Stored 4 and three stars picked: 3 differs from 4, so changed becomes true.
        changed = changed || spInteractor.getMinimalRatings() != rating
        spInteractor.setMinimalRatings(rating)
    }

    fun followTreatment(treatment: Treatment) {
        userActionInteractor.followTreatment(treatment, true)
        // Set even if the treatment was already followed, since no comparison is made.
        changed = true
        viewIfExists().subscribe { it.showTreatments(getFollowedTreatments()) }
    }

    fun unfollowTreatment(treatment: Treatment) {
        userActionInteractor.followTreatment(treatment, false)
        changed = true
        viewIfExists().subscribe { it.showTreatments(getFollowedTreatments()) }
    }

    fun onBackPressed() {
        if (changed) {
            // Cleared before posting, so a second back press posts nothing.
            changed = false
            eventBus.post(RefreshFeedEvent())
        }
    }

    /**
     * Whatever getFollowedTreatments returns is passed to getTreatments, and a null result becomes
     * an empty list, so the view always gets a list.
     */
    private fun getFollowedTreatments(): List<Treatment> =
            databaseInteractor.getTreatments(databaseInteractor.getFollowedTreatments()) ?: emptyList()
}
