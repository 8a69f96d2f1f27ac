/*
 * Shows the user's followed surgeons as a vertical list in a fragment backed by a
 * FollowedSurgeonsPresenter. onCreateView inflates the layout and injects the list view, and
 * showData, part of the view interface, attaches the adapter and hands it the surgeons. The
 * adapter gets two callbacks: one opens the doctor profile screen for a user id, the other
 * forwards to the presenter's deleteFollowedSurgeon.
 */
package cz.alrenex.androidskeleton.ui.fragment

import android.os.Bundle
import android.support.v7.widget.LinearLayoutManager
import android.support.v7.widget.RecyclerView
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup

import butterknife.ButterKnife
import butterknife.InjectView

import cz.alrenex.androidskeleton.R
import cz.alrenex.androidskeleton.domain.model.User
import cz.alrenex.androidskeleton.mvp.presenter.DoctorProfilePresenter
import cz.alrenex.androidskeleton.mvp.presenter.FollowedSurgeonsPresenter
import cz.alrenex.androidskeleton.mvp.view.IFollowedSurgeonsView
import cz.alrenex.androidskeleton.ui.activity.base.BaseFragmentActivity
import cz.alrenex.androidskeleton.ui.adapter.FollowedSurgeonsAdapter
import cz.alrenex.androidskeleton.ui.fragment.base.BaseNucleusFragment

import nucleus.factory.RequiresPresenter

@RequiresPresenter(FollowedSurgeonsPresenter::class)
class FollowedSurgeonsFragment : BaseNucleusFragment<FollowedSurgeonsPresenter>(), IFollowedSurgeonsView {

    companion object {
        val TAG = FollowedSurgeonsFragment::class.java.name
    }

    @InjectView(R.id.list)
    lateinit var list: RecyclerView
    /**
     * Built with the fragment, before any view exists; the lambdas read presenter only when
     * invoked, so the presenter does not need to be ready here.
     */
    val adapter = FollowedSurgeonsAdapter(
            { openDoctorProfile(it) },
            { presenter.deleteFollowedSurgeon(it) })


    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View? {
        val view = inflater.inflate(R.layout.fragment_followed_surgeons, container, false)
        // Must run before showData, because list is a lateinit field filled by this injection and
        // reading it earlier throws.
        ButterKnife.inject(this, view)
        return view
    }

    override fun showData(followedSurgeons: List<User>) {
        // Adapter and layout manager are set again on every call, then the new surgeon list is
        // assigned to the adapter.
        list.adapter = adapter
        list.layoutManager = LinearLayoutManager(context, LinearLayoutManager.VERTICAL, false)
        adapter.followedSurgeons = followedSurgeons
    }

    override fun getTitle(): String {
        return getString(R.string.myProfile_followedSurgeons)
    }

    override fun initAB() {
        baseSettingsAB(true)
    }

    private fun openDoctorProfile(userId: Long) {
        // Opens a new activity hosting DoctorProfileFragment, with arguments built from the user
        // id by DoctorProfilePresenter.getArguments.
        BaseFragmentActivity.startActivity(activity, DoctorProfileFragment::class.java.name, DoctorProfilePresenter.getArguments(userId), false)
    }


}
