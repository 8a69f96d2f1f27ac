/*
 * Supplies a view pager with two fixed pages: position 0 builds a new FollowedSurgeonsFragment
 * titled with the find-doctor string, position 1 a new FollowedPatientsFragment titled with the
 * patients string. getItem and getPageTitle must keep the same position mapping, and getCount
 * reports TABS_COUNT, so both switches have to cover positions 0 to TABS_COUNT minus one.
 */
package cz.alrenex.androidskeleton.ui.fragment

import android.content.Context
import android.support.v4.app.Fragment
import android.support.v4.app.FragmentManager
import android.support.v4.app.FragmentPagerAdapter

import cz.alrenex.androidskeleton.R

class FollowedSurgeonsAndPatientsAdapter(fragmentManager: FragmentManager,
                                         val ctx: Context) : FragmentPagerAdapter(fragmentManager) {

    companion object {
        const val TABS_COUNT = 2
        val TAG = FollowedSurgeonsAndPatientsFragment::class.java.name
    }

    /**
     * A new fragment is created on each call; any position other than 0 or 1 throws
     * IllegalArgumentException.
     */
    override fun getItem(position: Int): Fragment {
        when (position) {
            0 -> return FollowedSurgeonsFragment()
            1 -> return FollowedPatientsFragment()
            else -> throw IllegalArgumentException("No item for given position")
        }
    }

    override fun getPageTitle(position: Int): CharSequence? {
        when (position) {
            0 -> return ctx.getString(R.string.tab_findDoctor)
            1 -> return ctx.getString(R.string.myProfile_patients)
            else -> throw IllegalArgumentException("No page title for given position")
        }
    }

    override fun getCount(): Int {
        return TABS_COUNT
    }

}
