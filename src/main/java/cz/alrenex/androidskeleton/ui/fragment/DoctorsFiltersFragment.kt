/*
 * Shows location and treatment filter buttons for a doctor search and opens a search screen when
 * one is tapped. A click logs an analytics event, picks data type 10 or 11, and pushes a
 * SearchFragment with this fragment as its target. A chosen item comes back through onItemChosen
 * to the presenter, and showFilters writes non-empty area and treatment strings onto the buttons.
 * Pressing back marks the activity result as OK.
 */
package cz.alrenex.androidskeleton.ui.fragment

import android.app.Activity
import android.os.Bundle
import android.text.TextUtils
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.TextView

import butterknife.ButterKnife
import butterknife.InjectView
import butterknife.OnClick

import cz.alrenex.androidskeleton.R
import cz.alrenex.androidskeleton.mvp.presenter.DoctorsFiltersPresenter
import cz.alrenex.androidskeleton.mvp.presenter.SearchPresenter
import cz.alrenex.androidskeleton.mvp.view.IDoctorsFiltersView
import cz.alrenex.androidskeleton.ui.fragment.base.BaseNucleusFragment
import cz.alrenex.androidskeleton.utils.MixPanelUtils

import nucleus.factory.RequiresPresenter

@RequiresPresenter(DoctorsFiltersPresenter::class)
class DoctorsFiltersFragment : BaseNucleusFragment<DoctorsFiltersPresenter>(), IDoctorsFiltersView, ISearchListener {

    @InjectView(R.id.btn_doctor_filters_location)
    lateinit var mBtnLocation: TextView

    @InjectView(R.id.btn_doctor_filters_treatment)
    lateinit var mBtnTreatment: TextView

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View {
        val view = inflater.inflate(R.layout.fragment_doctors_filters, container, false)
        // Must run before either button field is read, because the lateinit fields throw until the
        // view injector sets them.
        ButterKnife.inject(this, view)
        return view
    }

    @OnClick(R.id.btn_doctor_filters_location, R.id.btn_doctor_filters_treatment)
    fun onFilterClicked(view: View) {
        val dataType: Int
        when (view.id) {
            R.id.btn_doctor_filters_location -> {
                MixPanelUtils.logEvent(context, "Search Doctors Location")
                dataType = 10
            }
            R.id.btn_doctor_filters_treatment -> {
                MixPanelUtils.logEvent(context, "Search Doctors Treatment")
                dataType = 11
            }
            else -> throw RuntimeException("Invalid view ID")
        }
        // Data type 10 (location) or 11 (treatment) goes into the SearchFragment arguments to
        // pick the search mode.
        val fragment = SearchFragment.newInstance(SearchPresenter.getArguments(dataType))
        // Both buttons use the same request code 9, so it cannot tell location from treatment; the
        // data type in the arguments does.
        fragment.setTargetFragment(this, PICK_TREATMENT_REQUEST_CODE)
        fragmentActivity.replaceFragment(fragment, true)
    }

    override fun onBackPressed(): Boolean {
        if (activity != null) {
            // RESULT_OK is set whether or not a filter changed, before the base class handles the
            // back press.
            activity?.setResult(Activity.RESULT_OK)
        }
        return super.onBackPressed()
    }

    override fun getTitle(): String {
        return getString(R.string.filters_title)
    }

    override fun initAB() {
        baseSettingsAB(true)
    }

    override fun onItemChosen(item: Any) {
        // The presenter decides what the item means for the current filter.
        presenter.onItemChosen(item)
    }

    override fun showFilters(area: String?, treatment: String?) {
        // A null or empty value leaves the button's existing label unchanged rather than blanking
        // it.
        if (!TextUtils.isEmpty(area)) {
            mBtnLocation.text = area
        }

        if (!TextUtils.isEmpty(treatment)) {
            mBtnTreatment.text = treatment
        }
    }

    companion object {
        private const val PICK_TREATMENT_REQUEST_CODE = 9
    }
}
