/*
 * Epoxy model for another user's message: it builds an OtherMessageLayout and, after the base
 * binding, loads the sender's avatar into it.
 */
package cz.alrenex.androidskeleton.ui.adapter.epoxy

import android.view.ViewGroup

import com.airbnb.epoxy.EpoxyAttribute

import cz.alrenex.androidskeleton.domain.model.Attachment
import cz.alrenex.androidskeleton.domain.model.Image
import cz.alrenex.androidskeleton.domain.model.Message
import cz.alrenex.androidskeleton.utils.loadAvatar

open class OtherMessageModel : MessageModel<OtherMessageLayout>() {
    @EpoxyAttribute override lateinit var message: Message
    /**
     * DoNotHash leaves these lambdas out of the model's equals and hashCode, so a new lambda
     * instance alone does not count as a changed model.
     */
    @EpoxyAttribute(EpoxyAttribute.Option.DoNotHash) override lateinit var onAttachmentClick: (Attachment) -> Unit
    @EpoxyAttribute(EpoxyAttribute.Option.DoNotHash) override lateinit var onImageClick: (List<Image>, Int) -> Unit

    override fun createViewLayout(parent: ViewGroup) = OtherMessageLayout(parent)

    override fun bind(layout: OtherMessageLayout) {
        // The base binding runs first, and only then is the avatar loaded.
        super.bind(layout)
        layout.imgAvatar.loadAvatar(message.user.avatar)
    }
}
