package cz.alrenex.androidskeleton.ui.adapter.epoxy.base

import android.view.View
import android.view.ViewGroup

import com.airbnb.epoxy.EpoxyModelWithView

import cz.alrenex.androidskeleton.R
import cz.alrenex.androidskeleton.ui.layout.base.ViewLayout

/**
 * Custom epoxy model, used easily with [ViewLayout]
 */
abstract class EpoxyViewLayoutModel<T : ViewLayout> : EpoxyModelWithView<View>() {

    /**
     * Called every time model is bound to a ViewLayout. See [EpoxyModelWithView.bind]
     */
    abstract fun bind(layout: T)

    /**
     * Does nothing by default.
     */
    open fun unbind(layout: T) {

    }

    /**
     * Create instance of view layout
     */
    abstract fun createViewLayout(parent: ViewGroup): T

    /**
     * The ViewLayout is stored as a tag on its root view so that bind can recover the same
     * instance when Epoxy recycles the view.
     */
    final override fun buildView(parent: ViewGroup): View {
        val layout = createViewLayout(parent)
        val view = layout.createView()
        view.setTag(R.id.epoxy_view_layout, layout)
        return view
    }

    final override fun bind(view: View) {
        super.bind(view)
        // This cast holds only for views made by buildView, which is final, so every bound view
        // carries the tag.
        val layout = view.getTag(R.id.epoxy_view_layout) as T
        bind(layout)
    }

}
