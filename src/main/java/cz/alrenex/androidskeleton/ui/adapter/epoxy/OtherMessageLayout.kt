/*
 * Builds, with Anko, the view tree for a chat message from another user: a row with a 40dp
 * circular avatar next to a column. The column holds a blue bubble with the message text, a hidden
 * attachments list and the time, and below it a hidden rounded card with a horizontally scrolling
 * image strip. Building the tree assigns the view properties inherited from MessageLayout, plus
 * the avatar declared here. addAttachmentView then adds link-styled rows to the attachments
 * container.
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
import cz.alrenex.extensions.android.colorWithAlpha
import cz.alrenex.extensions.android.visible

import de.hdodenhof.circleimageview.CircleImageView

import org.jetbrains.anko.AnkoContext
import org.jetbrains.anko.backgroundResource
import org.jetbrains.anko.cardview.v7.cardView
import org.jetbrains.anko.custom.ankoView
import org.jetbrains.anko.custom.customView
import org.jetbrains.anko.dip
import org.jetbrains.anko.horizontalScrollView
import org.jetbrains.anko.linearLayout
import org.jetbrains.anko.matchParent
import org.jetbrains.anko.textColor
import org.jetbrains.anko.textView
import org.jetbrains.anko.topPadding
import org.jetbrains.anko.verticalLayout
import org.jetbrains.anko.wrapContent

class OtherMessageLayout(parent: ViewGroup) : MessageLayout(parent) {
    override fun createViewInternal(ankoContext: AnkoContext<ViewGroup>): View = ankoContext.linearLayout {
        // The right margin is twice the left (32dp vs 16dp), so the row sits toward the start edge
        // and leaves space on the end side.
        layoutParams = ViewGroup.MarginLayoutParams(matchParent, wrapContent).apply {
            leftMargin = dip(16)
            rightMargin = dip(32)
            topMargin = dip(4)
            bottomMargin = dip(4)
        }

        imgAvatar = customView<CircleImageView> { }.lparams(dip(40), dip(40))

        verticalLayout {
            containerMessage = verticalLayout {
                backgroundResource = R.drawable.img_chat_bubble_blue

                txtMessage = textView {
                    textSize = 14f
                    textColor = 0xffffffff.toInt()
                }

                containerAttachments = verticalLayout {
                    // Starts hidden. Nothing in this file makes it visible, so whatever adds
                    // attachments must also show it.
                    visible = false
                }

                txtTime = textView {
                    textSize = 12f
                    textColor = colorWithAlpha(R.color.white, 54)
                }.lparams(wrapContent, wrapContent) {
                    topMargin = dip(4)
                }
            }.lparams(matchParent, wrapContent)

            viewImages = cardView {
                cardElevation = 0f
                radius = 8f
                visible = false

                horizontalScrollView {
                    // A fixed 260dp height with wrapped width lets the strip grow sideways past
                    // the card, so the surrounding scroll view can scroll it horizontally.
                    containerImages = linearLayout { }.lparams(wrapContent, dip(260))
                }
            }.lparams(wrapContent, wrapContent) {
                gravity = Gravity.START
                topMargin = dip(8)
                leftMargin = dip(8)
            }
        }.lparams(matchParent, wrapContent)
    }

    override fun addAttachmentView(attachment: Attachment, onAttachmentClick: (Attachment) -> Unit) {
        // Inserting at index 0 puts each new row at the top: adding attachment A and then B shows
        // B above A.
        containerAttachments.ankoView({ ImageTextView(it, R.drawable.ic_download_attachment_white) }, 0) {
            topPadding = dip(4)

            textView.apply {
                setTextColor(colorStateList(R.color.selector_link_color_white))
                textSize = 14f
                paintFlags = paintFlags or Paint.UNDERLINE_TEXT_FLAG
                includeFontPadding = false
                // A mask of 0 turns off automatic link detection, so taps reach the click listener
                // set below.
                autoLinkMask = 0
            }

            // Shows only the last segment of the href instead of the full address.
            text = Utils.getLastSegmentFromHref(attachment.href)

            setOnClickListener { onAttachmentClick(attachment) }
        }
    }

    /**
     * Assigned only while createViewInternal runs. Reading it earlier throws
     * UninitializedPropertyAccessException.
     */
    lateinit var imgAvatar: CircleImageView
}
