/*
 * Builds one Epoxy model per message in data, in reverse order. It picks MyMessageModel_ when the
 * sender's id equals currentUserId and OtherMessageModel_ otherwise. Both kinds get the same image
 * and attachment callbacks.
 */
package cz.alrenex.androidskeleton.ui.adapter.epoxy

import com.airbnb.epoxy.EpoxyController

import cz.alrenex.androidskeleton.domain.model.Attachment
import cz.alrenex.androidskeleton.domain.model.Image
import cz.alrenex.androidskeleton.domain.model.Message
import cz.alrenex.androidskeleton.utils.adapterProperty

class ConversationController(
        val currentUserId: Long,
        val onImageClick: (List<Image>, Int) -> Unit,
        val onAttachmentClick: (Attachment) -> Unit
) : EpoxyController() {

    var data: List<Message> by adapterProperty(emptyList())

    override fun buildModels() {
        // asReversed walks a reversed view without copying, so data [m1, m2, m3] adds models in
        // the order m3, m2, m1.
        data.asReversed().forEach {
            if (it.user.id == currentUserId) {
                // The message id becomes the model id, so ids must be unique within data for Epoxy
                // to tell the models apart.
                MyMessageModel_()
                        .id(it.id)
                        .message(it)
                        .onImageClick(onImageClick)
                        .onAttachmentClick(onAttachmentClick)
                        .addTo(this)
            } else {
                OtherMessageModel_()
                        .id(it.id)
                        .message(it)
                        .onImageClick(onImageClick)
                        .onAttachmentClick(onAttachmentClick)
                        .addTo(this)
            }
        }
    }
}
