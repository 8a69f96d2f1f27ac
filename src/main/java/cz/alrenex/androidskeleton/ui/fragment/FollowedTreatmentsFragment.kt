/*
 * Lets the user manage followed treatments: it shows them in a wrapping flexbox grid and opens a
 * search screen to pick another one. The fragment is the listener for both sides: the list adapter
 * calls unfollowTreatment and the search calls onItemChosen, and each forwards the treatment to
 * the presenter's unfollowTreatment or followTreatment. showTreatments, part of the view
 * interface, replaces the adapter's list. The list is configured in onViewCreated, after
 * layout.createView has built the views.
 */
package cz.alrenex.androidskeleton.ui.fragment

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup

import com.google.android.flexbox.FlexWrap
import com.google.android.flexbox.FlexboxLayoutManager
import com.google.android.flexbox.JustifyContent

import cz.alrenex.androidskeleton.R
import cz.alrenex.androidskeleton.domain.model.Treatment
import cz.alrenex.androidskeleton.mvp.presenter.FollowedTreatmentsPresenter
import cz.alrenex.androidskeleton.mvp.presenter.SearchPresenter
import cz.alrenex.androidskeleton.mvp.view.IFollowedTreatmentsView
import cz.alrenex.androidskeleton.ui.adapter.FollowedItemsAdapter
import cz.alrenex.androidskeleton.ui.fragment.base.BaseNucleusFragment
import cz.alrenex.androidskeleton.ui.layout.FollowedTreatmentsLayout

import nucleus.factory.RequiresPresenter

@RequiresPresenter(FollowedTreatmentsPresenter::class)
class FollowedTreatmentsFragment : BaseNucleusFragment<FollowedTreatmentsPresenter>(), IFollowedTreatmentsView, IFollowTreatmentListener, ISearchListener {

    companion object {
        val TAG = FollowedTreatmentsFragment::class.java.name
        /**
         * Passed with setTargetFragment when opening the search, identifying this pick request.
         */
        const val PICK_TREATMENT_REQUEST_CODE = 9
    }

    private val layout = FollowedTreatmentsLayout()
    /**
     * Receives this fragment, which implements IFollowTreatmentListener, so unfollow actions in
     * the list reach unfollowTreatment below.
     */
    private val followedTreatmentsAdapter = FollowedItemsAdapter(true, this)

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View? {
        return layout.createView(inflater, container)
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        layout.btnChooseTreatment.setOnClickListener { showSearchFragment() }

        val list = layout.list
        // FLEX_START with WRAP places items from the start edge and starts a new row when one is
        // full, instead of one long line.
        val lm = FlexboxLayoutManager(list.context)
        lm.justifyContent = JustifyContent.FLEX_START
        lm.flexWrap = FlexWrap.WRAP
        list.layoutManager = lm
        list.adapter = followedTreatmentsAdapter

    }

    override fun showTreatments(treatments: List<Treatment>) {
        followedTreatmentsAdapter.followedTreatments = treatments
    }

    override fun unfollowTreatment(treatment: Treatment) {
        presenter.unfollowTreatment(treatment)
    }

    /**
     * The cast fails with an exception if the search delivers null or anything other than a
     * Treatment.
     */
    override fun onItemChosen(item: Any?) {
        presenter.followTreatment(item as Treatment)
    }

    override fun getTitle(): String {
        return getString(R.string.filter_selectTreatment)
    }

    override fun initAB() {
        baseSettingsAB(true)
    }

    override fun getGAName(): String? {
        return null
    }

    /**
     * Builds the search screen from SearchPresenter arguments, targets its result back at this
     * fragment, and swaps it in through the host activity's replaceFragment.
     */
    private fun showSearchFragment() {
        val fragment = SearchFragment.newInstance(SearchPresenter.getArguments(11))
        fragment.setTargetFragment(this, PICK_TREATMENT_REQUEST_CODE)
        fragmentActivity.replaceFragment(fragment)
    }

}
