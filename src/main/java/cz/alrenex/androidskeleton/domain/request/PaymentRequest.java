/*
 * Immutable payment body: the caller supplies currency, price and receipt text, and the
 * constructor always sets billing type to M.
 */
package cz.alrenex.androidskeleton.domain.request;

public class PaymentRequest {
    public static final String TAG = PaymentRequest.class.getName();

    private final String billing_type;
    private final String currency;
    private final double price;
    private final String receipt_data;

    /**
     * transactionDetails is stored unchanged under the receipt_data field.
     */
    public PaymentRequest(String currency, double price, String transactionDetails) {
        this.billing_type = "M";
        this.currency = currency;
        this.price = price;
        this.receipt_data = transactionDetails;
    }
}
