/*
 * Builds the whole doctor profile screen in code with Anko builders: a coordinator layout holding
 * a collapsing app bar over a nested scroll view. The app bar shows the avatar, name and
 * certifications while expanded and collapses to a pinned toolbar that carries the follow toggle.
 * The scrolling part holds the rating summary, locations, web address, three action buttons and a
 * list of arrow rows. createViewInternal assigns every lateinit property while it creates that
 * widget, so callers can read and fill those views once it has run. Three private ViewManager
 * helpers build the repeated button, row and divider widgets and add them to whichever builder
 * block calls them.
 */
package cz.alrenex.androidskeleton.ui.fragment

import android.graphics.Color
import android.support.annotation.StringRes
import android.support.design.widget.AppBarLayout
import android.support.design.widget.CollapsingToolbarLayout
import android.view.Gravity
import android.view.View
import android.view.ViewGroup
import android.view.ViewManager
import android.widget.LinearLayout
import android.widget.RatingBar
import android.widget.TextView

import cz.alrenex.androidskeleton.R
import cz.alrenex.androidskeleton.ui.layout.base.ViewLayout
import cz.alrenex.androidskeleton.utils.circleImageView
import cz.alrenex.androidskeleton.utils.textAppearance
import cz.alrenex.androidskeleton.utils.collapsingParams
import cz.alrenex.androidskeleton.utils.backgroundDrawable
import cz.alrenex.extensions.android.attrDimen
import cz.alrenex.extensions.android.attrDrawable
import cz.alrenex.extensions.android.color
import cz.alrenex.extensions.android.setDrawableRight
import cz.alrenex.extensions.android.setVisible

import de.hdodenhof.circleimageview.CircleImageView

import org.jetbrains.anko.AnkoContext
import org.jetbrains.anko.dip
import org.jetbrains.anko.matchParent
import org.jetbrains.anko.wrapContent
import org.jetbrains.anko.backgroundColor
import org.jetbrains.anko.backgroundResource
import org.jetbrains.anko.horizontalPadding
import org.jetbrains.anko.leftPadding
import org.jetbrains.anko.rightPadding
import org.jetbrains.anko.verticalPadding
import org.jetbrains.anko.padding
import org.jetbrains.anko.textColor
import org.jetbrains.anko.verticalLayout
import org.jetbrains.anko.linearLayout
import org.jetbrains.anko.frameLayout
import org.jetbrains.anko.textView
import org.jetbrains.anko.view
import org.jetbrains.anko.include
import org.jetbrains.anko.appcompat.v7.themedToolbar
import org.jetbrains.anko.design.appBarLayout
import org.jetbrains.anko.design.collapsingToolbarLayout
import org.jetbrains.anko.design.contentScrimColor
import org.jetbrains.anko.design.coordinatorLayout
import org.jetbrains.anko.support.v4.nestedScrollView
import org.jetbrains.anko.support.v4.space

class DoctorProfileLayout(parent: ViewGroup) : ViewLayout(parent) {

    /**
     * Each lateinit reference here is set only inside createViewInternal, so reading one before
     * that call throws UninitializedPropertyAccessException.
     */
    lateinit var collapsingToolbar: CollapsingToolbarLayout
    lateinit var appBarLayout: AppBarLayout
    lateinit var txtFollowed: TextView
    lateinit var imgAvatar: CircleImageView
    lateinit var txtSurgeonName: TextView
    lateinit var txtCertifications: TextView
    lateinit var txtOnline: TextView
    lateinit var txtRating: TextView
    lateinit var ratingBar: RatingBar
    lateinit var txtReviews: TextView
    lateinit var txtReaction: TextView
    lateinit var txtLocations: TextView
    lateinit var txtWeb: TextView
    lateinit var btnCall: TextView
    lateinit var btnConsultation: TextView
    lateinit var btnAskQuestion: TextView
    lateinit var btnAddReview: TextView
    lateinit var btnShowReviews: TextView
    lateinit var txtReviewsCount: TextView
    lateinit var btnTreatments: TextView
    /**
     * Wraps the show-reviews row, its count badge and the divider under them, so hiding this one
     * view removes all three together.
     */
    lateinit var containerShowReviews: View
    /**
     * Wraps the photos row and its divider so both can be hidden together.
     */
    lateinit var containerPhotos: View
    lateinit var btnPhotos: TextView


    /**
     * with returns the coordinatorLayout built inside it, and that layout becomes the root view of
     * this layout.
     */
    override fun createViewInternal(ankoContext: AnkoContext<ViewGroup>) = with(ankoContext) {
        coordinatorLayout {
            appBarLayout = appBarLayout {
                collapsingToolbar = collapsingToolbarLayout {
                    // While expanded, the title sits at the bottom centre, 50dp above the bar's
                    // bottom edge. It shrinks into the toolbar as the bar collapses.
                    expandedTitleGravity = Gravity.BOTTOM or Gravity.CENTER_HORIZONTAL
                    expandedTitleMarginBottom = context.dip(50)
                    setExpandedTitleTextAppearance(R.style.TextWhite_Medium_20)
                    setCollapsedTitleTextColor(Color.WHITE)
                    // Once the bar is mostly collapsed, it is filled with the primary colour so
                    // the white collapsed title stays readable over it.
                    contentScrimColor = color(R.color.color_primary)

                    verticalLayout {
                        gravity = Gravity.CENTER_HORIZONTAL

                        // The avatar is fixed at 64x64dp. Its image is not set here.
                        imgAvatar = circleImageView().lparams(width = context.dip(64), height = context.dip(64))

                        txtSurgeonName = textView {
                            textColor = color(R.color.white)
                            textSize = 24f
                            maxLines = 2
                            gravity = Gravity.CENTER_HORIZONTAL
                        }

                        txtCertifications = textView {
                            textAppearance = R.style.TextWhite_14
                            gravity = Gravity.CENTER_HORIZONTAL
                        }
                    }.collapsingParams(matchParent, wrapContent) {
                        collapseMode = CollapsingToolbarLayout.LayoutParams.COLLAPSE_MODE_PARALLAX
                        gravity = Gravity.BOTTOM or Gravity.CENTER_HORIZONTAL
                        bottomMargin = context.dip(26)
                    }

                    // The toolbar is transparent so the expanded header shows through it. The
                    // collapsing layout's contentScrim supplies the colour when the bar is
                    // collapsed.
                    themedToolbar(R.style.ToolbarTheme) {
                        id = R.id.toolbar
                        backgroundColor = Color.TRANSPARENT

                        txtFollowed = textView {
                            textAppearance = R.style.TextWhite_Medium_14
                            // A borderless ripple gives touch feedback without drawing a box
                            // inside the toolbar.
                            background = attrDrawable(R.attr.selectableItemBackgroundBorderless)
                            setDrawableRight(R.drawable.sel_ab_follow)
                            gravity = Gravity.CENTER_VERTICAL
                            compoundDrawablePadding = context.dip(8)
                            horizontalPadding = context.dip(16)
                            isAllCaps = true
                        }.lparams {
                            gravity = Gravity.END or Gravity.CENTER_VERTICAL
                            // The negative margin pushes the view 12dp further toward the end
                            // edge. This takes back most of the 16dp end padding on that side.
                            rightMargin = -context.dip(12)
                        }

                    }.collapsingParams(matchParent, ctx.attrDimen(R.attr.actionBarSize)) {
                        // Pin mode keeps the toolbar fixed at the top while the rest of the bar
                        // collapses behind it.
                        collapseMode = CollapsingToolbarLayout.LayoutParams.COLLAPSE_MODE_PIN
                    }
                }.lparams {
                    width = matchParent
                    // The expanded bar is 208dp tall. With EXIT_UNTIL_COLLAPSED it shrinks only
                    // down to the pinned toolbar's actionBarSize height.
                    height = context.dip(208)
                    // The flags are separate bits, so + gives the same value as or. SCROLL lets
                    // the bar move with the content, EXIT_UNTIL_COLLAPSED stops it at the toolbar
                    // height, and SNAP settles it fully open or fully collapsed when a scroll
                    // ends.
                    scrollFlags = AppBarLayout.LayoutParams.SCROLL_FLAG_SCROLL + AppBarLayout.LayoutParams.SCROLL_FLAG_SNAP + AppBarLayout.LayoutParams.SCROLL_FLAG_EXIT_UNTIL_COLLAPSED
                }
            }

            nestedScrollView {

                verticalLayout {
                    verticalLayout {
                        padding = context.dip(24)
                        backgroundColor = color(R.color.light_grey)
                        gravity = Gravity.CENTER_HORIZONTAL

                        txtOnline = textView {
                            // The online badge starts hidden and its text is fixed. It has to be
                            // made visible through txtOnline.
                            setVisible(false)
                            textAppearance = R.style.TextGreen_Medium_11
                            setText(R.string.findSurgeon_bulletOnline)

                        }.lparams {
                            width = wrapContent
                            bottomMargin = context.dip(8)
                        }

                        linearLayout {
                            gravity = Gravity.CENTER_VERTICAL

                            txtRating = textView {
                                textAppearance = R.style.TextBlack_Medium_16
                                rightPadding = context.dip(3)
                            }

                            // include inflates widget_rating_bar_small into this row and casts it
                            // to RatingBar, so that layout's root must be a RatingBar.
                            ratingBar = include<RatingBar>(R.layout.widget_rating_bar_small)

                            txtReviews = textView {
                                textAppearance = R.style.TextPrimary_Medium_14
                                isAllCaps = true
                                leftPadding = context.dip(4)
                                // A fixed label is set here. Code holding txtReviews may replace
                                // it.
                                setText(R.string.basic_overallRating)
                            }
                        }.lparams {
                            width = wrapContent
                            height = wrapContent
                        }

                        space().lparams { width = wrapContent; height = context.dip(4) }

                        txtReaction = textView {
                            textAppearance = R.style.TextDarkGrey_14
                            gravity = Gravity.CENTER_HORIZONTAL
                        }
                    }.lparams {
                        width = matchParent
                        height = wrapContent
                    }

                    txtLocations = textView {
                        padding = context.dip(16)
                        textAppearance = R.style.TextDarkGrey_14
                        gravity = Gravity.CENTER_HORIZONTAL
                    }.lparams {
                        gravity = Gravity.CENTER_HORIZONTAL
                    }

                    txtWeb = textView {
                        horizontalPadding = context.dip(16)
                        textSize = 14f
                        // This colour is a literal hex value, not a resource like the other text
                        // colours in this layout.
                        textColor = Color.parseColor("#2D3744")
                        // A zero mask turns off automatic link detection, so URLs in this text do
                        // not become clickable spans on their own.
                        autoLinkMask = 0
                    }.lparams {
                        gravity = Gravity.CENTER_HORIZONTAL
                    }

                    space().lparams {
                        width = wrapContent
                        height = context.dip(24)
                    }

                    // The three action buttons stack vertically, each 224x40dp, centred, with 6dp
                    // below it.
                    btnCall = profileButton(R.string.doctorProfile_button_callDoctor)
                    btnConsultation = profileButton(R.string.doctorProfile_button_consultation)
                    btnAskQuestion = profileButton(R.string.doctorProfile_button_question)

                    space().lparams {
                        width = wrapContent
                        height = context.dip(16)
                    }
                    // The list rows are full width and are separated by 1dp dividers built by
                    // divider().
                    btnAddReview = profileClickableItem(R.string.review_write)
                    divider()
                    containerShowReviews = verticalLayout {
                        // The FrameLayout lays the count badge over the row. The badge starts 16dp
                        // in, inside the row's 72dp left padding, so it does not overlap the row
                        // text.
                        frameLayout {
                            btnShowReviews = profileClickableItem(R.string.doctorProfile_button_showReviews)
                            txtReviewsCount = textView {
                                // A 16dp corner radius turns the badge background into a pill or
                                // circle shape in the accent colour.
                                background =
                                        backgroundDrawable(color(R.color.color_accent), radius = context.dip(16))
                                textAppearance = R.style.TextWhite_13
                                verticalPadding = context.dip(6)
                                horizontalPadding = context.dip(8)
                                // With font padding off, the badge height is the text height plus
                                // exactly 6dp above and below.
                                includeFontPadding = false

                            }.lparams {
                                width = wrapContent
                                height = wrapContent
                                leftMargin = context.dip(16)
                                gravity = Gravity.CENTER_VERTICAL
                            }
                        }

                        divider()
                    }

                    // The treatments row has no container, so unlike reviews and photos it cannot
                    // be hidden as a group with its divider.
                    btnTreatments = profileClickableItem(R.string.doctorProfile_button_procedures)
                    divider()
                    containerPhotos = verticalLayout {
                        btnPhotos = profileClickableItem(R.string.doctorProfile_button_photos)
                        divider()
                    }
                    space().lparams {
                        width = wrapContent
                        height = context.dip(24)
                    }

                }.lparams {
                    width = matchParent
                    height = wrapContent
                }
            }.lparams {
                width = matchParent
                height = wrapContent
                // ScrollingViewBehavior places the scroll view below the app bar. It also passes
                // the view's nested scrolling to the bar, which is what drives the collapse.
                behavior = AppBarLayout.ScrollingViewBehavior()
            }
        }
    }

    /**
     * This helper sets LinearLayout.LayoutParams directly, so the button's gravity and margin only
     * take effect in a LinearLayout parent such as the vertical layout used here. The background
     * uses the primary colour, turns primary dark while pressed, and has 2dp corners.
     */
    private fun ViewManager.profileButton(@StringRes textRes: Int): TextView = textView {
        layoutParams = LinearLayout.LayoutParams(context.dip(224), context.dip(40)).apply {
            gravity = Gravity.CENTER_HORIZONTAL
            bottomMargin = context.dip(6)
        }
        background =
                backgroundDrawable(color(R.color.color_primary), true, pressedColor = color(R.color.color_primary_dark), radius = context.dip(2))
        gravity = Gravity.CENTER
        textAppearance = R.style.TextWhite_Medium_14
        isAllCaps = true
        setText(textRes)
    }

    /**
     * Builds a full-width row that is 56dp tall. Its 16dp top and bottom padding leave 24dp for
     * the text line. The 72dp left indent leaves room for the badge in the reviews row. A right
     * arrow drawable marks the row as tappable.
     */
    private fun ViewManager.profileClickableItem(@StringRes textRes: Int): TextView = textView {
        layoutParams = ViewGroup.LayoutParams(matchParent, context.dip(56))

        background = attrDrawable(R.attr.selectableItemBackground)
        textAppearance = R.style.TextPrimary_16
        leftPadding = context.dip(72)
        rightPadding = context.dip(16)
        verticalPadding = context.dip(16)
        setDrawableRight(R.drawable.ic_arrow_primary_right)
        setText(textRes)
    }

    /**
     * Builds a full-width 1dp line. The light grey divider colour is set as a resource, not as a
     * resolved colour value.
     */
    private fun ViewManager.divider(): View = view {
        layoutParams = ViewGroup.LayoutParams(matchParent, dip(1))
        backgroundResource = R.color.light_grey_divider

    }
}
