/*
 * Shows a surgeon's profile screen, driven by a Nucleus presenter. The presenter receives the
 * fragment arguments in onCreate, the layout is built in onCreateView, and click listeners are
 * wired in onViewCreated. The presenter pushes data back through showData and
 * setDoctorPresenceStatus, while the fragment reads presenter.surgeon whenever it builds menus or
 * starts another screen. The call and consultation buttons open context menus filled from the
 * surgeon's phones and addresses, and the asking, consultation and review actions first require a
 * verified email.
 */
package cz.alrenex.androidskeleton.ui.fragment

import android.content.Intent
import android.net.Uri
import android.os.Bundle
import android.text.TextUtils
import android.view.ContextMenu
import android.view.LayoutInflater
import android.view.MenuItem
import android.view.View
import android.view.ViewGroup

import com.squareup.picasso.Picasso

import cz.alrenex.androidskeleton.R
import cz.alrenex.androidskeleton.domain.response.`object`.UserObject
import cz.alrenex.androidskeleton.mvp.presenter.AskQuestionPresenter
import cz.alrenex.androidskeleton.mvp.presenter.BeforeAfterGalleryPresenter
import cz.alrenex.androidskeleton.mvp.presenter.DoctorProfilePresenter
import cz.alrenex.androidskeleton.mvp.presenter.DoctorTreatmentsPresenter
import cz.alrenex.androidskeleton.mvp.view.IDoctorProfileView
import cz.alrenex.androidskeleton.ui.activity.base.BaseFragmentActivity
import cz.alrenex.androidskeleton.ui.fragment.base.BaseNucleusFragment
import cz.alrenex.androidskeleton.utils.MixPanelUtils
import cz.alrenex.androidskeleton.utils.Utils
import cz.alrenex.extensions.android.isNullOrEmpty
import cz.alrenex.extensions.android.setVisible

import org.jetbrains.anko.setTextResource

import nucleus.factory.RequiresPresenter

/**
 * Fragment showing the profile of a surgeon.
 */
@RequiresPresenter(DoctorProfilePresenter::class)
class DoctorProfileFragment : BaseNucleusFragment<DoctorProfilePresenter>(), IDoctorProfileView {

    /**
     * Assigned only in onCreateView, so any access before the view is created throws
     * UninitializedPropertyAccessException.
     */
    lateinit var layout: DoctorProfileLayout

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // Runs before onCreateView, so the presenter has the fragment arguments before any layout
        // exists.
        presenter.init(arguments)
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View {
        // The non-null assertion throws if the fragment is attached without a parent container.
        layout = DoctorProfileLayout(container!!)
        return layout.createView()
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        initListeners()
    }

    override fun onCreateContextMenu(menu: ContextMenu, v: View, menuInfo: ContextMenu.ContextMenuInfo?) {
        super.onCreateContextMenu(menu, v, menuInfo)
        // The views are compared by identity; a button is registered for the context menu only
        // inside its own click handler.
        if (v == layout.btnCall) {
            menu.setHeaderTitle(getString(R.string.consultation_choosePhone))
            // Each item id is the phone's index in the list, for example id 1 for the second
            // phone, so onContextItemSelected can read the number back from the same list.
            presenter.surgeon.phones.withIndex().forEach { (i, phone) ->
                menu.add(GROUP_PHONES, i, 0, phone)
            }
        } else if (v == layout.btnConsultation) {
            menu.setHeaderTitle(getString(R.string.consultation_chooseAddress))
            presenter.surgeon.addresses.withIndex().forEach { (i, address) ->
                menu.add(GROUP_CONSULTATIONS, i, 0, "${address.street}, ${address.destination.name}")
            }
        }
    }

    /**
     * Items in the two menus share ids starting at 0, so the group id is what tells a phone choice
     * apart from an address choice.
     */
    override fun onContextItemSelected(item: MenuItem): Boolean {
        when (item.groupId) {
            GROUP_PHONES -> {
                val callIntent = Intent(Intent.ACTION_DIAL)
                // The item id indexes presenter.surgeon.phones, which must still be the list the
                // menu was built from.
                callIntent.data = Uri.parse("tel:" + presenter.surgeon.phones[item.itemId])
                startActivity(callIntent)
            }
            GROUP_CONSULTATIONS -> {
                val address = presenter.surgeon.addresses[item.itemId]
                goToChooseConsultationDateScreen(address)
            }
        }
        // Returns false even when an item was handled, which lets Android's normal menu processing
        // continue.
        return false
    }

    override fun getGAName(): String? = null

    override fun getTitle(): String = ""

    override fun initAB() {
        fragmentActivity.initToolbar()
        baseSettingsAB(true)
    }

    override fun setDoctorPresenceStatus(doctorOnline: Boolean) {
        layout.txtOnline.setVisible(doctorOnline)
    }

    override fun showData(surgeon: UserObject) {
        // Without an avatar, the bundled placeholder drawable is shown instead of a Picasso load.
        if (surgeon.avatar != null) {
            Picasso.with(activity).load(surgeon.avatar.href).into(layout.imgAvatar)
        } else {
            layout.imgAvatar.setImageResource(R.drawable.avatar)
        }
        layout.txtSurgeonName.text = surgeon.name
        layout.txtCertifications.text = Utils.certificationString(surgeon.certifications)
        // Each button is hidden when its list is null or empty, so its context menu is never
        // opened with no items.
        layout.btnCall.setVisible(!surgeon.phones.isNullOrEmpty())
        layout.btnConsultation.setVisible(!surgeon.addresses.isNullOrEmpty())
        // With no reviews object, the rating views keep whatever they showed before.
        if (surgeon.reviews != null) {
            layout.txtRating.text = surgeon.reviews.rating.toString()
            layout.ratingBar.rating = surgeon.reviews.rating
        }
        if (surgeon.response != null) {
            val days = surgeon.response.duration
            val rate = surgeon.response.rate
            // The plural form is chosen by days, and rate and days fill the format arguments; a
            // negative day count hides the text entirely.
            layout.txtReaction.text = resources.getQuantityString(R.plurals.response_count, days, rate, days)
            layout.txtReaction.setVisible(days >= 0)
        }
        // Addresses without a city are skipped and the rest are joined with ", "; a null address
        // list leaves the text null, so the view shows nothing.
        val locations = surgeon.addresses
                ?.filter { it.city != null }
                ?.joinToString { it.city.name }
        layout.txtLocations.text = locations
        if (TextUtils.isEmpty(surgeon.web)) {
            layout.txtWeb.visibility = View.GONE
        } else {
            layout.txtWeb.text = surgeon.web
            layout.txtWeb.setOnClickListener {
                MixPanelUtils.logEvent(layout.context, "Doctor Outlink")
                var url = surgeon.web
                if (!url.startsWith("http://") && !url.startsWith("https://")) {
                    url = "http://${url}"
                }
                val i = Intent(Intent.ACTION_VIEW)
                i.data = Uri.parse(url)
                startActivity(i)
            }

        }
        // A missing reviews object counts as zero reviews, which hides the show-reviews container.
        val reviewsTotal = surgeon.reviews?.total ?: 0
        layout.txtReviewsCount.text = reviewsTotal.toString()
        layout.containerShowReviews.setVisible(reviewsTotal > 0)
        layout.containerPhotos.setVisible(surgeon.isHasImages)
        // The follow state comes from the presenter, not from the surgeon object passed in.
        resolveFollowed(presenter.isDoctorFollowed())
    }

    private fun initListeners() {

        // The menu is registered only for the moment it is shown, so a tap opens it and a long
        // press does not.
        layout.btnCall.setOnClickListener { view ->
            registerForContextMenu(view)
            view.showContextMenu()
            unregisterForContextMenu(view)
        }

        layout.btnConsultation.setOnClickListener { view ->
            if (!presenter.isEmailVerified()) {
                showVerificationDialog()
            } else {
                registerForContextMenu(view)
                view.showContextMenu()
                unregisterForContextMenu(view)
            }
        }

        layout.btnAskQuestion.setOnClickListener {
            if (!presenter.isEmailVerified()) {
                showVerificationDialog()
            } else {
                MixPanelUtils.logEvent(context, "Doctor Demand 1 - Button")
                BaseFragmentActivity.startActivity(activity, AskQuestionFragment.TAG,
                        AskQuestionPresenter.getArguments(presenter.surgeon))
            }
        }

        layout.btnAddReview.setOnClickListener {
            if (!presenter.isEmailVerified()) {
                showVerificationDialog()
            } else {
                MixPanelUtils.logEvent(context, " Review New 1A - Profile")
                BaseFragmentActivity.startActivity(activity, AddReviewFragment.TAG,
                        AddReviewFragment.getArgs(presenter.surgeon))
            }
        }

        layout.btnShowReviews.setOnClickListener {
            goToReviews()
        }

        layout.txtReviews.setOnClickListener {
            goToReviews()
        }

        layout.btnTreatments.setOnClickListener { _ ->
            BaseFragmentActivity.startActivity(activity, DoctorTreatmentsFragment.TAG,
                    DoctorTreatmentsPresenter.createBundle(presenter.surgeon.id))
        }

        layout.btnPhotos.setOnClickListener { _ ->
            BaseFragmentActivity.startActivity(activity, BeforeAfterGalleryFragment.TAG,
                    BeforeAfterGalleryPresenter.getArguments(presenter.surgeon.id))
        }

        layout.txtFollowed.setOnClickListener {
            MixPanelUtils.logEvent(context, "Doctor Follow")
            // The label is not updated here; resolveFollowed runs only from showData, so the new
            // state appears only once showData is called again.
            presenter.onFavoriteToggled()
        }

    }

    /**
     * Shared by the reviews button and the reviews text, so both log the same event and open the
     * same screen.
     */
    private fun goToReviews() {
        MixPanelUtils.logEvent(context, "Review New 1B - Reviews")
        BaseFragmentActivity.startActivity(activity, DoctorReviewsFragment.TAG,
                DoctorReviewsFragment.getArgs(presenter.surgeon))
    }

    private fun goToChooseConsultationDateScreen(address: UserObject.Address) {
        MixPanelUtils.logEvent(context, "Doctor Consultation 1 - Button")
        BaseFragmentActivity.startActivity(activity, ChooseConsultationDateFragment.TAG,
                ChooseConsultationDateFragment.getBundle(presenter.surgeon, address))
    }

    private fun resolveFollowed(followed: Boolean) {
        // The selected state and the label both come from the same flag, so they always agree.
        layout.txtFollowed.isSelected = followed
        layout.txtFollowed.setTextResource(if (followed) R.string.item_following else R.string.item_follow)
    }

    companion object {
        /**
         * Distinct group ids keep the phone menu and the consultation menu apart in
         * onContextItemSelected.
         */
        const val GROUP_PHONES = 10
        const val GROUP_CONSULTATIONS = 11
    }
}
