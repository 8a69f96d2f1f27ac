/*
 * Fills a MessageLayout from a Message. The bubble is shown only when the trimmed body or the
 * attachment list is not empty, and the post time is formatted as hours and minutes. Attachment
 * and image views are rebuilt on every bind. Subclasses supply the message and both callbacks, and
 * an image tap reports the full image list and the tapped index.
 */
package cz.alrenex.androidskeleton.ui.adapter.epoxy

import cz.alrenex.androidskeleton.domain.model.Attachment
import cz.alrenex.androidskeleton.domain.model.Image
import cz.alrenex.androidskeleton.domain.model.Message
import cz.alrenex.androidskeleton.ui.adapter.epoxy.base.EpoxyViewLayoutModel
import cz.alrenex.extensions.android.isNullOrEmpty
import cz.alrenex.extensions.android.setVisible

import java.text.SimpleDateFormat
import java.util.Locale

abstract class MessageModel<T: MessageLayout>: EpoxyViewLayoutModel<T>() {

    abstract var message: Message
    abstract var onImageClick: (List<Image>, Int) -> Unit
    abstract var onAttachmentClick: (Attachment) -> Unit

    override fun bind(layout: T) {
        layout.containerMessage.setVisible(!message.body?.trim().isNullOrEmpty() || !message.attachments.isNullOrEmpty())
        layout.txtMessage.text = message.body
        layout.txtTime.text = SimpleDateFormat("HH:mm", Locale.getDefault()).format(message.postedAt)
        // Old children are cleared first because a recycled layout still holds the views of the
        // message it showed before.
        layout.containerAttachments.removeAllViews()
        layout.containerAttachments.setVisible(!message.attachments.isNullOrEmpty())
        message.attachments?.forEach {
            layout.addAttachmentView(it, onAttachmentClick)
        }
        layout.containerImages.removeAllViews()
        // Visibility is switched on viewImages, while the thumbnails go into containerImages.
        layout.viewImages.setVisible(!message.images.isNullOrEmpty())
        message.images?.forEach { image ->
            layout.addImage(image) {
                // indexOf returns the first equal element, so if two images are equal, tapping
                // either one reports the first one's index.
                onImageClick.invoke(message.images, message.images.indexOf(image))
            }
        }
    }

}
