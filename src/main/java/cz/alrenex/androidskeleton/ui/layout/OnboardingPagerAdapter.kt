/*
 * Builds the onboarding pages that a ViewPager shows. Each page is a scroll view holding an image,
 * a title and a body text, all centred on a blue background. instantiateItem picks the resources
 * for a position through the three lookup functions, attaches the page to the container and
 * returns the page itself as its key. destroyItem and isViewFromObject both depend on that key
 * being the view.
 */
package cz.alrenex.androidskeleton.ui.layout

import android.support.v4.view.PagerAdapter
import android.view.Gravity
import android.view.View
import android.view.ViewGroup
import cz.alrenex.androidskeleton.R
import cz.alrenex.androidskeleton.utils.ankoContext
import cz.alrenex.extensions.android.color
import cz.alrenex.extensions.android.string
import org.jetbrains.anko.backgroundColor
import org.jetbrains.anko.dip
import org.jetbrains.anko.imageResource
import org.jetbrains.anko.imageView
import org.jetbrains.anko.matchParent
import org.jetbrains.anko.padding
import org.jetbrains.anko.scrollView
import org.jetbrains.anko.textColor
import org.jetbrains.anko.textView
import org.jetbrains.anko.verticalLayout

class OnboardingPagerAdapter: PagerAdapter() {
    companion object {
        /**
         * getCount returns this value, so the pager asks for positions 0 through PAGES_COUNT - 1.
         * Raising it without adding branches to all three lookups makes instantiateItem throw
         * IllegalArgumentException.
         */
        const val PAGES_COUNT = 3
    }

    override fun instantiateItem(container: ViewGroup, position: Int): Any {
        val view = container.ankoContext.scrollView {
            verticalLayout {
                backgroundColor = color(R.color.primary_blue)

                padding = dip(40)

                imageView {
                    imageResource = getImageIdForPosition(position)
                }.lparams {
                    gravity = Gravity.CENTER
                }

                textView {
                    text = string(getTitleForPosition(position))
                    textSize = 20f
                    textColor = color(R.color.white)
                    // Adds no extra spacing and multiplies line height by 1.3.
                    setLineSpacing(0f, 1.3f)
                    gravity = Gravity.CENTER
                }.lparams(width = matchParent) {
                    topMargin = dip(16)
                }

                textView {
                    text = string(getTextForPosition(position))
                    textSize = 14f
                    textColor = color(R.color.white)
                    setLineSpacing(0f, 1.3f)
                    gravity = Gravity.CENTER
                }.lparams(width = matchParent) {
                    topMargin = dip(16)
                }
            }
        }
        // The page must be attached to the container here, because the adapter adds it itself.
        // Returning the view as the key lets destroyItem cast it back and lets isViewFromObject
        // match it by equality.
        container.addView(view, ViewGroup.MarginLayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT))
        return view
    }

    override fun destroyItem(container: ViewGroup, position: Int, `object`: Any) {
        // The cast holds only because instantiateItem returns the page view itself as the key.
        container.removeView(`object` as View)
    }

    override fun isViewFromObject(view: View, `object`: Any) = (view == `object`)

    override fun getCount(): Int = PAGES_COUNT

    /**
     * For example, position 1 maps to the search image, and position 3 falls to else and throws.
     */
    private fun getImageIdForPosition(position: Int) = when(position) {
        0 -> R.drawable.onboarding_follow
        1 -> R.drawable.onboarding_search
        2 -> R.drawable.onboarding_messages
        else -> throw IllegalArgumentException("No resource id for given position")
    }

    private fun getTitleForPosition(position: Int) = when(position) {
        0 -> R.string.onboarding_follow_title
        1 -> R.string.onboarding_search_title
        2 -> R.string.onboarding_messenger_title
        else -> throw IllegalArgumentException("No resource string for given position")
    }

    private fun getTextForPosition(position: Int) = when(position) {
        0 -> R.string.onboarding_follow_text
        1 -> R.string.onboarding_search_text
        2 -> R.string.onboarding_messenger_text
        else -> throw IllegalArgumentException("No resource string for given position")
    }
}
