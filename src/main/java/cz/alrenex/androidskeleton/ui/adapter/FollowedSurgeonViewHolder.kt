package cz.alrenex.androidskeleton.ui.adapter

import android.support.v7.widget.RecyclerView
import android.view.View
import android.widget.Button
import android.widget.RatingBar
import android.widget.TextView

import cz.alrenex.androidskeleton.R
import cz.alrenex.androidskeleton.ui.widget.AvatarWidget

/**
 * Row of list_item_doctor_followed: avatar, name, rating and a remove button.
 */
class FollowedSurgeonViewHolder(view: View) : RecyclerView.ViewHolder(view) {
    val avatar = view.findViewById(R.id.avatar) as AvatarWidget
    val txtName = view.findViewById(R.id.text_name) as TextView
    val txtRatingValue = view.findViewById(R.id.text_rating_value) as TextView
    val rating = view.findViewById(R.id.rating_doctor) as RatingBar
    val btnDelete = view.findViewById(R.id.btn_delete) as Button
}
