// Stand-in for the store's billing check of a purchase receipt, which can't be had: it answers unpaid
// unless a test's own call has set it to paid.
package cz.alrenex.stub.server;

public final class Billing {
    public static final String TAG = Billing.class.getName();

    private static volatile boolean sPaid = false;

    private Billing() {
    }

    /** For tests only: what the next receipt checks answer. */
    public static void setPaid(boolean paid) {
        sPaid = paid;
    }

    public static boolean isPaid(String receipt) {
        return sPaid && receipt != null && !receipt.isEmpty();
    }
}
