/*
 * Shows a settings screen with a spinner of the presenter's languages and sends the user's pick
 * back to the presenter. onCreateView inflates the layout and binds the spinner. onViewCreated
 * then fills the adapter, selects the stored choice and attaches the listener. The binding must
 * therefore happen before the adapter step.
 */
package cz.alrenex.androidskeleton.ui.fragment

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.AdapterView
import android.widget.ArrayAdapter
import android.widget.Spinner

import butterknife.ButterKnife
import butterknife.InjectView

import cz.alrenex.androidskeleton.R
import cz.alrenex.androidskeleton.mvp.presenter.SettingsPresenter
import cz.alrenex.androidskeleton.mvp.view.ISettingsView
import cz.alrenex.androidskeleton.ui.fragment.base.BaseNucleusFragment

import nucleus.factory.RequiresPresenter

@RequiresPresenter(SettingsPresenter::class)
class SettingsFragment : BaseNucleusFragment<SettingsPresenter>(), ISettingsView {

    companion object {
        val TAG = SettingsFragment::class.java.name
    }

    @InjectView(R.id.spinner_languages)
    lateinit var spinnerLanguages: Spinner
    lateinit var adapter : ArrayAdapter<String>
    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View? {
        val root = inflater.inflate(R.layout.fragment_settings, container, false)
        // This must run before onViewCreated reads spinnerLanguages; otherwise the lateinit
        // property is still uninitialized.
        ButterKnife.inject(this, root)

        return root
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        adapter = ArrayAdapter(context, android.R.layout.simple_spinner_dropdown_item, presenter.getLanguages())
        adapter.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item)
        spinnerLanguages.adapter = adapter
        // The presenter's position indexes into the same getLanguages() list that backs the
        // adapter.
        spinnerLanguages.setSelection(presenter.getPositionForChosenLanguage())

        spinnerLanguages.onItemSelectedListener = object : AdapterView.OnItemSelectedListener {
            override fun onNothingSelected(adapterView: AdapterView<*>?) {}

            override fun onItemSelected(adapterView: AdapterView<*>?, parent: View?, position: Int, id: Long) {
                // This makes a fresh getLanguages() call, so the position maps to the right
                // language only while that list keeps the adapter's order.
                presenter.setChosenLanguage(presenter.getLanguages()[position])
            }
        }
    }



    override fun getTitle(): String = getString(R.string.myProfile_settings)

    override fun initAB() {
        baseSettingsAB(true)
    }
}
