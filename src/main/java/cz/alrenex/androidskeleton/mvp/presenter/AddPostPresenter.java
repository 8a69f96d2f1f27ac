/*
 * Presenter for the new-discussion screen. It holds the chosen treatment and a list of image
 * hrefs, sends them with a title and body through the API interactor on an IO thread, and handles
 * the result on the main thread. The progress flag and the last response live in the presenter,
 * not the view, so onTakeView replays both when a view attaches again. treatmentChosen must run
 * before ask, because ask only logs when no treatment is set.
 */
package cz.alrenex.androidskeleton.mvp.presenter;

import android.app.Application;
import android.os.Bundle;
import android.os.Handler;
import android.util.Log;

import cz.alrenex.androidskeleton.App;
import cz.alrenex.androidskeleton.domain.model.Treatment;
import cz.alrenex.androidskeleton.domain.response.StartDiscussionResponse;
import cz.alrenex.androidskeleton.interactor.IApiInteractor;
import cz.alrenex.androidskeleton.interactor.IDatabaseInteractor;
import cz.alrenex.androidskeleton.mvp.view.IAddPostView;
import cz.alrenex.androidskeleton.utils.MixPanelUtils;
import cz.alrenex.androidskeleton.utils.Utils;

import java.util.ArrayList;
import java.util.List;

import javax.inject.Inject;

import nucleus.presenter.RxPresenter;

import retrofit.RetrofitError;

import rx.android.schedulers.AndroidSchedulers;
import rx.schedulers.Schedulers;

public class AddPostPresenter extends RxPresenter<IAddPostView> {
    public static final String TAG = AddPostPresenter.class.getName();

    @Inject
    IDatabaseInteractor mDatabaseInteractor;
    @Inject
    IApiInteractor mApiInteractor;
    @Inject
    Application mApp;
    /**
     * Set only by treatmentChosen; it gates both ask and continueEnabled.
     */
    Treatment mChosenTreatment;

    private boolean mShowProgress = false;
    /**
     * Stays non-null after a successful send, so every later view attach re-delivers
     * onDiscussionSent.
     */
    private StartDiscussionResponse mResponse = null;
    private ArrayList<String> mSelectedImagesHrefs;

    @Override
    protected void onCreate(Bundle savedState) {
        super.onCreate(savedState);
        App.getAppComponent().inject(this);
        // Created here, so addHref, removeHref and ask depend on onCreate having run first.
        mSelectedImagesHrefs = new ArrayList<>();
    }

    @Override
    protected void onTakeView(IAddPostView view) {
        super.onTakeView(view);
        if (mChosenTreatment != null) {
            // Posted to the current thread's looper, so the name is applied after the attach call
            // returns rather than inside it.
            new Handler().post(() -> view.showTreatmentName(mChosenTreatment.getName()));
        }
        showProgress();
        // Replays a success that arrived while no view was attached.
        if (mResponse != null) onDiscussionSent();

    }

    private void showProgress() {
        if (getView() != null) getView().showProgress(mShowProgress);
    }

    public void ask(String title, String body) {
        if (mChosenTreatment == null) {
            Log.e(TAG, "Chosen treatment cannot be null!");
        } else {
            mShowProgress = true;
            showProgress();
            // The href list is passed by reference to the interactor together with the treatment
            // id.
            mApiInteractor.startDiscussion(mChosenTreatment.getId(), title, body, mSelectedImagesHrefs)
                          .subscribeOn(Schedulers.io())
                          .observeOn(AndroidSchedulers.mainThread())
                          .subscribe(this::onSuccess, this::onFailure);
        }
    }

    private void onFailure(Throwable throwable) {
        RetrofitError retrofitError = (RetrofitError) throwable;
        if (retrofitError != null && getView() != null) {
            getView().showSnack(Utils.getMessageFromRetrofitError(retrofitError));
        }
        // The progress flag is cleared even without a view, so the next attach shows progress off.
        mShowProgress = false;
        showProgress();
    }

    private void onSuccess(StartDiscussionResponse response) {
        MixPanelUtils.logEvent(mApp, "Discussion New 2 - Send");
        mShowProgress = false;
        showProgress();
        // Stored before notifying, because onDiscussionSent reads the field rather than a
        // parameter.
        mResponse = response;
        onDiscussionSent();
    }

    private void onDiscussionSent() {
        if (getView() != null) getView().onDiscussionSent(mResponse.isModerated());
    }

    public void addHref(String href) {
        mSelectedImagesHrefs.add(href);
    }

    public void removeHref(String tag) {
        // Removes the first equal string, if any; an absent tag changes nothing.
        mSelectedImagesHrefs.remove(tag);
    }

    public List<String> getImageHrefs() {
        return mSelectedImagesHrefs;
    }

    public void treatmentChosen(Object item) {
        // The item must be a Treatment; the cast runs before the view is touched.
        mChosenTreatment = (Treatment) item;
        if (getView() != null) getView().showTreatmentName(mChosenTreatment.getName());
    }

    public boolean continueEnabled() {
        return mChosenTreatment != null;
    }
}
