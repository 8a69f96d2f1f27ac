/*
 * Holds the controls of the feed filter screen: photos, discussion and reviews switches with their
 * labels, a three-button star-rating group, a treatment chooser and a list of selected treatments.
 * createView inflates the layout and assigns every field, so it must run before any field is read;
 * the fields are lateinit. switchTextColor sets a label's colour from its switch state.
 */
package cz.alrenex.androidskeleton.ui.layout

import android.content.Context
import android.support.v4.content.ContextCompat
import android.support.v7.widget.RecyclerView
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.RadioButton
import android.widget.RadioGroup
import android.widget.Switch
import android.widget.TextView

import cz.alrenex.androidskeleton.R

import org.jetbrains.anko.textColor

class FeedFiltersLayout {
    companion object {
        val TAG = FeedFiltersLayout::class.java.name
    }

    lateinit var txtPhotos: TextView
    lateinit var switchPhotos: Switch
    lateinit var txtDiscussion: TextView
    lateinit var switchDiscussion: Switch
    lateinit var txtReviews: TextView
    lateinit var switchReviews: Switch
    lateinit var radioRatings: RadioGroup
    lateinit var radioThreeStars: RadioButton
    lateinit var radioFourStars: RadioButton
    lateinit var radioFiveStars: RadioButton
    lateinit var btnChooseTreatment: TextView
    lateinit var treatments: RecyclerView

    fun createView(inflater: LayoutInflater, container: ViewGroup?): View {
        // With attachToRoot false, inflate returns the layout's own root, not the container, and
        // leaves attaching to the caller.
        val root = inflater.inflate(R.layout.fragment_feed_filters, container, false)

        // Each cast throws if the id is missing from the layout or belongs to a different view
        // type.
        txtPhotos = root.findViewById(R.id.txt_switch_photos) as TextView
        switchPhotos = root.findViewById(R.id.switch_photos) as Switch
        txtDiscussion = root.findViewById(R.id.txt_switch_discussion) as TextView
        switchDiscussion = root.findViewById(R.id.switch_discussion) as Switch
        txtReviews = root.findViewById(R.id.txt_switch_reviews) as TextView
        switchReviews = root.findViewById(R.id.switch_reviews) as Switch
        radioRatings = root.findViewById(R.id.radio_group_ratings) as RadioGroup
        radioThreeStars = root.findViewById(R.id.radio_three_stars) as RadioButton
        radioFourStars = root.findViewById(R.id.radio_four_stars) as RadioButton
        radioFiveStars = root.findViewById(R.id.radio_five_stars) as RadioButton
        btnChooseTreatment = root.findViewById(R.id.btn_choose_treatment) as TextView
        treatments = root.findViewById(R.id.list_selected_treatments) as RecyclerView

        return root;
    }

    fun switchTextColor(context: Context, textView: TextView, isChecked: Boolean) {
        // A checked state gives the black_75_alpha colour and an unchecked state gives grey, both
        // resolved through the passed context.
        textView.textColor = if (isChecked) ContextCompat.getColor(context, R.color.black_75_alpha) else ContextCompat.getColor(context, R.color.grey)
    }
}
