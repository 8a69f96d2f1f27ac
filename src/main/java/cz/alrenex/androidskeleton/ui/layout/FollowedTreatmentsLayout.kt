/*
 * Inflates the followed treatments screen and keeps its chooser button and treatment list.
 * createView must run before either lateinit field is read, and it returns the unattached root for
 * the caller to place.
 */
package cz.alrenex.androidskeleton.ui.layout

import android.support.v7.widget.RecyclerView
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.TextView

import cz.alrenex.androidskeleton.R

class FollowedTreatmentsLayout {
    companion object {
        val TAG = FollowedTreatmentsLayout::class.java.name
    }

    lateinit var btnChooseTreatment: TextView
    lateinit var list: RecyclerView

    fun createView(inflater: LayoutInflater, container: ViewGroup?): View {
        val root = inflater.inflate(R.layout.fragment_followed_treatments, container, false)

        btnChooseTreatment = root.findViewById(R.id.btn_choose_treatment) as TextView
        list = root.findViewById(R.id.treatments_list) as RecyclerView

        return root
    }
}
