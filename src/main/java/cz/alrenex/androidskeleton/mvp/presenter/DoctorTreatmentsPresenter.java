/*
 * Loads and shows one doctor's treatments, fetching them only once per presenter. init reads the
 * doctor id from a Bundle built by createBundle and turns on progress. It then requests the
 * treatments on the io scheduler and handles the result on the main thread. The list and the
 * progress flag survive view re-attachment, and onTakeView replays them. Errors print, and a
 * Retrofit error is also shown to an attached view as a snack message.
 */
package cz.alrenex.androidskeleton.mvp.presenter;

import android.os.Bundle;

import cz.alrenex.androidskeleton.App;
import cz.alrenex.androidskeleton.domain.response.TreatmentsResponse;
import cz.alrenex.androidskeleton.domain.response.object.TreatmentObject;
import cz.alrenex.androidskeleton.interactor.IApiInteractor;
import cz.alrenex.androidskeleton.mvp.view.IDoctorTreatmentsView;
import cz.alrenex.androidskeleton.utils.Utils;

import java.util.List;

import javax.inject.Inject;

import nucleus.presenter.RxPresenter;

import retrofit.RetrofitError;

import rx.android.schedulers.AndroidSchedulers;
import rx.schedulers.Schedulers;

public class DoctorTreatmentsPresenter extends RxPresenter<IDoctorTreatmentsView> {

    public final static String TAG = DoctorTreatmentsPresenter.class.getName();

    /**
     * Bundle key shared by createBundle and init; init falls back to -1 when it is missing.
     */
    private static final String DOCTOR_ID_TAG = "doctor_id";

    @Inject
    IApiInteractor mApiInteractor;

    private List<TreatmentObject> mTreatmentObjects;
    private boolean mShowProgress = false;

    public static Bundle createBundle(long doctorId) {
        Bundle toReturn = new Bundle();
        toReturn.putLong(DOCTOR_ID_TAG, doctorId);
        return toReturn;
    }

    @Override
    protected void onCreate(Bundle savedState) {
        super.onCreate(savedState);
        App.getAppComponent().inject(this);
    }

    @Override
    protected void onTakeView(IDoctorTreatmentsView view) {
        super.onTakeView(view);
        if (mShowProgress) {
            showProgress(true);
        }
        if (mTreatmentObjects != null) {
            updateView();
        }
    }

    public void init(Bundle args) {
        // Once the list has arrived, later init calls do not request it again. A failed load
        // leaves the list null, so the next init retries.
        if (mTreatmentObjects == null) {
            showProgress(true);
            mShowProgress = true;
            mApiInteractor.getSurgeonTreatments(args.getLong(DOCTOR_ID_TAG, -1L))
                    .subscribeOn(Schedulers.io())
                    .observeOn(AndroidSchedulers.mainThread())
                    .subscribe(this::onDataObtained, this::onError);
        }
    }

    private void onError(Throwable e) {
        e.printStackTrace();
        // A snack is shown only for a RetrofitError while a view is attached; any other error is
        // only printed.
        if (e instanceof RetrofitError && getView() != null) {
            RetrofitError error = (RetrofitError) e;
            getView().showSnack(Utils.getMessageFromRetrofitError(error));
        }
        mShowProgress = false;
        showProgress(false);
    }

    private void onDataObtained(TreatmentsResponse treatmentsResponse) {
        // The list is drawn before progress is hidden, so an attached view gets its data first.
        mTreatmentObjects = treatmentsResponse.getData().getTreatment();
        updateView();
        mShowProgress = false;
        showProgress(false);
    }

    private void updateView() {
        if (getView() != null) {
            getView().showData(mTreatmentObjects);
        }
    }

    private void showProgress(boolean show) {
        if (getView() != null) {
            getView().showProgress(show);
        }
    }
}
