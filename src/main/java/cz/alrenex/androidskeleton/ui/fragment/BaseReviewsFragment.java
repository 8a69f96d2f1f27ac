/*
 * Base for screens that list reviews in a paged RecyclerView; the subclass supplies the presenter
 * type and loadMore. After binding in onCreateView, onViewCreated builds the list: a layout
 * manager, a divider, an end-of-list scroll trigger, and an adapter whose item clicks open the
 * review detail screen. The presenter drives the view through IReviewsView. showProgress swaps the
 * spinner with the content, showData replaces the adapter's data, and setContinueLoading re-arms
 * the scroll trigger.
 */
package cz.alrenex.androidskeleton.ui.fragment;

import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

import butterknife.ButterKnife;
import butterknife.InjectView;

import com.yqritc.recyclerviewflexibledivider.HorizontalDividerItemDecoration;

import cz.alrenex.androidskeleton.R;
import cz.alrenex.androidskeleton.domain.response.object.ReviewListObject;
import cz.alrenex.androidskeleton.domain.response.object.UserObject;
import cz.alrenex.androidskeleton.mvp.presenter.ReviewDetailPresenter;
import cz.alrenex.androidskeleton.mvp.view.IReviewsView;
import cz.alrenex.androidskeleton.ui.adapter.ReviewsAdapter;
import cz.alrenex.androidskeleton.ui.fragment.base.BaseNucleusFragment;

import java.util.List;

import nucleus.presenter.RxPresenter;

public abstract class BaseReviewsFragment<T extends RxPresenter> extends BaseNucleusFragment<T> implements IReviewsView {

    public static final String KEY_DOCTOR_OBJECT = "doctor_object";
    public static final String TAG = BaseReviewsFragment.class.getName();

    @InjectView(android.R.id.content)
    FrameLayout mContent;

    @InjectView(android.R.id.list)
    RecyclerView mRecyclerView;

    @InjectView(android.R.id.empty)
    TextView mEmpty;

    @InjectView(android.R.id.progress)
    ProgressBar mProgress;

    private ReviewsAdapter mAdapter;

    /**
     * Guards the scroll trigger so that loadMore fires once per page. It stays false until
     * setContinueLoading(true) is called.
     */
    private boolean continueLoading = true;

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_list_reviews, container, false);
        ButterKnife.inject(this, view);
        return view;
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        initList();
    }

    // *********************************** Init Functions ***************************************** //

    private void initList() {
        LinearLayoutManager llm = new LinearLayoutManager(getActivity());
        llm.setOrientation(LinearLayoutManager.VERTICAL);
        mRecyclerView.setLayoutManager(llm);

        // Passes icon_text_item_inset and 0 as the divider's two margins, and uses
        // material_divider_height as its thickness.
        mRecyclerView.addItemDecoration(new HorizontalDividerItemDecoration.Builder(getActivity())
                .margin(((int) getActivity().getResources().getDimension(R.dimen.icon_text_item_inset)), 0)
                .size((int) getActivity().getResources().getDimension(R.dimen.material_divider_height))
                .color(getResources().getColor(R.color.light_grey))
                .build());

        mRecyclerView.addOnScrollListener(new RecyclerView.OnScrollListener() {
            @Override
            public void onScrolled(RecyclerView recyclerView, int dx, int dy) {
                LinearLayoutManager layManager = (LinearLayoutManager) recyclerView.getLayoutManager();
                int visibleItemCount = layManager.getChildCount();
                int totalItemCount = layManager.getItemCount();
                int pastVisibleItems = layManager.findFirstVisibleItemPosition();

                if (continueLoading) {
                    // Fires when the last adapter position is on screen. For example, with 20
                    // items, 5 children attached and the first visible at position 15, 5 + 15 = 20
                    // >= 20, so loadMore is called.
                    if ((visibleItemCount + pastVisibleItems) >= totalItemCount) {
                        loadMore();
                        // Cleared right after the call, so further scroll events before the next
                        // page arrives don't request it again.
                        continueLoading = false;
                    }
                }
            }
        });

        // The adapter starts with null data, and rows arrive only through showData. The third
        // argument is true only when this instance is a DoctorReviewsFragment.
        mAdapter = new ReviewsAdapter(getActivity(), null, this instanceof DoctorReviewsFragment);
        mAdapter.setOnItemClickListener(item -> {
            Bundle bundle = ReviewDetailPresenter.createBundle(item.getId());
            getFragmentActivity().replaceFragment(ReviewDetailFragment.getInstance(bundle));
        });
        mRecyclerView.setAdapter(mAdapter);
    }

    @Override
    public void setContinueLoading(boolean continueLoad) {
        continueLoading = continueLoad;
        // The adapter may not exist yet if this is called before initList has run in
        // onViewCreated. The flag is still recorded, and the scroll listener reads it.
        if (mAdapter != null)
            mAdapter.setLoadMoreEnabled(continueLoading);
    }

    protected abstract void loadMore();

    // *********************************** Getters & Setters ***************************************** //

    protected UserObject getDoctor() {
        // Returns null when no doctor was put under KEY_DOCTOR_OBJECT.
        return getArguments().getParcelable(KEY_DOCTOR_OBJECT);
    }

    @Override
    protected void initAB() {
        baseSettingsAB(true);
    }

    @Override
    public String getGAName() {
        return null;
    }

    // *********************************** IReviewsView ***************************************** //

    @Override
    public void showData(List<ReviewListObject> reviews, boolean showMore) {
        // The empty text is shown only when the given list has no reviews. The adapter's data is
        // replaced with this list, not appended to.
        if (reviews.isEmpty())
            mEmpty.setVisibility(View.VISIBLE);
        else
            mEmpty.setVisibility(View.GONE);

        mRecyclerView.invalidate();
        mAdapter.setData(reviews);
        mAdapter.notifyDataSetChanged();

        // A fresh load (showMore false) jumps back to the top; when showMore is true, the scroll
        // position is kept.
        if (!showMore)
            mRecyclerView.smoothScrollToPosition(0);
    }

    @Override
    public void showProgress(boolean show) {
        mProgress.setVisibility(show ? View.VISIBLE : View.GONE);
        mContent.setVisibility(show ? View.GONE : View.VISIBLE);
    }
}
