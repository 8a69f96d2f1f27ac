/*
 * Drives an onboarding pager whose position is kept in the presenter. The view comes from
 * OnboardingLayout, and onViewCreated wires the Next and Skip buttons and a page listener. Swipes
 * and Next taps both end in onPageSelected, which stores the position in
 * presenter.viewPagerPosition and relabels Next as done on the last page. Skip, or Next on the
 * last page, calls presenter.onboardingFinished, and finishOnboarding, part of the view interface,
 * leaves through the host activity's back handling.
 */
package cz.alrenex.androidskeleton.ui.fragment

import android.os.Bundle
import android.support.v4.view.ViewPager
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup

import cz.alrenex.androidskeleton.R
import cz.alrenex.androidskeleton.mvp.presenter.OnboardingPresenter
import cz.alrenex.androidskeleton.mvp.view.IOnboardingView
import cz.alrenex.androidskeleton.ui.fragment.base.BaseNucleusFragment
import cz.alrenex.androidskeleton.ui.layout.OnboardingLayout
import cz.alrenex.androidskeleton.utils.ankoContext

import nucleus.factory.RequiresPresenter

@RequiresPresenter(OnboardingPresenter::class)
class OnboardingFragment : BaseNucleusFragment<OnboardingPresenter>(), IOnboardingView {

    companion object {
        val TAG: String = OnboardingFragment::class.java.name
    }

    val layout: OnboardingLayout = OnboardingLayout()

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View? {
        super.onCreateView(inflater, container, savedInstanceState)
        // container must be non-null here, otherwise the !! throws; its context builds the layout.
        return layout.createView(container!!.ankoContext)
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        layout.btnNext.setOnClickListener {
            if (!presenter.isLastPage()) {
                // Moves one page past the stored position, for example from 1 to 2; onPageSelected
                // then records 2 in the presenter.
                layout.viewPager.currentItem = (presenter.viewPagerPosition + 1)
            } else {
                presenter.onboardingFinished()
            }
        }

        layout.btnSkip.setOnClickListener { presenter.onboardingFinished() }

        layout.viewPager.addOnPageChangeListener(object : ViewPager.OnPageChangeListener {
            override fun onPageScrollStateChanged(state: Int) {
            }

            override fun onPageScrolled(position: Int, positionOffset: Float, positionOffsetPixels: Int) {
            }

            override fun onPageSelected(position: Int) {
                presenter.viewPagerPosition = position
                // For example, with lastPage 2, selecting page 2 shows the done label and page 1
                // shows the next label.
                layout.btnNext.text = context!!.getString(if (position == presenter.lastPage) R.string.basic_done else R.string.basic_next)
            }

        })
    }

    override fun setCurrentPage(position: Int) {
        if (layout.viewPager.currentItem != position) {
            layout.viewPager.currentItem = position
        }
    }

    override fun finishOnboarding() {
        // Leaves onboarding by the same path as the back button of the host activity.
        fragmentActivity.onBackPressed()
    }

    override fun getTitle(): String? {
        return null
    }

    override fun initAB() {
        baseSettingsAB(false)
    }

}
