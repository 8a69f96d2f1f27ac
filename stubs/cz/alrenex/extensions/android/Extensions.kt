// Stand-in for the maker's Android extension helpers (cz.alrenex.extensions.android), which no registry
// serves: resource and theme attribute lookups, collection checks and visibility on Context and View.
package cz.alrenex.extensions.android

import android.content.Context
import android.graphics.drawable.Drawable
import android.support.annotation.AttrRes
import android.support.annotation.ColorInt
import android.support.annotation.ColorRes
import android.support.annotation.DrawableRes
import android.support.annotation.StringRes
import android.support.v4.content.ContextCompat
import android.view.View
import android.widget.TextView

@ColorInt
fun Context.color(@ColorRes resId: Int): Int = ContextCompat.getColor(this, resId)

@ColorInt
fun View.color(@ColorRes resId: Int): Int = context.color(resId)

/**
 * The colour with its alpha replaced by alphaPercent (0 to 100) of full opacity.
 */
@ColorInt
fun View.colorWithAlpha(@ColorRes resId: Int, alphaPercent: Int): Int =
        (color(resId) and 0x00ffffff) or ((alphaPercent * 255 / 100) shl 24)

fun View.string(@StringRes resId: Int): String = context.getString(resId)

/**
 * The theme attribute's dimension in pixels, 0 when the theme doesn't set it.
 */
fun Context.attrDimen(@AttrRes attr: Int): Int {
    val values = obtainStyledAttributes(intArrayOf(attr))
    try {
        return values.getDimensionPixelSize(0, 0)
    } finally {
        values.recycle()
    }
}

fun Context.attrDrawable(@AttrRes attr: Int): Drawable? {
    val values = obtainStyledAttributes(intArrayOf(attr))
    try {
        return values.getDrawable(0)
    } finally {
        values.recycle()
    }
}

fun View.attrDrawable(@AttrRes attr: Int): Drawable? = context.attrDrawable(attr)

fun Collection<*>?.isNullOrEmpty(): Boolean = this == null || isEmpty()

/**
 * Hidden views are GONE, so they take no space.
 */
fun View.setVisible(visible: Boolean) {
    visibility = if (visible) View.VISIBLE else View.GONE
}

var View.visible: Boolean
    get() = visibility == View.VISIBLE
    @JvmName("setVisibleProperty")
    set(value) = setVisible(value)

/**
 * Puts the drawable at the end of the text, keeping the other compound drawables.
 */
fun TextView.setDrawableRight(@DrawableRes resId: Int) {
    val drawables = compoundDrawables
    setCompoundDrawablesWithIntrinsicBounds(drawables[0], drawables[1], ContextCompat.getDrawable(context, resId), drawables[3])
}
