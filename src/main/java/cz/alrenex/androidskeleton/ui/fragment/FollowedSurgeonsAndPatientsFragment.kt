/*
 * Shows followed surgeons and followed patients as two tabs over a ViewPager. After the layout is
 * inflated, onViewCreated gives the pager a FollowedSurgeonsAndPatientsAdapter and ties the
 * TabLayout to the pager, so tabs and pages stay in step.
 */
package cz.alrenex.androidskeleton.ui.fragment

import android.os.Bundle
import android.support.design.widget.TabLayout
import android.support.v4.view.ViewPager
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup

import cz.alrenex.androidskeleton.R
import cz.alrenex.androidskeleton.ui.fragment.base.BaseFragment

/**
 * Followed surgeons and followed patients in two tabs.
 */
class FollowedSurgeonsAndPatientsFragment : BaseFragment() {

    companion object {
        val TAG = FollowedSurgeonsAndPatientsFragment::class.java.name
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View? =
            inflater.inflate(R.layout.fragment_followed_surgeons_and_patients, container, false)

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        val pager = view.findViewById<ViewPager>(R.id.pager)!!
        // The child fragment manager makes the page fragments belong to this fragment, so they
        // live and go with it rather than with the activity.
        pager.adapter = FollowedSurgeonsAndPatientsAdapter(childFragmentManager, view.context)
        view.findViewById<TabLayout>(R.id.tabs)!!.setupWithViewPager(pager)
    }

    override fun getTitle(): String = getString(R.string.myProfile_followedSurgeons)

    override fun initAB() = baseSettingsAB(true)
}
