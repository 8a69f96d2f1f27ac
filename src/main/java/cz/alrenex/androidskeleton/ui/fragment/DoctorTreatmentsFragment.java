/*
 * Shows a surgeon's treatments in a vertical list, driven by a Nucleus presenter. onCreate hands
 * the fragment arguments to the presenter before any view exists. onCreateView inflates the
 * layout, binds the list and progress bar, and gives the list a linear layout manager. The
 * presenter then drives the screen through IDoctorTreatmentsView with showProgress and showData,
 * and onDestroyView unbinds the views.
 */
package cz.alrenex.androidskeleton.ui.fragment;

import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ProgressBar;

import butterknife.ButterKnife;
import butterknife.InjectView;

import cz.alrenex.androidskeleton.R;
import cz.alrenex.androidskeleton.domain.response.object.TreatmentObject;
import cz.alrenex.androidskeleton.mvp.presenter.DoctorTreatmentsPresenter;
import cz.alrenex.androidskeleton.mvp.view.IDoctorTreatmentsView;
import cz.alrenex.androidskeleton.ui.adapter.TreatmentAdapter;
import cz.alrenex.androidskeleton.ui.fragment.base.BaseNucleusFragment;

import java.util.List;

import nucleus.factory.RequiresPresenter;

/**
 * Treatments a surgeon offers; the surgeon's id comes in arguments made by
 * DoctorTreatmentsPresenter.createBundle.
 */
@RequiresPresenter(DoctorTreatmentsPresenter.class)
public class DoctorTreatmentsFragment extends BaseNucleusFragment<DoctorTreatmentsPresenter> implements IDoctorTreatmentsView {

    public static final String TAG = DoctorTreatmentsFragment.class.getName();

    @InjectView(R.id.recycler_treatments)
    RecyclerView mRecycler;

    @InjectView(android.R.id.progress)
    ProgressBar mProgress;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The presenter is set up from the arguments on every creation of the fragment, before any
        // view exists, so it knows whose treatments to load.
        getPresenter().init(getArguments());
    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_doctor_treatments, container, false);
        // Binding must come before the layout manager is set, because mRecycler stays null until
        // inject fills it.
        ButterKnife.inject(this, view);
        mRecycler.setLayoutManager(new LinearLayoutManager(getActivity()));
        return view;
    }

    @Override
    protected String getTitle() {
        return getString(R.string.doctorProfile_button_procedures);
    }

    @Override
    protected void initAB() {
        baseSettingsAB(true);
    }

    // ***************************** IDoctorTreatmentsView ************************************* //

    @Override
    public void showData(List<TreatmentObject> treatments) {
        // A new adapter is built for each list delivered, replacing the earlier one rather than
        // updating it.
        mRecycler.setAdapter(new TreatmentAdapter(getActivity(), treatments));
    }

    @Override
    public void showProgress(boolean show) {
        // List and progress bar are swapped so that exactly one is visible: show true hides the
        // list and shows the bar, and false does the reverse.
        mRecycler.setVisibility(show ? View.GONE : View.VISIBLE);
        mProgress.setVisibility(show ? View.VISIBLE : View.GONE);
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // Nulls the bound views once the view is destroyed, so the fragment keeps no reference to
        // the old view hierarchy.
        ButterKnife.reset(this);
    }
}
