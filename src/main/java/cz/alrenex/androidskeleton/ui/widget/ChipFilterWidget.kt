/*
 * A custom layout for use from XML that inflates a chip-filter layout into itself and shows
 * followed treatments and followed users in one horizontal list. The adapter is created in a field
 * initializer, which runs before the init block, so it already exists when the init block attaches
 * it to the recycler. The two setters only pass their lists on to that shared adapter and can be
 * called in any order once the view is built.
 */
package cz.alrenex.androidskeleton.ui.widget

import android.content.Context
import android.support.v7.widget.LinearLayoutManager
import android.support.v7.widget.RecyclerView
import android.util.AttributeSet
import android.widget.LinearLayout
import cz.alrenex.androidskeleton.R
import cz.alrenex.androidskeleton.domain.model.Treatment
import cz.alrenex.androidskeleton.domain.model.User
import cz.alrenex.androidskeleton.ui.adapter.FollowedItemsAdapter

class ChipFilterWidget(ctx: Context, attributeSet: AttributeSet) : LinearLayout(ctx, attributeSet) {

    private val followedItemsAdapter = FollowedItemsAdapter(false)
    private lateinit var recycler: RecyclerView

    companion object {
        val TAG: String = ChipFilterWidget::class.java.name
    }

    init {
        // Inflating with this as the root adds the layout's views as children, so the findViewById
        // call below must come after it.
        inflate(context,
                R.layout.lay_chip_filter, this)
        recycler = findViewById(R.id.list_followed_treatment) as RecyclerView
        // The list scrolls horizontally and is not reversed.
        recycler.layoutManager = LinearLayoutManager(context, LinearLayoutManager.HORIZONTAL, false)
        recycler.adapter = followedItemsAdapter
    }

    fun setFollowedTreatments(followedTreatments: List<Treatment>) {
        followedItemsAdapter.setFollowedTreatments(followedTreatments)
    }

    fun setFollowedUsers(followedUsers: List<User>) {
        followedItemsAdapter.setFollowedUsers(followedUsers)
    }
}
