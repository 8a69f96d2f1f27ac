/*
 * Looks up the five views of a followed-doctor row once, when the holder is made, so binding code
 * can read them as properties. Each lookup uses !!, so a layout missing any of these ids fails at
 * construction with a NullPointerException.
 */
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
    val avatar = view.findViewById<AvatarWidget>(R.id.avatar)!!
    val txtName = view.findViewById<TextView>(R.id.text_name)!!
    val txtRatingValue = view.findViewById<TextView>(R.id.text_rating_value)!!
    val rating = view.findViewById<RatingBar>(R.id.rating_doctor)!!
    val btnDelete = view.findViewById<Button>(R.id.btn_delete)!!
}
