/*
 * Lists followed patients in a RecyclerView that ButterKnife binds in onCreateView. The presenter
 * supplies the users through showData. The adapter's two callbacks either open a user profile
 * activity or ask the presenter to delete that followed patient.
 */
package cz.alrenex.androidskeleton.ui.fragment

import android.os.Bundle
import android.support.v7.widget.LinearLayoutManager
import android.support.v7.widget.RecyclerView
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup

import butterknife.ButterKnife
import butterknife.InjectView

import cz.alrenex.androidskeleton.R
import cz.alrenex.androidskeleton.domain.model.User
import cz.alrenex.androidskeleton.mvp.presenter.FollowedPatientsPresenter
import cz.alrenex.androidskeleton.mvp.presenter.UserProfilePresenter
import cz.alrenex.androidskeleton.mvp.view.IFollowedPatientsView
import cz.alrenex.androidskeleton.ui.activity.base.BaseFragmentActivity
import cz.alrenex.androidskeleton.ui.adapter.FollowedPatientsAdapter
import cz.alrenex.androidskeleton.ui.fragment.base.BaseNucleusFragment

import nucleus.factory.RequiresPresenter

@RequiresPresenter(FollowedPatientsPresenter::class)
class FollowedPatientsFragment : BaseNucleusFragment<FollowedPatientsPresenter>(), IFollowedPatientsView {

    companion object {
        val TAG = FollowedPatientsFragment::class.java.name
    }

    /**
     * Set by ButterKnife.inject in onCreateView; as it is lateinit, reading it before then throws.
     */
    @InjectView(R.id.list)
    lateinit var list: RecyclerView

    /**
     * The first callback gets a user id and opens that profile; the second passes its argument to
     * the presenter for deletion.
     */
    val adapter = FollowedPatientsAdapter({ openUserProfile(it) }, { presenter.deleteFollowedPatient(it) })

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View? {
        val view = inflater.inflate(R.layout.fragment_followed_patients, container, false)
        ButterKnife.inject(this, view)
        return view
    }

    override fun showData(followedPatients: List<User>) {
        // Adapter and layout manager are reattached on every call, so showData must not run before
        // onCreateView; the users are handed to the adapter last.
        list.adapter = adapter
        list.layoutManager = LinearLayoutManager(context, LinearLayoutManager.VERTICAL, false)
        adapter.setFollowedPatients(followedPatients)
    }

    private fun openUserProfile(userId: Long) {
        BaseFragmentActivity.startActivity(
                activity, UserProfileFragment::class.java.name, UserProfilePresenter.getArguments(userId))
    }

    override fun initAB() = baseSettingsAB(true)

    override fun getTitle(): String = getString(R.string.myProfile_followedSurgeons)
}
