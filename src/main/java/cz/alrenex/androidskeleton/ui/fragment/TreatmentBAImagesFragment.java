/*
 * Shows before/after image pairs in a vertical list and asks the presenter for more pairs as the
 * last row comes into view. onCreate hands the arguments to the presenter, and onCreateView builds
 * the list, adapter and listeners. The presenter then feeds pairs back through setDataToView and
 * toggles the spinner through showProgress. A tapped pair opens a full-screen dialog over a copy
 * of all loaded pairs, starting at that pair.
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
import cz.alrenex.androidskeleton.domain.model.BAHrefContainer;
import cz.alrenex.androidskeleton.mvp.presenter.TreatmentBAImagesPresenter;
import cz.alrenex.androidskeleton.mvp.view.ITreatmentBAImagesView;
import cz.alrenex.androidskeleton.ui.adapter.TreatmentBAImagesAdapter;
import cz.alrenex.androidskeleton.ui.fragment.base.BaseNucleusFragment;
import cz.alrenex.androidskeleton.ui.fragment.dialog.BAImageFullScreenDialogFragment;

import java.util.ArrayList;

import nucleus.factory.RequiresPresenter;

/**
 * Before/after image pairs of one surgeon's treatment, loaded page by page while scrolling; a tap
 * opens the pairs on full screen.
 */
@RequiresPresenter(TreatmentBAImagesPresenter.class)
public class TreatmentBAImagesFragment extends BaseNucleusFragment<TreatmentBAImagesPresenter> implements ITreatmentBAImagesView {

    public static final String TAG = TreatmentBAImagesFragment.class.getName();

    /**
     * @param args made by TreatmentBAImagesPresenter.getArguments
     */
    public static TreatmentBAImagesFragment getInstance(Bundle args) {
        TreatmentBAImagesFragment f = new TreatmentBAImagesFragment();
        f.setArguments(args);
        return f;
    }

    @InjectView(R.id.recycler_treatment_images)
    RecyclerView mRecycler;

    @InjectView(android.R.id.progress)
    ProgressBar mProgress;

    /**
     * Created in onCreateView; onResume, setDataToView and both listeners rely on it being set.
     */
    private TreatmentBAImagesAdapter mAdapter;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The presenter gets its input once per fragment instance, before any view is built.
        getPresenter().init(getArguments());
    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_treatment_ba_images, container, false);
        ButterKnife.inject(this, view);
        final LinearLayoutManager llm = new LinearLayoutManager(getActivity());
        mRecycler.setLayoutManager(llm);
        mAdapter = new TreatmentBAImagesAdapter(getActivity(), new ArrayList<>());
        mAdapter.setOnItemClickListener(item -> {
            // Copies the adapter data so the dialog gets a list that later appends do not change.
            // indexOf finds the tapped pair by equals; for example, tapping the third row gives
            // index 2.
            ArrayList<BAHrefContainer> all = new ArrayList<>(mAdapter.getData());
            BAImageFullScreenDialogFragment.getInstance(all, all.indexOf(item))
                    .show(getChildFragmentManager(), BAImageFullScreenDialogFragment.TAG);
        });
        mRecycler.setAdapter(mAdapter);
        mRecycler.addOnScrollListener(new RecyclerView.OnScrollListener() {
            // The check passes once the last visible position reaches the last index: with 20
            // pairs, row 19 on screen gives 19 >= 19. On an empty list both sides are -1
            // (NO_POSITION and 0 - 1), so it passes there too.
            @Override
            public void onScrolled(RecyclerView recyclerView, int dx, int dy) {
                // The presenter ignores the call while a page is still loading.
                if (llm.findLastVisibleItemPosition() >= llm.getItemCount() - 1
                        && getPresenter().isLoadMoreEnabled()) {
                    getPresenter().loadMore();
                }
            }
        });
        return view;
    }

    @Override
    public void onResume() {
        // Taking the view hands over every pair loaded so far, so what was shown is dropped first.
        mAdapter.getData().clear();
        super.onResume();
    }

    @Override
    protected String getTitle() {
        return getString(R.string.doctorProfile_gallery_title);
    }

    @Override
    protected void initAB() {
        baseSettingsAB(true);
    }

    // ***************************** ITreatmentBAImagesView ************************************* //

    @Override
    public void setDataToView(ArrayList<BAHrefContainer> imageList) {
        // Appends, so each page extends what is shown; this method does not filter duplicates.
        mAdapter.addItems(imageList);
    }

    @Override
    public void showProgress(boolean show) {
        mProgress.setVisibility(show ? View.VISIBLE : View.GONE);
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // After this the bound view fields stay null until views are bound again.
        ButterKnife.reset(this);
    }
}
