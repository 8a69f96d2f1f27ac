/*
 * Builds one chat-row view tree with the Anko DSL and fills in its attachment links.
 * createViewInternal makes a vertical root with two children. The first is a white bubble holding
 * the message text, a hidden attachments container and the time. The second is a hidden card with
 * a horizontally scrolling image strip. Each part is stored in a property inherited from
 * MessageLayout for later binding. addAttachmentView appends a tappable label to
 * containerAttachments, so createViewInternal must run first.
 */
package cz.alrenex.androidskeleton.ui.adapter.epoxy

import android.graphics.Paint
import android.view.Gravity
import android.view.View
import android.view.ViewGroup
import cz.alrenex.androidskeleton.R
import cz.alrenex.androidskeleton.domain.model.Attachment
import cz.alrenex.androidskeleton.ui.widget.ImageTextView
import cz.alrenex.androidskeleton.utils.Utils
import cz.alrenex.androidskeleton.utils.colorStateList
import cz.alrenex.extensions.android.color
import cz.alrenex.extensions.android.colorWithAlpha
import cz.alrenex.extensions.android.setVisible
import org.jetbrains.anko.AnkoContext
import org.jetbrains.anko.backgroundResource
import org.jetbrains.anko.cardview.v7.cardView
import org.jetbrains.anko.custom.ankoView
import org.jetbrains.anko.dip
import org.jetbrains.anko.horizontalScrollView
import org.jetbrains.anko.linearLayout
import org.jetbrains.anko.matchParent
import org.jetbrains.anko.textColor
import org.jetbrains.anko.textView
import org.jetbrains.anko.topPadding
import org.jetbrains.anko.verticalLayout
import org.jetbrains.anko.verticalMargin
import org.jetbrains.anko.wrapContent

class MyMessageLayout(parent: ViewGroup) : MessageLayout(parent) {

    override fun createViewInternal(ankoContext: AnkoContext<out ViewGroup>): View {

        // Assigned inside the with block and returned once the whole tree exists.
        lateinit var root: View

        with (ankoContext) {
            root = verticalLayout {
                layoutParams = ViewGroup.MarginLayoutParams(matchParent, wrapContent).apply {
                    // The wide start margin against the narrow end margin shifts the whole row
                    // toward the end edge.
                    leftMargin = dip(72)
                    rightMargin = dip(16)
                    verticalMargin = dip(4)
                }
                verticalLayout {
                    backgroundResource = R.drawable.img_chat_bubble_white
                    textView {
                        textSize = 14f
                        textColor = color(R.color.text_grey)
                        // Stores the view in an inherited property so binding code can reach it
                        // without a lookup.
                        txtMessage = this

                    }
                    verticalLayout {
                        containerAttachments = this
                        // Starts hidden.
                        setVisible(false)
                    }
                    textView {
                        textSize = 12f
                        textColor = colorWithAlpha(R.color.text_grey, 54)
                        txtTime = this
                    }.lparams {
                        topMargin = dip(4)
                    }
                    containerMessage = this
                }
                cardView {
                    cardElevation = 0f
                    radius = 8f
                    // The image card starts hidden, like the attachments container.
                    setVisible(false)
                    horizontalScrollView {
                        linearLayout {
                            containerImages = this
                        }.lparams(width = wrapContent, height = dip(260))
                    }
                    viewImages = this
                }.lparams {
                    gravity = Gravity.END
                    topMargin = dip(8)
                    rightMargin = dip(6)
                }
            }
        }

        return root

    }

    override fun addAttachmentView(attachment: Attachment, onAttachmentClick: (Attachment) -> Unit) {
        with(containerAttachments) {
            ankoView({ ImageTextView(it, R.drawable.ic_download_attachment_primary) }, theme = 0) {
                topPadding = dip(4)
                textView.run {
                    setTextColor(colorStateList(R.color.selector_link_color_primary))
                    textSize = 14f
                    // ORing keeps the existing paint flags and adds underlining.
                    paintFlags = paintFlags or Paint.UNDERLINE_TEXT_FLAG
                    setIncludeFontPadding(false)
                    // A mask of 0 turns off automatic linkification, so only the click listener
                    // below reacts to taps.
                    setAutoLinkMask(0)
                    // The listener is on the inner text view only, not the whole row.
                    setOnClickListener {
                        onAttachmentClick(attachment)
                    }
                }
                // The label shows only the part of the href that Utils extracts, not the full
                // href.
                text = Utils.getLastSegmentFromHref(attachment.href)
            }
        }
    }

}
