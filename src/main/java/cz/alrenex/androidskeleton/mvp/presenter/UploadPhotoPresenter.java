/*
 * Collects a treatment choice and before/after photo paths, then uploads them for the logged-in
 * user. The treatment arrives through the ISearchListener callback and the paths through setHref.
 * submitPhotos sends one photo or a pair, and mShowProgress keeps the spinner state so a
 * re-attached view can show it again.
 */
package cz.alrenex.androidskeleton.mvp.presenter;

import android.os.Bundle;

import cz.alrenex.androidskeleton.App;
import cz.alrenex.androidskeleton.domain.model.Treatment;
import cz.alrenex.androidskeleton.domain.request.UploadPhotoRequest;
import cz.alrenex.androidskeleton.interactor.IApiInteractor;
import cz.alrenex.androidskeleton.interactor.IUserActionInteractor;
import cz.alrenex.androidskeleton.mvp.view.IUploadPhotoView;
import cz.alrenex.androidskeleton.ui.fragment.ISearchListener;
import cz.alrenex.androidskeleton.utils.Utils;

import javax.inject.Inject;

import nucleus.presenter.RxPresenter;

import retrofit.RetrofitError;
import retrofit.client.Response;

import rx.Observable;
import rx.android.schedulers.AndroidSchedulers;
import rx.schedulers.Schedulers;

public class UploadPhotoPresenter extends RxPresenter<IUploadPhotoView> implements ISearchListener{
    public static final String TAG = UploadPhotoPresenter.class.getName();
    private Treatment mChosenTreatment;
    private String mHrefAfter;
    private String mHrefBefore;
    private boolean mShowProgress = false;
    @Inject
    IApiInteractor mApiInteractor;
    @Inject
    IUserActionInteractor mUserActionInteractor;

    @Override
    protected void onTakeView(IUploadPhotoView view) {
        super.onTakeView(view);
        // Restores the spinner and the chosen treatment's name on a view attached after rotation
        // or re-creation.
        showProgress(mShowProgress);
        if(mChosenTreatment != null) {
            view.showTreatmentName(mChosenTreatment.getName());
        }
    }

    @Override
    protected void onCreate(Bundle savedState) {
        super.onCreate(savedState);
        App.getAppComponent().inject(this);
    }

    @Override
    public void onItemChosen(Object item) {
        // The picker must deliver a Treatment; any other type makes this cast throw
        // ClassCastException.
        mChosenTreatment = (Treatment)item;
        if(getView() != null) {
            getView().showTreatmentName(mChosenTreatment.getName());
        }
    }

    public String getHrefAfter() {
        return mHrefAfter;
    }

    public String getHrefBefore() {
        return mHrefBefore;
    }

    /**
     * The flag picks the slot: true stores the before photo, false the after photo.
     */
    public void setHref(String photoPath, boolean before) {
        if(before) {
            mHrefBefore = photoPath;
        } else {
            mHrefAfter = photoPath;
        }
    }

    /**
     * mChosenTreatment must already be set through onItemChosen, or getId throws
     * NullPointerException. In single-photo mode only the after path is sent and mHrefBefore is
     * ignored.
     */
    public void submitPhotos(String title, boolean useOnePhoto) {
        mShowProgress = true;
        showProgress(true);
        UploadPhotoRequest r = new UploadPhotoRequest(title);
        long tId = mChosenTreatment.getId();
        long dId = mUserActionInteractor.getLoggedUserId();
        Observable<Response> responseObservable;
        if(useOnePhoto) {
            responseObservable = mApiInteractor.uploadSingleSurgeonTreatmentPhoto(dId, tId, r, mHrefAfter);
        } else {
            responseObservable = mApiInteractor.uploadSurgeonTreatmentPhotos(dId, tId, r, mHrefBefore, mHrefAfter);
        }
        responseObservable
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(this::onSuccess, this::onError);
    }

    private void onSuccess(Response response) {
        mShowProgress = false;
        showProgress(false);
        if(getView() != null) {
            getView().onPhotoSentSuccessfully();
        }
    }

    /**
     * A message is shown only for RetrofitError; every failure clears the progress state so the
     * user can submit again.
     */
    private void onError(Throwable throwable) {
        RetrofitError retrofitError = throwable instanceof RetrofitError ? (RetrofitError) throwable : null;
        if(retrofitError != null && getView() != null) {
            getView().showSnack(Utils.getMessageFromRetrofitError(retrofitError));
        }
        mShowProgress = false;
        showProgress(false);
    }

    private void showProgress(boolean showProgress) {
        if(getView() != null) {
            getView().showProgress(showProgress);
        }
    }



}
