/*
 * Builds the onboarding screen with Anko as a blue full-screen column. A swipeable pager of
 * onboarding pages fills the upper five-sixths, and a bottom strip overlays a skip/next button row
 * with a circle page indicator. The buttons, pager and indicator are stored in lateinit properties
 * that are assigned only inside createView, so reading them before that call throws. The indicator
 * is bound to the pager so it tracks the current page, and a page listener hides the skip button
 * on the last page.
 */
package cz.alrenex.androidskeleton.ui.layout

import android.support.v4.view.ViewPager
import android.view.Gravity
import android.view.View
import android.view.ViewGroup
import android.widget.LinearLayout
import android.widget.TextView

import com.viewpagerindicator.CirclePageIndicator

import cz.alrenex.androidskeleton.R
import cz.alrenex.androidskeleton.utils.circleIndicator
import cz.alrenex.extensions.android.attrDrawable
import cz.alrenex.extensions.android.color
import cz.alrenex.extensions.android.colorWithAlpha
import cz.alrenex.extensions.android.setVisible
import cz.alrenex.extensions.android.string

import org.jetbrains.anko.AnkoComponent
import org.jetbrains.anko.AnkoContext
import org.jetbrains.anko.backgroundColor
import org.jetbrains.anko.dip
import org.jetbrains.anko.frameLayout
import org.jetbrains.anko.horizontalPadding
import org.jetbrains.anko.linearLayout
import org.jetbrains.anko.matchParent
import org.jetbrains.anko.padding
import org.jetbrains.anko.space
import org.jetbrains.anko.textColor
import org.jetbrains.anko.textView
import org.jetbrains.anko.verticalLayout
import org.jetbrains.anko.wrapContent
import org.jetbrains.anko.support.v4.viewPager

class OnboardingLayout : AnkoComponent<ViewGroup> {
    /**
     * Assigned later in createView, but the pager listener reads it; page changes only occur after
     * the view is built, so it is always set by then.
     */
    lateinit var btnSkip: TextView

    lateinit var btnNext: TextView

    lateinit var viewPager: ViewPager

    lateinit var indicator: CirclePageIndicator

    companion object {
        val TAG: String = OnboardingLayout::class.java.name
    }

    override fun createView(ui: AnkoContext<ViewGroup>): View {
        return with(ui) {
            verticalLayout {
                layoutParams = ViewGroup.LayoutParams(matchParent, matchParent)
                backgroundColor = color(R.color.primary_blue)

                viewPager = viewPager{
                    // Zero height with weight 5 against the bottom strip's weight 1 gives the
                    // pager 5/6 of the column; on a 1200 px column that is 1000 px.
                    layoutParams = LinearLayout.LayoutParams(matchParent, 0, 5.0f)

                    adapter = OnboardingPagerAdapter()

                    addOnPageChangeListener(object: ViewPager.OnPageChangeListener {
                        override fun onPageScrollStateChanged(state: Int) { }

                        override fun onPageScrolled(position: Int, positionOffset: Float, positionOffsetPixels: Int) { }

                        // Compares against the adapter's page count; with 3 pages, position 2
                        // hides skip, while positions 0 and 1 show it.
                        override fun onPageSelected(position: Int) {
                            // if it is last article, hide the skip button
                            btnSkip.setVisible(position != this@viewPager.adapter!!.count - 1)
                        }
                    })
                }

                frameLayout {
                    horizontalPadding = dip(16)

                    linearLayout {
                        // skip button
                        btnSkip = textView {
                            text = string(R.string.basic_skip)
                            textColor = color(R.color.white)
                            isAllCaps = true
                            textSize = 16f
                            padding = dip(10)
                            // Uses the theme's selectable background so the plain TextView shows
                            // touch feedback like a button.
                            background = context.attrDrawable(R.attr.selectableItemBackground)
                        }.lparams {
                            gravity = Gravity.START or Gravity.CENTER_VERTICAL
                        }

                        // The zero-width space with weight 1 absorbs all leftover width, pushing
                        // Skip to the start edge and Next to the end edge.
                        space().lparams(width = 0, weight = 1.0f)

                        // next button
                        btnNext = textView {
                            text = string(R.string.basic_next)
                            textColor = color(R.color.white)
                            textSize = 16f
                            isAllCaps = true
                            padding = dip(10)
                            background = context.attrDrawable(R.attr.selectableItemBackground)
                        }.lparams {
                            gravity = Gravity.END or Gravity.CENTER_VERTICAL
                        }
                    }.lparams(matchParent, wrapContent)

                    // Both rows sit in the same FrameLayout, so this indicator row overlaps the
                    // button row rather than stacking below it.
                    linearLayout {
                        // indicator
                        indicator = circleIndicator {
                            // Unselected pages are drawn in translucent white and the current page
                            // in solid white.
                            pageColor = colorWithAlpha(R.color.white, 30)
                            fillColor = color(R.color.white)
                            radius = dip(4).toFloat()
                            strokeWidth = 0f

                            centered = true

                            // Refers to the pager property assigned above, so the pager must be
                            // built before this indicator.
                            setViewPager(viewPager)
                            padding = dip(10)

                            gravity = Gravity.CENTER
                        }
                    }.lparams(matchParent, wrapContent) {
                        topMargin = dip(8)
                    }
                }.lparams(width = matchParent, height = 0, weight = 1.0f) {
                    gravity = Gravity.BOTTOM
                }
            }
        }
    }
}
