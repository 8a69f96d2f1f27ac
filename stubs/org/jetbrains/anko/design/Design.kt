// Stand-in for Anko's design-library builders (org.jetbrains.anko.design), which no registry serves:
// coordinator, app bar and collapsing toolbar layouts, with layout params of their own types.
package org.jetbrains.anko.design

import android.content.Context
import android.support.design.widget.AppBarLayout
import android.support.design.widget.CollapsingToolbarLayout
import android.support.design.widget.CoordinatorLayout
import android.view.View
import android.view.ViewManager
import org.jetbrains.anko.custom.ankoView
import org.jetbrains.anko.wrapContent

open class _AppBarLayout(ctx: Context) : AppBarLayout(ctx) {
    inline fun <T : View> T.lparams(width: Int = wrapContent, height: Int = wrapContent,
                                    init: AppBarLayout.LayoutParams.() -> Unit = {}): T {
        layoutParams = AppBarLayout.LayoutParams(width, height).apply(init)
        return this
    }
}

open class _CoordinatorLayout(ctx: Context) : CoordinatorLayout(ctx) {
    inline fun <T : View> T.lparams(width: Int = wrapContent, height: Int = wrapContent,
                                    init: CoordinatorLayout.LayoutParams.() -> Unit = {}): T {
        layoutParams = CoordinatorLayout.LayoutParams(width, height).apply(init)
        return this
    }
}

/**
 * Anko throws AnkoException here instead.
 */
var CollapsingToolbarLayout.contentScrimColor: Int
    get() = throw UnsupportedOperationException("contentScrimColor has no getter")
    set(v) = setContentScrimColor(v)

inline fun ViewManager.coordinatorLayout(init: _CoordinatorLayout.() -> Unit = {}): CoordinatorLayout =
        ankoView({ _CoordinatorLayout(it) }, 0, init)

inline fun ViewManager.appBarLayout(init: _AppBarLayout.() -> Unit = {}): AppBarLayout = ankoView({ _AppBarLayout(it) }, 0, init)

/**
 * Anko builds a _CollapsingToolbarLayout whose children get lparams; this stub does not.
 */
inline fun ViewManager.collapsingToolbarLayout(init: CollapsingToolbarLayout.() -> Unit = {}): CollapsingToolbarLayout =
        ankoView({ CollapsingToolbarLayout(it) }, 0, init)
