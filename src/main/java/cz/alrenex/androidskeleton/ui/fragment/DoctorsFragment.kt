/*
 * Shows a searchable, paged list of doctors. A tapped doctor opens the profile, question or review
 * screen, chosen by the mode stored in the fragment's arguments. A DoctorsPresenter drives the
 * screen through the IDoctorsView callbacks: it receives query changes from the debounced search
 * field and page requests from the scroll listener, and answers with showProgress, showData,
 * setContinueLoading and onDoctorPresenceChanged. The continueLoading flag is shared by the scroll
 * listener and the presenter: a page request clears it, and only setContinueLoading sets it again.
 * Views are injected in onCreateView, and the list and adapter are built in onViewCreated.
 */
package cz.alrenex.androidskeleton.ui.fragment

import android.content.Intent
import android.os.Bundle
import android.support.v4.app.FragmentActivity
import android.support.v7.widget.LinearLayoutManager
import android.support.v7.widget.RecyclerView
import android.support.v7.widget.Toolbar
import android.view.LayoutInflater
import android.view.MenuItem
import android.view.View
import android.view.ViewGroup
import android.widget.EditText
import android.widget.FrameLayout
import android.widget.ProgressBar
import android.widget.TextView
import butterknife.ButterKnife
import butterknife.InjectView
import com.jakewharton.rxbinding.widget.RxTextView
import com.yqritc.recyclerviewflexibledivider.HorizontalDividerItemDecoration
import cz.alrenex.androidskeleton.R
import cz.alrenex.androidskeleton.domain.model.DoctorPresence
import cz.alrenex.androidskeleton.domain.response.`object`.UserObject
import cz.alrenex.androidskeleton.mvp.presenter.AskQuestionPresenter
import cz.alrenex.androidskeleton.mvp.presenter.DoctorProfilePresenter
import cz.alrenex.androidskeleton.mvp.presenter.DoctorsPresenter
import cz.alrenex.androidskeleton.mvp.view.IDoctorsView
import cz.alrenex.androidskeleton.ui.activity.MainActivity
import cz.alrenex.androidskeleton.ui.activity.base.BaseFragmentActivity
import cz.alrenex.androidskeleton.ui.adapter.DoctorsAdapter
import cz.alrenex.androidskeleton.ui.adapter.base.BaseRecyclerViewAdapter
import cz.alrenex.androidskeleton.ui.fragment.base.BaseNucleusFragment
import cz.alrenex.androidskeleton.utils.MixPanelUtils
import cz.alrenex.androidskeleton.utils.safeUnsubscribe
import cz.alrenex.extensions.android.color
import cz.alrenex.extensions.android.setVisible
import nucleus.factory.RequiresPresenter
import org.jetbrains.anko.bundleOf
import rx.Subscription
import rx.functions.Action1
import java.util.concurrent.TimeUnit

@RequiresPresenter(DoctorsPresenter::class)
class DoctorsFragment : BaseNucleusFragment<DoctorsPresenter>(), IDoctorsView {
    /**
     * Active only between onResume and onPause; every resume creates a new subscription.
     */
    private var searchSubscription: Subscription? = null

    override fun getTitle(): String? = null

    @InjectView(R.id.toolbar_doctor_search)
    lateinit var mToolbar: Toolbar
    @InjectView(R.id.edit_toolbar_doctor_search)
    lateinit var mEditToolbarSearch: EditText
    @InjectView(android.R.id.content)
    lateinit var mContent: FrameLayout
    @InjectView(android.R.id.list)
    lateinit var mRecyclerView: RecyclerView
    @InjectView(android.R.id.empty)
    lateinit var mEmpty: TextView
    @InjectView(android.R.id.progress)
    lateinit var mProgress: ProgressBar

    /**
     * Paging gate. While true, reaching the end of the list requests the next page. It is cleared
     * when a page is requested and restored by the presenter through setContinueLoading.
     */
    private var continueLoading = true


    private lateinit var mAdapter: DoctorsAdapter


    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View? {
        // Passing false leaves attaching the view to the fragment manager. Injecting here fills
        // the view fields before onViewCreated uses them.
        val view = inflater.inflate(R.layout.fragment_doctors, container, false)
        ButterKnife.inject(this, view)
        return view
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        initList()
    }

    override fun onResume() {
        super.onResume()
        // The search toolbar stands in for the activity's action bar while this fragment is
        // resumed; onStop shows the action bar again.
        val ab = fragmentActivity.supportActionBar
        if (ab != null) {
            ab.hide()
        }
        // Skip the initial text emission and wait for typing to settle before querying
        searchSubscription = RxTextView.textChanges(mEditToolbarSearch)
            .skip(1)
            .debounce(500, TimeUnit.MILLISECONDS).subscribe(object : Action1<CharSequence> {
                override fun call(text: CharSequence) {
                    // Receives each settled text. For example, typing "car" quickly produces one
                    // call with "car", 500 ms after the last keystroke.
                    presenter.onQueryChanged(text.toString())
                }
            })// End observable
    }

    override fun onPause() {
        super.onPause()
        // Pairs with the subscription made in onResume, so text typed while paused reaches no
        // presenter.
        if (searchSubscription != null) {
            searchSubscription!!.safeUnsubscribe()
        }
    }

    override fun onStop() {
        // Shows the action bar hidden in onResume before the base class stops.
        val ab = fragmentActivity.supportActionBar
        if (ab != null) {
            ab.show()
        }
        super.onStop()
    }

    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        // Only a successful return from the filters screen, started in initAB, reloads the list;
        // any other result leaves the list unchanged.
        if (requestCode == DoctorsFragment.REQUEST_FILTERS && resultCode == FragmentActivity.RESULT_OK) {
            presenter.determineLocationOrLoadData()
        }
        super.onActivityResult(requestCode, resultCode, data)
    }

    private fun initList() {
        val llm = LinearLayoutManager(activity)
        // The scroll listener casts the layout manager to LinearLayoutManager, so it must stay
        // this type.
        llm.orientation = LinearLayoutManager.VERTICAL
        mRecyclerView.layoutManager = llm

        val dividerDecoration = HorizontalDividerItemDecoration.Builder(activity)
            .size(activity!!.getResources().getDimension(R.dimen.material_divider_height).toInt())
            .color(context!!.color(R.color.light_grey_divider))
            .build()
        mRecyclerView.addItemDecoration(dividerDecoration)
        // Load the next page once the end of the list becomes visible
        mRecyclerView.addOnScrollListener(object : RecyclerView.OnScrollListener() {
            override fun onScrolled(recyclerView: RecyclerView, dx: Int, dy: Int) {
                val lm = recyclerView.getLayoutManager() as LinearLayoutManager
                val visibleItemCount = lm.getChildCount()
                val totalItemCount = lm.getItemCount()
                val pastVisibleItems = lm.findFirstVisibleItemPosition()

                // Example: 10 children attached, first visible position 40, 50 items gives 10 + 40
                // = 50 ≥ 50. That triggers a single loadData(true), and the flag then blocks the
                // repeated scroll events until setContinueLoading(true).
                if (continueLoading && visibleItemCount + pastVisibleItems >= totalItemCount) {
                    presenter.loadData(true)
                    continueLoading = false
                }
            }
        })
        mAdapter = DoctorsAdapter(activity, null, null)
        mRecyclerView.adapter = mAdapter
        mAdapter.setOnItemClickListener(object : BaseRecyclerViewAdapter.OnItemClickListener<UserObject> {
            override fun onItemClick(doctor: UserObject) {
                // getInt returns 0 when the key is absent, so arguments without a mode act as
                // normal mode. If arguments is null, this line throws. A mode other than 0, 1 or 2
                // makes the tap do nothing.
                val chooseMode = arguments!!.getInt(KEY_CHOOSE_MODE)
                if (chooseMode == MODE_CHOOSE_NORMAL) {
                    BaseFragmentActivity.startActivity(activity, DoctorProfileFragment::class.java.name, DoctorProfilePresenter.getArguments(doctor.id), false)
                } else if (chooseMode == MODE_CHOOSE_SEND_MESSAGE) {
                    BaseFragmentActivity.startActivity(activity, AskQuestionFragment::class.java.name, AskQuestionPresenter.getArguments(doctor))
                } else if (chooseMode == MODE_CHOOSE_ADD_REVIEW) {
                    BaseFragmentActivity.startActivity(activity, AddReviewFragment::class.java.name, AddReviewFragment.getArgs(doctor))
                }
            }
        })
    }

    /**
     * The presenter calls this after a page loads. It copies the flag into the adapter's load-more
     * state as well.
     */
    override fun setContinueLoading(canContinueLoading: Boolean) {
        continueLoading = canContinueLoading
        mAdapter.setLoadMoreEnabled(continueLoading)
    }

    override fun onDoctorPresenceChanged(doctorPresence: DoctorPresence) {
        mAdapter.changeDoctorPresence(doctorPresence)
    }

    override fun initAB() {
        // Outside MainActivity, the toolbar gets a back arrow that hands off to the activity's
        // back handling.
        if (activity !is MainActivity) {
            mToolbar.setNavigationIcon(R.drawable.ic_arrow_back_white)
            mToolbar.setNavigationOnClickListener(object : View.OnClickListener {
                override fun onClick(it: View) {
                    activity!!.onBackPressed()
                }
            })
        }
        mToolbar.inflateMenu(R.menu.menu_doctor_search)
        mToolbar.setOnMenuItemClickListener(object : Toolbar.OnMenuItemClickListener {
            override fun onMenuItemClick(item: MenuItem): Boolean {
                when (item.itemId) {
                    R.id.action_filters -> {
                        MixPanelUtils.logEvent(context,"Doctors Filter")
                        // Started for a result so that onActivityResult can reload the list after
                        // the filters change.
                        BaseFragmentActivity.startActivityForResult(activity, DoctorsFiltersFragment::class.java.name, DoctorsFragment.REQUEST_FILTERS)
                    }
                    else -> {
                    }
                }
                // Returns false for every item, including the filters item.
                return false
            }
        })
    }

    override fun showProgress(show: Boolean) {
        // Progress and content are shown in turn, never together.
        mProgress.setVisible(show)
        mContent.setVisible(!show)
    }

    override fun showData(surgeons: List<UserObject>, query: String, scrollToTop: Boolean) {
        // The query reaches the adapter before the data, and both are set before
        // notifyDataSetChanged rebinds the rows. The empty view appears only for an empty list,
        // for example a query with no matches.
        mRecyclerView.invalidate()
        mAdapter.setQuery(query)
        mAdapter.setData(surgeons)
        mAdapter.notifyDataSetChanged()
        if (scrollToTop) {
            mRecyclerView.smoothScrollToPosition(0)
        }
        mEmpty.setVisible(surgeons.isEmpty())
    }

    companion object {

        val TAG = DoctorsFragment::class.java.name

        /**
         * Request code that onActivityResult matches to recognise the result from the filters
         * screen.
         */
        const val REQUEST_FILTERS = 45
        const val KEY_CHOOSE_MODE = "choose_mode"

        /**
         * Modes stored under KEY_CHOOSE_MODE and compared in onItemClick to pick the screen a tap
         * opens.
         */
        @JvmField val MODE_CHOOSE_NORMAL = 0
        @JvmField val MODE_CHOOSE_SEND_MESSAGE = 1
        @JvmField val MODE_CHOOSE_ADD_REVIEW = 2

        @JvmStatic
        fun getArgs(mode: Int): Bundle {
            return bundleOf(KEY_CHOOSE_MODE to mode)
        }
    }
}
