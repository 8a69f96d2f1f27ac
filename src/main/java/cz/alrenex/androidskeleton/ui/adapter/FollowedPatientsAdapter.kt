/*
 * Lists followed patients using the followed-surgeon row layout and view holder, hiding the rating
 * views once when each holder is created. Taps on a row or on its delete button report the
 * patient's id to the two callbacks passed to the constructor. The adapter changes no data itself.
 */
package cz.alrenex.androidskeleton.ui.adapter

import android.support.v7.widget.RecyclerView
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup

import cz.alrenex.androidskeleton.R
import cz.alrenex.androidskeleton.domain.model.User

/**
 * Followed patients in the rows of followed surgeons, without the rating.
 */
class FollowedPatientsAdapter(
        private val onItemClick: (Long) -> Unit,
        private val onDeleteClick: (Long) -> Unit
) : RecyclerView.Adapter<FollowedSurgeonViewHolder>() {

    private var followedPatients: List<User> = listOf()

    fun setFollowedPatients(patients: List<User>) {
        followedPatients = patients
        notifyDataSetChanged()
    }

    override fun getItemCount(): Int = followedPatients.size

    override fun onBindViewHolder(holder: FollowedSurgeonViewHolder, position: Int) {
        val patient = followedPatients[position]
        holder.avatar.setUser(patient)
        holder.txtName.text = patient.name
        // Listeners are set again on every bind, so a recycled row reports the id of the patient
        // now bound to it.
        holder.itemView.setOnClickListener { onItemClick.invoke(patient.id) }
        holder.btnDelete.setOnClickListener { onDeleteClick.invoke(patient.id) }
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): FollowedSurgeonViewHolder {
        val view = LayoutInflater.from(parent.context).inflate(R.layout.list_item_doctor_followed, parent, false)
        val holder = FollowedSurgeonViewHolder(view)
        // Hidden only at creation. onBindViewHolder never touches the rating views, so they stay
        // gone however often the holder is reused.
        holder.txtRatingValue.visibility = View.GONE
        holder.rating.visibility = View.GONE
        return holder
    }
}
