/*
 * Shows users as rows inflated from list_item_doctor_followed, binding avatar, name and rating. A
 * tap on a row or on its delete button passes that user's id to the matching callback given to the
 * constructor. Assigning followedSurgeons redraws the list, which is then read by position.
 */
package cz.alrenex.androidskeleton.ui.adapter

import android.support.v7.widget.RecyclerView
import android.view.LayoutInflater
import android.view.ViewGroup

import cz.alrenex.androidskeleton.R
import cz.alrenex.androidskeleton.domain.model.User

class FollowedSurgeonsAdapter(
        private val onItemClick: (Long) -> Unit,
        private val onDeleteClick: (Long) -> Unit
) : RecyclerView.Adapter<FollowedSurgeonViewHolder>() {

    /**
     * Only assigning a new list runs the setter; changing the contents of a list that is already
     * assigned does not refresh the rows.
     */
    var followedSurgeons: List<User> = listOf()
        set(value) {
            field = value
            notifyDataSetChanged()
        }

    override fun getItemCount(): Int = followedSurgeons.size

    override fun onBindViewHolder(holder: FollowedSurgeonViewHolder, position: Int) {
        val surgeon = followedSurgeons[position]
        holder.avatar.setUser(surgeon)
        holder.txtName.text = surgeon.name
        holder.txtRatingValue.text = surgeon.rating.toString()
        holder.rating.rating = surgeon.rating

        // Listeners are set again on every bind, so a recycled holder does not keep the id of the
        // surgeon it showed before.
        holder.itemView.setOnClickListener {
            onItemClick.invoke(surgeon.id)
        }
        holder.btnDelete.setOnClickListener {
            onDeleteClick.invoke(surgeon.id)
        }
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): FollowedSurgeonViewHolder {
        val inflater = LayoutInflater.from(parent.context)
        val view = inflater.inflate(R.layout.list_item_doctor_followed, parent, false)
        return FollowedSurgeonViewHolder(view)
    }
}
