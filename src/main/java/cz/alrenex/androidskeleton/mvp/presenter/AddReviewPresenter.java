/*
 * Presenter for a multi-step review form. On creation it fetches the review criteria from the API.
 * Across the steps it collects the treatment, price, currency, title, satisfaction, per-criterion
 * ratings, text and image hrefs. onDoneClicked then posts them as one PostReviewRequest for a
 * doctor. Network work runs on an IO thread and the results arrive on the main thread. The
 * progress flag and the loaded criteria stay in the presenter, so onTakeView replays them for a
 * newly attached view.
 */
package cz.alrenex.androidskeleton.mvp.presenter;

import android.os.Bundle;
import android.os.Handler;

import cz.alrenex.androidskeleton.App;
import cz.alrenex.androidskeleton.domain.model.Treatment;
import cz.alrenex.androidskeleton.domain.request.PostReviewRequest;
import cz.alrenex.androidskeleton.domain.response.ReviewCriteriaResponse;
import cz.alrenex.androidskeleton.domain.response.object.ReviewCriterionObject;
import cz.alrenex.androidskeleton.interactor.IApiInteractor;
import cz.alrenex.androidskeleton.interactor.ISpInteractor;
import cz.alrenex.androidskeleton.mvp.presenter.base.BaseRxPresenter;
import cz.alrenex.androidskeleton.mvp.view.IAddReviewView;
import cz.alrenex.androidskeleton.utils.Utils;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import javax.inject.Inject;

import retrofit.RetrofitError;

import rx.android.schedulers.AndroidSchedulers;
import rx.schedulers.Schedulers;

public class AddReviewPresenter extends BaseRxPresenter<IAddReviewView> {
    public static final String TAG = AddReviewPresenter.class.getName();

    @Inject
    IApiInteractor mApiInteractor;
    @Inject
    ISpInteractor mSpInteractor;

    List<ReviewCriterionObject> mCriteria;
    private boolean mShowProgress;
    /**
     * -1 means not chosen yet; continueEnabled needs a value above -1.
     */
    private int mChosenSatisfaction = -1;
    /**
     * Keyed by criterion index and sent as-is in the request; a repeated index overwrites its
     * earlier rating.
     */
    private Map<Integer, Integer> mChosenRatings = new HashMap<>();
    private String mChosenPrice;
    private String mChosenCurrency;
    private Treatment mChosenTreatment;
    private String mChosenTitle;
    private String mChosenText;
    private ArrayList<String> mSelectedImagesHrefs;

    @Override
    protected void onCreate(Bundle savedState) {
        super.onCreate(savedState);
        App.getAppComponent().inject(this);
        // The fetch starts only if the criteria are not already held.
        if (mCriteria == null) {
            loadReviewCriteria();
        }

        mSelectedImagesHrefs = new ArrayList<>();
    }

    @Override
    protected void onTakeView(IAddReviewView view) {
        super.onTakeView(view);
        // Replays a request still in flight from before the view was attached.
        if (mShowProgress) view.showProgress(true);
        // Re-renders the criteria together with the ratings chosen so far.
        if (mCriteria != null) updateRatings();
        if (mChosenTreatment != null) {
            new Handler().post(() -> view.showTreatmentName(mChosenTreatment.getName()));
        }
    }

    public void loadReviewCriteria() {
        // Progress is shown before the request is subscribed, so it is visible for the whole call.
        if (getView() != null) getView().showProgress(true);
        mShowProgress = true;
        mApiInteractor.getReviewCriteria()
                      .subscribeOn(Schedulers.io())
                      .observeOn(AndroidSchedulers.mainThread())
                      .subscribe(this::onDataLoaded, this::onError);

    }

    private void onDataLoaded(ReviewCriteriaResponse response) {
        mShowProgress = false;
        if (getView() != null) getView().showProgress(false);
        mCriteria = response.getData().getReviewCriteria();
        // Guarded because updateRatings dereferences getView() without a check.
        if (getView() != null) updateRatings();
    }

    private void onError(Throwable throwable) {
        throwable.printStackTrace();
        mShowProgress = false;
        viewIfExists().subscribe(v -> {
            v.showProgress(false);
            // Only Retrofit errors produce a message; any other error just hides the progress.
            if (throwable instanceof RetrofitError) {
                v.showSnack(Utils.getMessageFromRetrofitError((RetrofitError) throwable));
            }
        });
    }

    public void updateRatings() {
        // Precondition: a view is attached and mCriteria is loaded; otherwise this throws.
        getView().showReviewCriteria(mCriteria, mChosenRatings);
    }

    public void treatmentChosen(Object item) {
        mChosenTreatment = (Treatment) item;
        if (getView() != null) getView().showTreatmentName(mChosenTreatment.getName());
    }

    public void saveStep1Data(String price, String currency, String title) {
        mChosenPrice = price;
        mChosenCurrency = currency;
        mChosenTitle = title;
    }

    public void addRating(int index, int rating) {
        // For example, addRating(2,4) then addRating(2,5) leaves one entry, {2=5}, so the size is
        // 1.
        mChosenRatings.put(index, rating);
        viewIfExists().subscribe(v -> v.updateRatingsVisibility(mChosenRatings));
    }

    public void saveSatisfaction(int satisfaction) {
        mChosenSatisfaction = satisfaction;
    }

    public void saveStep2Data(String text) {
        mChosenText = text;
    }

    public void onDoneClicked(long doctorId) {
        if (getView() != null) getView().showProgress(true);
        mShowProgress = true;
        // mChosenTreatment must already be set. The other values go in as they are, null or -1 if
        // their step never saved them.
        PostReviewRequest request = new PostReviewRequest(mChosenTreatment.getId(),
                                                          mChosenTitle,
                                                          mChosenText,
                                                          mChosenPrice,
                                                          mChosenCurrency,
                                                          mChosenSatisfaction,
                                                          mChosenRatings);
        mApiInteractor
            .addDoctorReview(doctorId, request, mSelectedImagesHrefs)
            .subscribeOn(Schedulers.io())
            .observeOn(AndroidSchedulers.mainThread())
            .subscribe(resp -> onReviewAdded(), this::onError);
    }

    public List<String> getImageHrefs() {
        return mSelectedImagesHrefs;
    }

    public void addHref(String href) {
        mSelectedImagesHrefs.add(href);
    }

    public void removeHref(String tag) {
        mSelectedImagesHrefs.remove(tag);
    }

    private void onReviewAdded() {
        mShowProgress = false;
        viewIfExists().subscribe(v -> {
            v.showProgress(false);
            v.onReviewAdded();
        });
    }

    public boolean continueEnabled() {
        // For example, with a treatment set, satisfaction 0 and one rating this returns true; with
        // satisfaction -1 it returns false.
        return mChosenTreatment != null && mChosenSatisfaction > -1 && mChosenRatings.size() > 0;
    }
}
