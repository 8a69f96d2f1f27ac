/*
 * Starts a store subscription purchase for the premium SKU and hands the outcome to
 * BuyPremiumPresenter. A tap on the buy button asks StoreBilling to purchase, passing a payload
 * from the presenter and this fragment as the callback. On success, onPurchaseFinished passes the
 * SKU type, price amount, currency and receipt to the presenter; otherwise it shows a snackbar.
 * showProgress and onPremiumUpgraded are the IBuyPremiumView calls, and the second one toasts and
 * closes the screen.
 */
package cz.alrenex.androidskeleton.ui.fragment;

import android.os.Bundle;
import android.support.annotation.Nullable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ProgressBar;

import butterknife.ButterKnife;
import butterknife.InjectView;
import butterknife.OnClick;

import com.android.vending.billing.StoreBilling;

import cz.alrenex.androidskeleton.R;
import cz.alrenex.androidskeleton.mvp.presenter.BuyPremiumPresenter;
import cz.alrenex.androidskeleton.mvp.view.IBuyPremiumView;
import cz.alrenex.androidskeleton.ui.fragment.base.BaseNucleusFragment;

import nucleus.factory.RequiresPresenter;

/**
 * Buys the monthly premium in the store; only a paid purchase is passed to the presenter.
 */
@RequiresPresenter(BuyPremiumPresenter.class)
public class BuyPremiumFragment extends BaseNucleusFragment<BuyPremiumPresenter> implements IBuyPremiumView,
        StoreBilling.OnPurchaseFinishedListener {

    public static final String TAG = BuyPremiumFragment.class.getName();

    /**
     * Product id and item type sent to the store; the type marks the product as a subscription.
     */
    private static final String SKU_PREMIUM = "premium_monthly";
    private static final String SKU_TYPE_SUBSCRIPTION = "subs";

    @InjectView(android.R.id.progress) ProgressBar mProgress;
    @InjectView(R.id.content) View mContent;

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        return inflater.inflate(R.layout.fragment_buy_premium, container, false);
    }

    @Override
    protected String getTitle() {
        return getString(R.string.premium_title);
    }

    @Override
    protected void initAB() {
        baseSettingsAB(true);
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // Clears the injected views once the view is gone, so showProgress must not run between
        // onDestroyView and the next onCreateView.
        ButterKnife.reset(this);
    }

    @OnClick(R.id.btn_premium_buy)
    public void onBuyClicked() {
        new StoreBilling().purchase(SKU_PREMIUM, SKU_TYPE_SUBSCRIPTION, getPresenter().getPayload(), this);
    }

    @Override
    public void onPurchaseFinished(int result, StoreBilling.Purchase purchase) {
        // Any result other than RESULT_OK only shows the not-paid snackbar and does not call the
        // presenter.
        if (result == StoreBilling.RESULT_OK) {
            getPresenter().onPaymentConfirmed(purchase.getSkuType(), purchase.getPriceAmountMicros(),
                    purchase.getCurrency(), purchase.getReceipt());
        } else {
            showSnack(R.string.premium_notPaid);
        }
    }

    @Override
    public void showProgress(boolean show) {
        // Content and progress take turns, so only one of them is visible at a time.
        mContent.setVisibility(show ? View.GONE : View.VISIBLE);
        mProgress.setVisibility(show ? View.VISIBLE : View.GONE);
    }

    @Override
    public void onPremiumUpgraded() {
        showToast(R.string.premium_success);
        finish();
    }
}
