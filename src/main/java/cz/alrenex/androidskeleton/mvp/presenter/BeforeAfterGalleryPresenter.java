/*
 * Loads the before/after images of one surgeon and keeps the response so it survives view
 * recreation. init reads the surgeon id from the Bundle built by getArguments and starts the
 * request only while no response is cached. Later calls to init, and every onTakeView, just push
 * the cached response to the view through updateView. Results and errors arrive on the main
 * thread, where the progress indicator is hidden and a snack is shown for a RetrofitError.
 */
package cz.alrenex.androidskeleton.mvp.presenter;

import android.os.Bundle;

import cz.alrenex.androidskeleton.App;
import cz.alrenex.androidskeleton.domain.response.BeforeAfterImagesResponse;
import cz.alrenex.androidskeleton.interactor.IApiInteractor;
import cz.alrenex.androidskeleton.mvp.view.IBeforeAfterGalleryView;
import cz.alrenex.androidskeleton.utils.Utils;

import javax.inject.Inject;

import nucleus.presenter.RxPresenter;

import retrofit.RetrofitError;

import rx.android.schedulers.AndroidSchedulers;
import rx.schedulers.Schedulers;

public class BeforeAfterGalleryPresenter extends RxPresenter<IBeforeAfterGalleryView> {

    public static final String TAG = BeforeAfterGalleryPresenter.class.getName();
    private static final String DOCTOR_ID_TAG = "doctor_id";


    /**
     * Null until the first successful load; it doubles as the already-loaded flag in init.
     */
    private BeforeAfterImagesResponse mResponse = null;
    private boolean mShowProgress;
    /**
     * -1 means no id; it is also the fallback in init when the Bundle has no id entry.
     */
    private long mSurgeonId = -1L;

    public static Bundle getArguments (long id) {
        Bundle b = new Bundle();
        b.putLong(DOCTOR_ID_TAG, id);
        return b;
    }

    @Inject
    IApiInteractor mApiInteractor;

    @Override
    protected void onCreate(Bundle savedState) {
        super.onCreate(savedState);
        App.getAppComponent().inject(this);
    }

    public void init (Bundle b) {
        if (mResponse == null){
            mSurgeonId = b.getLong(DOCTOR_ID_TAG,-1);
            // add registers the subscription with the RxPresenter so the presenter keeps track of
            // it.
            add(mApiInteractor
                    .getSurgeonImages(mSurgeonId)
                    .subscribeOn(Schedulers.io())
                    .observeOn(AndroidSchedulers.mainThread())
                    .subscribe(this::onDataObtained ,this::onError));
        } else {
            //show data from rotation
            updateView();
        }
    }

    public long getSurgeonId () {
        return mSurgeonId;
    }

    @Override
    protected void onTakeView(IBeforeAfterGalleryView iBeforeAfterGalleryView) {
        super.onTakeView(iBeforeAfterGalleryView);
        // Restores the progress indicator on a newly attached view when mShowProgress is set.
        if (mShowProgress) {
            showProgress(true);
        }
        updateView();
    }

    private void onDataObtained (BeforeAfterImagesResponse response){
        mResponse = response;
        showProgress(false);
        mShowProgress = false;
        updateView();
    }

    /**
     * Prints the stack trace for every error but shows a message only for a RetrofitError.
     * mResponse stays null, so a later init call starts the request again.
     */
    private void onError (Throwable throwable) {
        throwable.printStackTrace();

        if (throwable instanceof RetrofitError) {
            RetrofitError retrofitError = (RetrofitError) throwable;
            if (getView() != null) {
                getView().showSnack(Utils.getMessageFromRetrofitError(retrofitError));
            }
        }
        showProgress(false);
        mShowProgress = false;
    }

    private void showProgress (boolean value){
        if (getView() != null) {
            getView().showProgress(value);
        }
    }

    /**
     * Does nothing while the data is missing or no view is attached.
     */
    private void updateView () {
        if (mResponse != null && getView() != null) {
            getView().setDataToView(mResponse);
        }
    }


}
