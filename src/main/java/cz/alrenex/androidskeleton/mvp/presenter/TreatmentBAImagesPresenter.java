/*
 * Loads a surgeon's before/after treatment images page by page and shows them as before/after
 * pairs. The arguments bundle names the doctor and treatment. loadMore fetches one page at a time,
 * guarded by the in-flight flag mShowProgress and by mIsLoadMoreEnabled, which turns off once a
 * short page arrives. Fetched images build up in mImageObjects and survive view re-attachment, so
 * onTakeView can restore both the list and the spinner.
 */
package cz.alrenex.androidskeleton.mvp.presenter;

import android.os.Bundle;
import android.support.annotation.NonNull;

import cz.alrenex.androidskeleton.App;
import cz.alrenex.androidskeleton.domain.model.BAHrefContainer;
import cz.alrenex.androidskeleton.domain.response.TreatmentImagesResponse;
import cz.alrenex.androidskeleton.domain.response.object.ImageObject;
import cz.alrenex.androidskeleton.interactor.IApiInteractor;
import cz.alrenex.androidskeleton.mvp.view.ITreatmentBAImagesView;
import cz.alrenex.androidskeleton.utils.Utils;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import javax.inject.Inject;

import nucleus.presenter.RxPresenter;

import retrofit.RetrofitError;

import rx.android.schedulers.AndroidSchedulers;
import rx.schedulers.Schedulers;

public class TreatmentBAImagesPresenter extends RxPresenter<ITreatmentBAImagesView> {
    public static final String TAG = TreatmentBAImagesPresenter.class.getName();
    private static final String DOCTOR_ID_TAG = "doctor_id";
    private static final String TREATMENT_ID_TAG = "treatment_id";
    @Inject
    IApiInteractor mApiInteractor;
    /**
     * All images fetched so far; null means nothing has loaded yet, which init checks to avoid
     * reloading.
     */
    List<ImageObject> mImageObjects = null;
    private long mDoctorId;
    private long mTreatmentId;
    private boolean mShowProgress = false;
    /**
     * Paging offset counted in pairs, not images; see onDataObtained.
     */
    private int mOffset = 0;
    private final int mLimit = 10;
    private boolean mIsLoadMoreEnabled = true;

    /**
     * Builds the bundle that init reads, keyed by the two tag constants.
     */
    public static Bundle getArguments(long doctorId, long treatmentId) {
        Bundle args = new Bundle();
        args.putLong(DOCTOR_ID_TAG, doctorId);
        args.putLong(TREATMENT_ID_TAG, treatmentId);
        return args;
    }

    @Override
    protected void onCreate(Bundle savedState) {
        super.onCreate(savedState);
        App.getAppComponent().inject(this);
    }

    public void init(Bundle args) {
        if (mImageObjects == null) {
            // Missing keys fall back to -1, which is passed to the API unchanged.
            mDoctorId = args.getLong(DOCTOR_ID_TAG, -1);
            mTreatmentId = args.getLong(TREATMENT_ID_TAG, -1);
            loadMore();
        }
    }

    public void loadMore() {
        // Skips the call while a request is in flight or after the last page, so repeated scroll
        // triggers start at most one request.
        if (mIsLoadMoreEnabled && !mShowProgress) {
            showProgress(true);
            mShowProgress = true;
            add(mApiInteractor.getSurgeonTreatmentImages(mDoctorId, mTreatmentId, mOffset, mLimit)
                    .subscribeOn(Schedulers.io())
                    .observeOn(AndroidSchedulers.mainThread())
                    .subscribe(this::onDataObtained, this::onError));
        }
    }

    public boolean isLoadMoreEnabled() {
        return mIsLoadMoreEnabled;
    }

    @Override
    protected void onTakeView(ITreatmentBAImagesView view) {
        super.onTakeView(view);
        if(mShowProgress) {
            showProgress(true);
        }
        // Re-sends every accumulated image, not just the latest page, to the newly attached view.
        loadData();
    }

    private void loadData() {
        if(getView() != null && mImageObjects != null) {
            ArrayList<BAHrefContainer> joinedPhotos = convertToContainers(mImageObjects);
            getView().setDataToView(joinedPhotos);
        }
    }

    @NonNull
    private ArrayList<BAHrefContainer> convertToContainers(List<ImageObject> imageObjects) {
        Map<Long,ImageObject> map = new HashMap<>();
        for(ImageObject o : imageObjects) {
           map.put(o.getId(), o);
        }
        ArrayList<BAHrefContainer> joinedPhotos = new ArrayList<>();
        for(ImageObject o : imageObjects) {
            if(o.getParent() > 0) {
                joinedPhotos.add(new BAHrefContainer(o.getHref(), map.get(o.getParent()).getHref()));
            }
        }
        return joinedPhotos;
    }

    private void updateData(List<ImageObject> data) {
        // Only the images of the page just received are converted and handed to the view.
        if(getView() != null && data != null) {
            ArrayList<BAHrefContainer> joinedPhotos = convertToContainers(data);
            getView().setDataToView(joinedPhotos);
        }
    }

    private void showProgress(boolean show) {
        if (getView() != null) {
            getView().showProgress(show);
        }
    }

    private void onDataObtained(TreatmentImagesResponse response) {
        if(mImageObjects == null) {
            mImageObjects = response.getData().getImage();
        } else {
            mImageObjects.addAll(response.getData().getImage());
        }
        // A full page holds mLimit pairs, so 20 images. With 20 received, the offset becomes 20/2
        // = 10 and paging continues. With 13 received, load-more turns off.
        if(response.getData().getImage().size() != mLimit * 2) {
            mIsLoadMoreEnabled = false;
        }
        mOffset = mImageObjects.size()/2;
        updateData(response.getData().getImage());
        mShowProgress = false;
        showProgress(false);
    }
    /**
     * Non-Retrofit errors are only printed. mIsLoadMoreEnabled is left unchanged, so a later
     * loadMore can retry the same offset.
     */
    private void onError(Throwable e) {
        e.printStackTrace();
        if (e instanceof RetrofitError) {
            RetrofitError error = (RetrofitError) e;
            if (getView() != null) {
                getView().showSnack(Utils.getMessageFromRetrofitError(error));
            }
        }
        mShowProgress = false;
        showProgress(false);
    }
}
