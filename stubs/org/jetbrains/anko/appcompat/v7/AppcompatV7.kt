// Stand-in for Anko's appcompat-v7 builders (org.jetbrains.anko.appcompat.v7), which no registry serves:
// a support Toolbar made in a themed context, with Toolbar layout params for its children.
package org.jetbrains.anko.appcompat.v7

import android.content.Context
import android.support.v7.widget.Toolbar
import android.view.View
import android.view.ViewManager
import org.jetbrains.anko.custom.ankoView
import org.jetbrains.anko.wrapContent

open class _Toolbar(ctx: Context) : Toolbar(ctx) {
    inline fun <T : View> T.lparams(width: Int = wrapContent, height: Int = wrapContent,
                                    init: Toolbar.LayoutParams.() -> Unit = {}): T {
        layoutParams = Toolbar.LayoutParams(width, height).apply(init)
        return this
    }
}

inline fun ViewManager.themedToolbar(theme: Int = 0, init: _Toolbar.() -> Unit = {}): Toolbar =
        ankoView({ _Toolbar(it) }, theme, init)
