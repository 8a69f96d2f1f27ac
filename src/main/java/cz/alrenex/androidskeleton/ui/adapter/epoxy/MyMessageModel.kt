/*
 * An Epoxy model that uses MyMessageLayout as its view. It declares the message and both click
 * callbacks as Epoxy attributes that fill MessageModel's abstract members.
 */
package cz.alrenex.androidskeleton.ui.adapter.epoxy

import android.view.ViewGroup
import com.airbnb.epoxy.EpoxyAttribute
import cz.alrenex.androidskeleton.domain.model.Attachment
import cz.alrenex.androidskeleton.domain.model.Image
import cz.alrenex.androidskeleton.domain.model.Message

/**
 * Open so Epoxy's annotation processor can generate a subclass.
 */
open class MyMessageModel : MessageModel<MyMessageLayout>() {
    override fun createViewLayout(parent: ViewGroup) = MyMessageLayout(parent)
    @EpoxyAttribute override lateinit var message: Message
    /**
     * DoNotHash keeps the lambdas out of equals and hashCode, so passing a new lambda instance
     * alone does not trigger a rebind.
     */
    @EpoxyAttribute(EpoxyAttribute.Option.DoNotHash) override lateinit var onAttachmentClick: (Attachment) -> Unit
    @EpoxyAttribute(EpoxyAttribute.Option.DoNotHash) override lateinit var onImageClick: (List<Image>, Int) -> (Unit)
}
