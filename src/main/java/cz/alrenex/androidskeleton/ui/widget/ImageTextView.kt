/*
 * A horizontal row with an icon followed by a text label, plus an Anko DSL factory that builds it
 * inside other layouts. The initializer of the text property sets the backing field directly and
 * does not run its setter, so it can safely run before the init block creates textView. Every
 * later assignment to text is passed on to the label.
 */
package cz.alrenex.androidskeleton.ui.widget

import android.content.Context
import android.support.annotation.DrawableRes
import android.view.ViewManager
import android.widget.LinearLayout
import android.widget.ImageView
import android.widget.TextView
import org.jetbrains.anko._LinearLayout
import org.jetbrains.anko.custom.ankoView
import org.jetbrains.anko.dip
import org.jetbrains.anko.wrapContent

class ImageTextView(context: Context, @DrawableRes val imgResId: Int) : _LinearLayout(context) {

    val imagePadding: Int
    val textView: TextView
    var text: String? = null
        set(value) {
            field = value
            textView.text = value
        }

    init {
        // The 8dp gap between the icon and the label is converted to pixels once and kept.
        imagePadding = context.dip(8)

        val image = ImageView(context)
        image.setImageResource(imgResId)
        addView(image)
        val imageParams = LinearLayout.LayoutParams(wrapContent, wrapContent)
        imageParams.rightMargin = imagePadding
        // A 3dp top margin shifts the icon down against the label, whose font padding is turned
        // off below.
        imageParams.topMargin = context.dip(3)
        image.layoutParams = imageParams

        textView = TextView(context)
        textView.includeFontPadding = false

        addView(textView)
    }
}

/**
 * Creates the view with the default theme, runs init on it, and adds it to the enclosing view
 * manager.
 */
inline fun ViewManager.imageTextView(@DrawableRes imgResId: Int, init: ImageTextView.() -> Unit): ImageTextView =
		ankoView({ ImageTextView(it, imgResId) }, 0, init)
