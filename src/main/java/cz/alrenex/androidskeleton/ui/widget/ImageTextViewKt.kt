package cz.alrenex.androidskeleton.ui.widget

import android.support.annotation.DrawableRes
import android.view.ViewManager
import org.jetbrains.anko.custom.ankoView

/**
 * Anko DSL builder, so imageTextView(R.drawable.x) { text = "..." } works inside layouts with
 * theme 0.
 */
inline fun ViewManager.imageTextView(@DrawableRes imgResId: Int, init: ImageTextView.() -> Unit): ImageTextView =
		ankoView({ ImageTextView(it, imgResId) }, 0, init)
