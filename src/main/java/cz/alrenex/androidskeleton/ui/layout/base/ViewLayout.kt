/*
 * Base for layouts built in code inside a parent ViewGroup. Subclasses implement
 * createViewInternal, and createView passes it the parent's Anko context and stores the result.
 */
package cz.alrenex.androidskeleton.ui.layout.base

import android.view.View
import android.view.ViewGroup
import cz.alrenex.androidskeleton.utils.ankoContext
import org.jetbrains.anko.AnkoContext

abstract class ViewLayout(val parent: ViewGroup) {
    val context = parent.context

    fun createView(): View = createViewInternal(parent.ankoContext).apply {
        itemView = this
    }

    abstract fun createViewInternal(ankoContext: AnkoContext<out ViewGroup>): View

    /**
     * Reading this before createView throws UninitializedPropertyAccessException.
     */
    lateinit var itemView: View

    companion object {
        val TAG: String = ViewLayout::class.java.name
    }
}
