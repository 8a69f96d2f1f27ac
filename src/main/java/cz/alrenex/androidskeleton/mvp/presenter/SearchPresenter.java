/*
 * Loads the list for a search screen. The list type is taken from the bundle: type 10 fetches
 * destinations from the API, and type 11 reads treatments from the database, both filtered by the
 * current query. The loaded list, the query and a progress flag live in the presenter, so a
 * reattached view gets its spinner state back. It also either gets the cached list or triggers the
 * first load. init must run before the first view attaches, because onTakeView may call loadData
 * at once.
 */
package cz.alrenex.androidskeleton.mvp.presenter;

import android.os.Bundle;

import cz.alrenex.androidskeleton.App;
import cz.alrenex.androidskeleton.domain.response.base.DataResponse;
import cz.alrenex.androidskeleton.interactor.IApiInteractor;
import cz.alrenex.androidskeleton.interactor.IDatabaseInteractor;
import cz.alrenex.androidskeleton.interactor.ISpInteractor;
import cz.alrenex.androidskeleton.mvp.view.ISearchView;

import java.util.List;

import javax.inject.Inject;

import nucleus.presenter.RxPresenter;

import rx.android.schedulers.AndroidSchedulers;
import rx.schedulers.Schedulers;

public class SearchPresenter extends RxPresenter<ISearchView> {

    public static final String TAG = SearchPresenter.class.getName();

    public static final String KEY_DATA_TYPE = "data_type";
    /**
     * Null until the first successful load; onTakeView uses null to decide whether to load.
     */
    private List<?> mData;
    /**
     * Starts empty, so the first load asks for an empty query.
     */
    private String mQuery = "";
    private int mDataType;
    /**
     * Set at the start of loading and cleared on success or failure, letting a reattached view
     * resume the spinner.
     */
    private boolean mShowProgress;

    @Inject IApiInteractor mApiInteractor;
    @Inject ISpInteractor mSpInteractor;
    @Inject IDatabaseInteractor mDatabaseInteractor;

    public static Bundle getArguments(int dataType) {
        Bundle b = new Bundle();
        b.putInt(KEY_DATA_TYPE, dataType);
        return b;
    }

    /**
     * Without a stored type the int defaults to 0, which matches no case in loadData.
     */
    public void init(Bundle args) {
        mDataType = args.getInt(KEY_DATA_TYPE);
    }

    @Override
    protected void onCreate(Bundle savedState) {
        super.onCreate(savedState);
        App.getAppComponent().inject(this);
    }

    @Override
    protected void onTakeView(ISearchView view) {
        super.onTakeView(view);
        if (mShowProgress){
            view.showProgress(true);
        }
        // An empty list that has already loaded counts as loaded and is shown again, not fetched.
        if (mData == null) {
            loadData();
        } else {
            updateView();
        }
    }

    private void updateView() {
        if (getView() != null){
            getView().showData(mData, mQuery);
        }
    }


    /**
     * Types other than 10 and 11 start no load, so the progress flag stays true. add() registers
     * the API subscription with the presenter so it can be unsubscribed with it.
     */
    public void loadData() {
        if (getView() != null) {
            getView().showProgress(true);
        }
        mShowProgress = true;
        switch (mDataType) {
            case 10:
                add(mApiInteractor.getDestinations(mQuery)
                        .subscribeOn(Schedulers.newThread())
                        .observeOn(AndroidSchedulers.mainThread())
                        .map(DataResponse::getData)
                        .subscribe(this::onDataLoaded, this::onDataLoadFailed));
                break;
            case 11:
                // The database branch runs synchronously on the calling thread and finishes before
                // loadData returns.
                onDataLoaded(mDatabaseInteractor.getTreatments(mQuery));
                break;
        }
    }

    private void onDataLoaded(List<?> data) {
        mShowProgress = false;
        mData = data;
        if (getView() != null) {
            getView().showProgress(false);
        }
        updateView();
    }

    /**
     * A failure hides progress but keeps any previously loaded list and shows no message.
     */
    private void onDataLoadFailed(Throwable throwable) {
        mShowProgress = false;
        if(getView() != null) {
            getView().showProgress(false);
        }
    }

    /**
     * Changing the query does not reload by itself; the caller must call loadData afterwards.
     */
    public void setQuery(String query) {
        mQuery = query;
    }

    public String getQuery() {
        return mQuery;
    }
}
