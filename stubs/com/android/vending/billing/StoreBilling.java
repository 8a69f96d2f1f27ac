// Stand-in for the app store's in-app billing service (can't be had here): every purchase is answered
// unpaid. Only a test may make it answer paid, through setPaidForTest; a paid answer carries a receipt
// made from the product, the developer payload and a new order id.
package com.android.vending.billing;

import org.json.JSONException;
import org.json.JSONObject;

import java.util.UUID;

public class StoreBilling {

    public static final int RESULT_OK = 0;
    public static final int RESULT_BILLING_UNAVAILABLE = 3;

    private static String sPaidCurrency;
    private static long sPaidPriceMicros;

    public interface OnPurchaseFinishedListener {
        /**
         * @param purchase the paid purchase, null unless result is RESULT_OK
         */
        void onPurchaseFinished(int result, Purchase purchase);
    }

    /**
     * For tests only: later purchases are answered paid at this price; a null currency makes them
     * unpaid again.
     */
    public static void setPaidForTest(String currency, long priceAmountMicros) {
        sPaidCurrency = currency;
        sPaidPriceMicros = priceAmountMicros;
    }

    public void purchase(String sku, String skuType, String developerPayload, OnPurchaseFinishedListener listener) {
        if (sPaidCurrency == null) {
            listener.onPurchaseFinished(RESULT_BILLING_UNAVAILABLE, null);
            return;
        }
        JSONObject receipt = new JSONObject();
        try {
            receipt.put("orderId", UUID.randomUUID().toString())
                    .put("productId", sku)
                    .put("purchaseTime", System.currentTimeMillis())
                    .put("developerPayload", developerPayload);
        } catch (JSONException e) {
            throw new IllegalStateException(e);
        }
        listener.onPurchaseFinished(RESULT_OK, new Purchase(skuType, sPaidPriceMicros, sPaidCurrency, receipt.toString()));
    }

    public static class Purchase {
        private final String mSkuType;
        private final long mPriceAmountMicros;
        private final String mCurrency;
        private final String mReceipt;

        Purchase(String skuType, long priceAmountMicros, String currency, String receipt) {
            mSkuType = skuType;
            mPriceAmountMicros = priceAmountMicros;
            mCurrency = currency;
            mReceipt = receipt;
        }

        public String getSkuType() {
            return mSkuType;
        }

        public long getPriceAmountMicros() {
            return mPriceAmountMicros;
        }

        public String getCurrency() {
            return mCurrency;
        }

        public String getReceipt() {
            return mReceipt;
        }
    }
}
