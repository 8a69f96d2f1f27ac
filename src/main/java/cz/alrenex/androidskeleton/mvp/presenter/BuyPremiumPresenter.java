/*
 * Sends a confirmed in-app purchase to the server and tracks whether the upgrade succeeded.
 * onPaymentConfirmed converts the price from micros, posts the payment on an IO thread, then
 * refreshes the logged user's info before calling onSuccess on the main thread. mShowProgress and
 * mSuccessfullyPayed outlive the view. onTakeView therefore restores the progress indicator, and
 * it repeats onPremiumUpgraded on every view that attaches after a successful payment.
 */
package cz.alrenex.androidskeleton.mvp.presenter;

import android.os.Bundle;
import android.util.Log;

import cz.alrenex.androidskeleton.App;
import cz.alrenex.androidskeleton.R;
import cz.alrenex.androidskeleton.interactor.IApiInteractor;
import cz.alrenex.androidskeleton.interactor.IUserActionInteractor;
import cz.alrenex.androidskeleton.mvp.view.IBuyPremiumView;
import cz.alrenex.androidskeleton.utils.Utils;

import java.util.Calendar;
import java.util.GregorianCalendar;

import javax.inject.Inject;

import nucleus.presenter.RxPresenter;

import retrofit.RetrofitError;

import rx.android.schedulers.AndroidSchedulers;
import rx.schedulers.Schedulers;

public class BuyPremiumPresenter extends RxPresenter<IBuyPremiumView> {
    public static final String TAG = BuyPremiumPresenter.class.getName();

    @Inject
    IApiInteractor mApiInteractor;
    @Inject
    IUserActionInteractor mUserActionInteractor;

    /**
     * Once set to true it is never reset in this class.
     */
    private boolean mSuccessfullyPayed = false;
    private boolean mShowProgress = false;

    @Override
    protected void onCreate(Bundle savedState) {
        super.onCreate(savedState);
        App.getAppComponent().inject(this);
    }

    @Override
    protected void onTakeView(IBuyPremiumView iBuyPremiumView) {
        super.onTakeView(iBuyPremiumView);
        if (mShowProgress){
            showProgress(true);
        }
        if (mSuccessfullyPayed) {
            iBuyPremiumView.onPremiumUpgraded();
        }
    }

    public void onPaymentConfirmed(String skuType, long priceAmmountMicro, String currency, String receiptData) {
        Log.d(TAG, "payment confirmed, "+skuType+":"+"M"+", priceMicro = "+priceAmmountMicro+" "+currency);
        mShowProgress = true;
        showProgress(true);
        // Micros are millionths of the currency unit, so 4990000 micros becomes 4.99.
        double price = ((double)priceAmmountMicro)/1000000;

        mApiInteractor
                .postPayment(price, currency, receiptData)
                .subscribeOn(Schedulers.io())
                .flatMap(response -> mUserActionInteractor.obtainUserInfo())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(user -> onSuccess(), this::onError );
    }

    private void showProgress(boolean value) {
        if (getView() != null){
            getView().showProgress(value);
        }
    }

    /**
     * For a RetrofitError the view gets a generic connection message followed by the message
     * extracted from the error; other errors only hide the progress indicator.
     */
    private void onError (Throwable error) {
        error.printStackTrace();
        if (error instanceof RetrofitError){
            RetrofitError e = (RetrofitError) error;
            if (getView() != null){
                getView().showSnack(R.string.error_connection);
            }
            if (getView() != null){
                getView().showSnack(Utils.getMessageFromRetrofitError(e));
            }
        }
        mShowProgress = false;
        showProgress(false);
    }

    private void onSuccess () {
        Log.d(TAG, "Payment was successfully posted to the server.");
        mSuccessfullyPayed = true;
        mShowProgress = false;
        showProgress(false);

        if (getView() != null){
            getView().onPremiumUpgraded();
        }
    }

    /**
     * Builds "userId:month/year". Calendar.MONTH is zero-based, so user id 42 in the third month
     * of a year yields "42:2/" followed by the year. Each getInstance call reads the clock
     * separately.
     */
    public String getPayload() {
        //id:month/year
        return mUserActionInteractor.getLoggedUserId() + ":" + GregorianCalendar.getInstance().get(Calendar.MONTH) + "/" + GregorianCalendar.getInstance().get(Calendar.YEAR);
    }
}
