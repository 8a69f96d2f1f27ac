/*
 * Base view holder for a chat message bubble. Its lateinit views must be assigned before a model
 * binds to them. Subclasses decide how an attachment is shown, and addImage appends a
 * Picasso-loaded thumbnail to containerImages.
 */
package cz.alrenex.androidskeleton.ui.adapter.epoxy

import android.view.View
import android.view.ViewGroup
import android.widget.TextView

import com.squareup.picasso.Picasso

import cz.alrenex.androidskeleton.domain.model.Attachment
import cz.alrenex.androidskeleton.domain.model.Image
import cz.alrenex.androidskeleton.ui.layout.base.ViewLayout

import org.jetbrains.anko.imageView

abstract class MessageLayout(parent: ViewGroup) : ViewLayout(parent) {

    lateinit var containerMessage: ViewGroup
    lateinit var txtTime: TextView
    lateinit var txtMessage: TextView
    lateinit var containerAttachments: ViewGroup
    lateinit var containerImages: ViewGroup
    lateinit var viewImages: View

    abstract fun addAttachmentView(attachment: Attachment, onAttachmentClick: (Attachment) -> Unit)

    fun addImage(image: Image, onImageClick: () -> Unit) {
        containerImages.imageView().let {
            // A width of 0 with the container's height makes Picasso scale by height and keep the
            // aspect ratio, so containerImages needs a fixed, positive height.
            Picasso.with(it.context).load(image.href).resize(0, containerImages.layoutParams.height).into(it)
            it.setOnClickListener {
                onImageClick.invoke()
            }
        }
    }

}
