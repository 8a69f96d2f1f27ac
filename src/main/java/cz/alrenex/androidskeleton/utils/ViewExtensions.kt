/*
 * Helpers for views and drawables. They add Anko DSL factories for third-party views, load
 * avatars, set text appearance on every API level and build state-aware background drawables. The
 * DSL factories build a view, apply an optional init block and add the view to the enclosing
 * layout. backgroundDrawable combines disabled, checked and default colours into one state list.
 * For buttons it also adds a pressed colour, shown as a ripple from Lollipop on and as a pressed
 * state below that.
 */
package cz.alrenex.androidskeleton.utils

import android.content.res.ColorStateList
import android.graphics.drawable.Drawable
import android.graphics.drawable.GradientDrawable
import android.graphics.drawable.RippleDrawable
import android.graphics.drawable.StateListDrawable
import android.os.Build
import android.support.annotation.ColorInt
import android.support.annotation.ColorRes
import android.support.annotation.StyleRes
import android.support.design.widget.CollapsingToolbarLayout
import android.support.v4.content.ContextCompat
import android.view.View
import android.view.ViewGroup
import android.view.ViewManager
import android.widget.TextView
import com.squareup.picasso.Picasso
import com.viewpagerindicator.CirclePageIndicator
import cz.alrenex.androidskeleton.R
import cz.alrenex.androidskeleton.domain.model.Avatar
import de.hdodenhof.circleimageview.CircleImageView
import org.jetbrains.anko.AnkoContext
import org.jetbrains.anko.custom.ankoView
import org.jetbrains.anko.wrapContent

/**
 * Builds an indicator with default theme and no init.
 */
inline fun ViewManager.circleIndicator() = ankoView({ CirclePageIndicator(it) }, 0) {}

/**
 * Same as the variant above, but it takes a theme and an init block.
 */
inline fun ViewManager.circleIndicator(theme: Int = 0, init: CirclePageIndicator.() -> Unit)
		= ankoView({ CirclePageIndicator(it) }, theme, init)

/**
 * The group only serves as the owner here, so views built through this context are not added to it
 * automatically.
 */
val ViewGroup.ankoContext: AnkoContext<ViewGroup>
	get() = AnkoContext.create(context, this, false)

/**
 * With an avatar, Picasso loads it by id from the images path under the configured API base URL.
 * Without one, the bundled placeholder drawable is shown.
 */
fun CircleImageView.loadAvatar(avatar: Avatar?) {
	if (avatar != null) {
		Picasso.with(context).load(System.getProperty("api.url", "https://api.clinicportal.example/v1/") + "images/${avatar.id}").into(this)
	} else {
		setImageResource(R.drawable.avatar)
	}
}

fun View.colorStateList(@ColorRes resId: Int): ColorStateList? = ContextCompat.getColorStateList(context, resId)

inline fun ViewManager.circleImageView() = ankoView({ CircleImageView(it) }, 0) {}

inline fun ViewManager.circleImageView(theme: Int = 0, init: CircleImageView.() -> Unit)
		= ankoView({ CircleImageView(it) }, theme, init)

/**
 * Replaces the view's layout params with collapsing-toolbar params configured by init and returns
 * the same view so calls can be chained.
 */
inline fun <T : View> T.collapsingParams(width: Int = wrapContent, height: Int = wrapContent, init: CollapsingToolbarLayout.LayoutParams.() -> Unit) : T {
	layoutParams = CollapsingToolbarLayout.LayoutParams(width, height).apply(init)
	return this
}

/**
 * This property can only be written. Reading it always throws.
 */
var TextView.textAppearance: Int
	get() = throw RuntimeException("Getter not supported")
	set(@StyleRes value: Int) {
		// Below Marshmallow only the context-taking overload exists.
		if (android.os.Build.VERSION.SDK_INT < Build.VERSION_CODES.M) {
			@Suppress("DEPRECATION")
			setTextAppearance(context, value)
		} else {
			setTextAppearance(value)
		}
	}

/**
 * Corners use radius when it is non-zero. Otherwise they use the four per-corner values.
 */
fun backgroundDrawable(@ColorInt color: Int,
                       isButton: Boolean = false,
                       @ColorInt
                       checkedColor: Int = color,
                       @ColorInt
                       pressedColor: Int = color,
                       @ColorInt
                       disabledColor: Int = color,
                       radius: Number = 0f,
                       strokeColor: Int = 0,
                       strokeWidth: Int = 0,
                       topLeftRadius: Number = 0f,
                       topRightRadius: Number = 0f,
                       bottomLeftRadius: Number = 0f,
                       bottomRightRadius: Number = 0f
): Drawable {


	fun GradientDrawable.setCornerRadius() {
		// A non-zero radius rounds all corners equally; for example, radius 4 gives four corners
		// of 4. With radius 0, topLeftRadius 8 rounds only the top-left corner. The array holds x
		// and y pairs in the order top-left, top-right, bottom-right, bottom-left.
		if (radius.toFloat() != 0f)
			cornerRadius = radius.toFloat()
		else {
			setCornerRadii(floatArrayOf(
					topLeftRadius.toFloat(), topLeftRadius.toFloat(),
					topRightRadius.toFloat(), topRightRadius.toFloat(),
					bottomRightRadius.toFloat(), bottomRightRadius.toFloat(),
					bottomLeftRadius.toFloat(), bottomLeftRadius.toFloat())
			)
		}
	}

	val statesDrawable = StateListDrawable()
	// A StateListDrawable uses the first state that matches, so disabled comes first. A view that
	// is both checked and disabled therefore shows disabledColor.
	statesDrawable.addState(intArrayOf(-android.R.attr.state_enabled), with(GradientDrawable()) {
		setCornerRadius()
		setColor(disabledColor)
		setStroke(strokeWidth, strokeColor)
		return@with this
	})

	statesDrawable.addState(intArrayOf(android.R.attr.state_checked), with(GradientDrawable()) {
		setCornerRadius()
		setColor(checkedColor)
		setStroke(strokeWidth, strokeColor)
		return@with this
	})

	// The empty state set matches any state, so it must be added last as the fallback.
	statesDrawable.addState(intArrayOf(), with(GradientDrawable()) {
		setCornerRadius()
		setColor(color)
		setStroke(strokeWidth, strokeColor)
		return@with this
	})

	if (!isButton) {
		return statesDrawable
	}

	if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP)
		// The ripple draws in pressedColor over the state list and has no mask.
		return RippleDrawable(ColorStateList.valueOf(pressedColor), statesDrawable, null)

	// Before Lollipop, the pressed state is checked first, and the full state list serves as the
	// fallback.
	val compatStatesDrawable = StateListDrawable()
	compatStatesDrawable.addState(intArrayOf(android.R.attr.state_pressed), with(GradientDrawable()) {
		setCornerRadius()
		setColor(pressedColor)
		setStroke(strokeWidth, strokeColor)
		return@with this
	})

	compatStatesDrawable.addState(intArrayOf(), statesDrawable)
	return compatStatesDrawable
}
