/*
 * Searches while the user types and returns the picked result to the fragment that opened this
 * one. The presenter is set up from the arguments in onCreate and owns the query. The view shows
 * that query, then feeds each later text change back to the presenter once typing has paused for
 * 300 ms. Results arrive through showData and get a click listener that hands the item over and
 * leaves.
 */
package cz.alrenex.androidskeleton.ui.fragment;

import android.content.Context;
import android.os.Bundle;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.inputmethod.InputMethodManager;
import android.widget.EditText;
import android.widget.ProgressBar;

import butterknife.InjectView;

import com.jakewharton.rxbinding.widget.RxTextView;

import cz.alrenex.androidskeleton.R;
import cz.alrenex.androidskeleton.mvp.presenter.SearchPresenter;
import cz.alrenex.androidskeleton.mvp.view.ISearchView;
import cz.alrenex.androidskeleton.ui.adapter.SearchAdapter;
import cz.alrenex.androidskeleton.ui.fragment.base.BaseNucleusFragment;

import java.util.List;
import java.util.concurrent.TimeUnit;

import nucleus.factory.RequiresPresenter;

import rx.Subscription;
import rx.android.schedulers.AndroidSchedulers;

/**
 * Searches destinations or treatments (the kind is in the arguments from
 * SearchPresenter.getArguments) and hands the chosen one to the target fragment, an
 * ISearchListener, then goes back to it.
 */
@RequiresPresenter(SearchPresenter.class)
public class SearchFragment extends BaseNucleusFragment<SearchPresenter> implements ISearchView {

    public static final String TAG = SearchFragment.class.getName();

    @InjectView(R.id.edit_search) EditText mEditSearch;
    @InjectView(R.id.list) RecyclerView mList;
    @InjectView(R.id.progress) ProgressBar mProgress;

    /**
     * Created in onViewCreated and unsubscribed in onDestroyView, so each view has exactly one
     * live text listener.
     */
    private Subscription mQuerySubscription;

    /**
     * The arguments are set before the fragment is attached, so onCreate can pass them to the
     * presenter.
     */
    public static SearchFragment newInstance(Bundle args) {
        SearchFragment fragment = new SearchFragment();
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        getPresenter().init(getArguments());
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        return inflater.inflate(R.layout.fragment_search, container, false);
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        mList.setLayoutManager(new LinearLayoutManager(getContext()));
        // A recreated view shows the query the presenter still holds.
        mEditSearch.setText(getPresenter().getQuery());
        // The first emission is the text just set, which the presenter already searches for.
        mQuerySubscription = RxTextView.textChanges(mEditSearch)
                .skip(1)
                .debounce(300, TimeUnit.MILLISECONDS)
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(query -> {
                    // A 300 ms pause yields one reload with the latest text; typing "knee" quickly
                    // gives one search for "knee", not four. debounce delivers on its own timer
                    // thread, so observeOn brings the value back to the main thread before the
                    // presenter is called.
                    getPresenter().setQuery(query.toString());
                    getPresenter().loadData();
                });
    }

    @Override
    public void onDestroyView() {
        // Unsubscribed before the views go away, so a pending debounced query cannot reach the
        // presenter afterwards.
        mQuerySubscription.unsubscribe();
        super.onDestroyView();
    }

    @Override
    @SuppressWarnings("unchecked")
    public void showData(List<?> response, String query) {
        // The element type depends on the search kind and is known only at runtime, so the list is
        // cast to a list of Object; the query is handed to the adapter as well.
        SearchAdapter<Object> adapter = new SearchAdapter<>(getContext(), (List<Object>) response, query);
        adapter.setOnItemClickListener(this::onItemChosen);
        mList.setAdapter(adapter);
    }

    @Override
    public void showProgress(boolean show) {
        mProgress.setVisibility(show ? View.VISIBLE : View.GONE);
    }

    /**
     * The target fragment must implement ISearchListener; any other target fails with a cast
     * error.
     */
    private void onItemChosen(Object item) {
        ((ISearchListener) getTargetFragment()).onItemChosen(item);
        // The keyboard is closed through the field's window token before going back, so it does
        // not stay open over the previous screen.
        InputMethodManager imm = (InputMethodManager) getActivity().getSystemService(Context.INPUT_METHOD_SERVICE);
        imm.hideSoftInputFromWindow(mEditSearch.getWindowToken(), 0);
        pressBack();
    }

    @Override
    protected String getTitle() {
        return getString(R.string.search_title);
    }

    @Override
    protected void initAB() {
        baseSettingsAB(true);
    }
}
