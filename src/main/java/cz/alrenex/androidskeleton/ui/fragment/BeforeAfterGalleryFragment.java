/*
 * Lists before/after galleries, with BeforeAfterGalleryPresenter supplying the data. getInstance
 * keeps the caller's bundle as the fragment arguments, and onCreate hands those to the presenter.
 * onCreateView binds and configures the list. The presenter then calls showProgress and
 * setDataToView; the latter installs an adapter whose clicks open the chosen treatment's image
 * screen. Bindings are released in onDestroyView.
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

import com.yqritc.recyclerviewflexibledivider.HorizontalDividerItemDecoration;

import cz.alrenex.androidskeleton.R;
import cz.alrenex.androidskeleton.domain.response.BeforeAfterImagesResponse;
import cz.alrenex.androidskeleton.mvp.presenter.BeforeAfterGalleryPresenter;
import cz.alrenex.androidskeleton.mvp.presenter.TreatmentBAImagesPresenter;
import cz.alrenex.androidskeleton.mvp.view.IBeforeAfterGalleryView;
import cz.alrenex.androidskeleton.ui.adapter.BeforeAfterGalleryAdapter;
import cz.alrenex.androidskeleton.ui.fragment.base.BaseNucleusFragment;

import nucleus.factory.RequiresPresenter;

@RequiresPresenter(BeforeAfterGalleryPresenter.class)
public class BeforeAfterGalleryFragment extends BaseNucleusFragment<BeforeAfterGalleryPresenter> implements IBeforeAfterGalleryView {

    public static final String TAG = BeforeAfterGalleryFragment.class.getName();

    public static BeforeAfterGalleryFragment getInstance(Bundle bundle) {
        BeforeAfterGalleryFragment toReturn = new BeforeAfterGalleryFragment();
        toReturn.setArguments(bundle);
        return toReturn;
    }

    @InjectView(R.id.recycler_before_after)
    RecyclerView mRecycler;

    @InjectView(android.R.id.progress)
    ProgressBar mProgress;

    @Override
    public void onCreate(Bundle bundle) {
        super.onCreate(bundle);
        // Runs after the base onCreate and before any view exists, so the presenter has the
        // arguments before it delivers data.
        getPresenter().init(getArguments());
    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_doctor_before_after, container, false);
        ButterKnife.inject(this, view);

        mRecycler.setLayoutManager(new LinearLayoutManager(getContext()));

        // One small_gap value is used for both divider margins, and the divider is as thick as
        // material_divider_height.
        int margin = (int) getActivity().getResources().getDimension(R.dimen.small_gap);
        mRecycler.addItemDecoration(new HorizontalDividerItemDecoration.Builder(getActivity())
                .margin(margin, margin)
                .size((int) getActivity().getResources().getDimension(R.dimen.material_divider_height))
                .color(getResources().getColor(R.color.light_grey))
                .build());

        return view;
    }

    @Override
    protected String getTitle() {
        return getString(R.string.doctorProfile_gallery_title);
    }

    @Override
    protected void initAB() {
        baseSettingsAB(true);
    }

    @Override
    public void showSnack(String messageFromRetrofitError) {
        // Uses the fragment's root view as the snackbar anchor; getView returns null before
        // onCreateView and after the view is destroyed.
        super.showSnack(getView(), messageFromRetrofitError);
    }

    // ***************************** IBeforeAfterGalleryView ************************************* //

    @Override
    public void setDataToView(BeforeAfterImagesResponse response) {
        // A new adapter is built for each response and replaces whatever the list showed before.
        BeforeAfterGalleryAdapter adapter = new BeforeAfterGalleryAdapter(getContext(), response);
        adapter.setOnItemClickListener(item -> {
            // The surgeon id comes from the presenter and the treatment id from the clicked item;
            // both go into the arguments for TreatmentBAImagesFragment.
            long surgeonId = getPresenter().getSurgeonId();
            long treatmentId = item.getId();
            Bundle args = TreatmentBAImagesPresenter.getArguments(surgeonId, treatmentId);

            getFragmentActivity().replaceFragment(TreatmentBAImagesFragment.getInstance(args), true);
        });

        mRecycler.setAdapter(adapter);
    }

    @Override
    public void showProgress(boolean show) {
        // Exactly one of the list and the progress bar is visible at a time.
        mRecycler.setVisibility(show ? View.GONE : View.VISIBLE);
        mProgress.setVisibility(show ? View.VISIBLE : View.GONE);
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // Nulls the bound views once the hierarchy is gone, so the fragment holds no references to
        // destroyed views.
        ButterKnife.reset(this);
    }
}
