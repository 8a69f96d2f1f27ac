/*
 * Shows the feed filter screen: switches for photos, discussion and reviews, a radio group for a
 * minimal star rating, and a wrapping list of followed treatments. Listeners set in onViewCreated
 * pass user changes to the presenter, and the presenter pushes saved state back through the show
 * methods, which set the same widgets. A treatment search is opened with this fragment as its
 * target, and an item arriving in onItemChosen is followed through the presenter. Three flags
 * shared by the rating listeners let a second click on a checked rating clear the group.
 */
package cz.alrenex.androidskeleton.ui.fragment

import android.os.Bundle
import android.support.v7.widget.RecyclerView
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup

import com.google.android.flexbox.FlexWrap
import com.google.android.flexbox.FlexboxLayoutManager
import com.google.android.flexbox.JustifyContent

import cz.alrenex.androidskeleton.R
import cz.alrenex.androidskeleton.domain.model.Treatment
import cz.alrenex.androidskeleton.mvp.presenter.FeedFiltersPresenter
import cz.alrenex.androidskeleton.mvp.presenter.SearchPresenter
import cz.alrenex.androidskeleton.mvp.view.IFeedFiltersView
import cz.alrenex.androidskeleton.ui.adapter.FollowedItemsAdapter
import cz.alrenex.androidskeleton.ui.fragment.base.BaseNucleusFragment
import cz.alrenex.androidskeleton.ui.layout.FeedFiltersLayout

import nucleus.factory.RequiresPresenter

@RequiresPresenter(FeedFiltersPresenter::class)
class FeedFiltersFragment : BaseNucleusFragment<FeedFiltersPresenter>(),
        IFeedFiltersView,
        IFollowTreatmentListener,
        ISearchListener {

    companion object {
        val TAG = FeedFiltersFragment::class.java.name
        /**
         * Request code given to setTargetFragment when the treatment search is opened.
         */
        const val PICK_TREATMENT_REQUEST_CODE = 9
    }

    private val layout = FeedFiltersLayout()
    private val followedItems = FollowedItemsAdapter(true, this)
    /**
     * True when the matching rating button was already checked before the current click, so that
     * clicking it again clears the group.
     */
    private var wasCheckedBeforeThreeStars = false
    private var wasCheckedBeforeFourStars = false
    private var wasCheckedBeforeFiveStars = false

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View? =
            layout.createView(inflater, container)

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        // Setting a switch from code, as the show methods do, also runs this listener when the
        // state changes, so the presenter hears that change too.
        layout.switchPhotos.setOnCheckedChangeListener { buttonView, isChecked ->
            layout.switchTextColor(context!!, layout.txtPhotos, isChecked)
            presenter.switchPhotosChanged(isChecked)
        }

        layout.switchDiscussion.setOnCheckedChangeListener { buttonView, isChecked ->
            layout.switchTextColor(context!!, layout.txtDiscussion, isChecked)
            presenter.switchDiscussionChanged(isChecked)
        }

        layout.switchReviews.setOnCheckedChangeListener { buttonView, isChecked ->
            layout.switchTextColor(context!!, layout.txtReviews, isChecked)
            presenter.switchReviewsChanged(isChecked)
        }

        // A click on an unchecked rating checks it before the button's click listener runs, so
        // this reset comes first and that click never clears the new choice. It also runs with
        // checkedId -1 after clearCheck.
        layout.radioRatings.setOnCheckedChangeListener { group, checkedId ->
            presenter.radioButtonChanged(checkedId)
            resetCheckedBefore()
        }

        // Clicking a rating that was already checked clears the selection
        layout.radioThreeStars.setOnClickListener {
            // Example: after showMinimalRating(3) only this flag is true. A click on three stars
            // changes nothing in the group, so the group is cleared here. The group listener then
            // resets the flags, and invertCheckedBefore sets them all true.
            if (layout.radioThreeStars.isChecked && wasCheckedBeforeThreeStars) {
                layout.radioRatings.clearCheck()
            }
            invertCheckedBefore()
        }

        layout.radioFourStars.setOnClickListener {
            if (layout.radioFourStars.isChecked && wasCheckedBeforeFourStars) {
                layout.radioRatings.clearCheck()
            }
            invertCheckedBefore()
        }

        layout.radioFiveStars.setOnClickListener {
            if (layout.radioFiveStars.isChecked && wasCheckedBeforeFiveStars) {
                layout.radioRatings.clearCheck()
            }
            invertCheckedBefore()
        }

        layout.btnChooseTreatment.setOnClickListener { showSearchFragment() }

        // Items wrap onto new rows, packed from the start edge.
        with(layout.treatments) {
            val layoutManager = FlexboxLayoutManager(context)
            layoutManager.justifyContent = JustifyContent.FLEX_START
            layoutManager.flexWrap = FlexWrap.WRAP
            this.layoutManager = layoutManager
            adapter = followedItems
        }
    }

    override fun onItemChosen(item: Any?) {
        // The item must be a non-null Treatment, or the cast throws.
        presenter.followTreatment(item as Treatment)
    }

    override fun unfollowTreatment(treatment: Treatment) {
        presenter.unfollowTreatment(treatment)
    }

    override fun showTreatments(treatments: List<Treatment>) {
        followedItems.setFollowedTreatments(treatments)
    }

    override fun showPhotosChecked() {
        layout.switchPhotos.isChecked = true
    }

    override fun showDiscussionChecked() {
        layout.switchDiscussion.isChecked = true
    }

    override fun showReviewsChecked() {
        layout.switchReviews.isChecked = true
    }

    override fun showMinimalRating(minimalRating: Int) {
        // Only 3, 4 and 5 select a button; any other value leaves the group unchanged. Each flag
        // is set after isChecked, because checking runs the group listener, which resets the
        // flags.
        when (minimalRating) {
            3 -> {
                layout.radioThreeStars.isChecked = true
                wasCheckedBeforeThreeStars = true
            }
            4 -> {
                layout.radioFourStars.isChecked = true
                wasCheckedBeforeFourStars = true
            }
            5 -> {
                layout.radioFiveStars.isChecked = true
                wasCheckedBeforeFiveStars = true
            }
        }
    }

    override fun initAB() = baseSettingsAB(true)

    override fun onBackPressed(): Boolean {
        presenter.onBackPressed()
        return false
    }

    override fun getTitle(): String = context!!.getString(R.string.filters_title)

    /**
     * Flips all three flags, not only the clicked one. After a click that checks a rating, the
     * reset comes first, so all three end up true.
     */
    internal fun invertCheckedBefore() {
        wasCheckedBeforeThreeStars = !wasCheckedBeforeThreeStars
        wasCheckedBeforeFourStars = !wasCheckedBeforeFourStars
        wasCheckedBeforeFiveStars = !wasCheckedBeforeFiveStars
    }

    private fun resetCheckedBefore() {
        wasCheckedBeforeThreeStars = false
        wasCheckedBeforeFourStars = false
        wasCheckedBeforeFiveStars = false
    }

    private fun showSearchFragment() {
        val fragment = SearchFragment.newInstance(
                SearchPresenter.getArguments(11))
        fragment.setTargetFragment(this, FeedFiltersFragment.PICK_TREATMENT_REQUEST_CODE)
        fragmentActivity.replaceFragment(fragment)
    }
}
