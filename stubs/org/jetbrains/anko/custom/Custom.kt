// Stand-in for Anko's custom view builders (org.jetbrains.anko.custom), which no registry serves: makes a
// view in the (optionally themed) context of its parent, runs its init block, then adds it to the parent.
package org.jetbrains.anko.custom

import android.content.Context
import android.view.View
import android.view.ViewManager
import org.jetbrains.anko.AnkoInternals

inline fun <T : View> ViewManager.ankoView(factory: (ctx: Context) -> T, theme: Int, init: T.() -> Unit): T {
    val view = factory(AnkoInternals.wrapContextIfNeeded(AnkoInternals.getContext(this), theme))
    view.init()
    AnkoInternals.addView(this, view)
    return view
}

/**
 * Anko also accepts a (Context, AttributeSet) constructor.
 */
inline fun <reified T : View> ViewManager.customView(theme: Int = 0, init: T.() -> Unit): T =
        ankoView({ T::class.java.getConstructor(Context::class.java).newInstance(it) }, theme, init)
