package com.paytm.pgsdk;

import android.app.Activity;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;

import java.util.UUID;

/**
 * Stand-in for Paytm pgsdk's transaction manager (a billing service, not served here): every
 * transaction answers unpaid, on the main thread.
 */
public class TransactionManager {
    /** Only a test in this package may set it. */
    static boolean paid;

    private final PaytmOrder order;
    private final PaytmPaymentTransactionCallback callback;

    public TransactionManager(PaytmOrder order, PaytmPaymentTransactionCallback callback) {
        this.order = order;
        this.callback = callback;
    }

    public void startTransaction(Activity activity, int requestCode) {
        Bundle response = new Bundle();
        response.putString("ORDERID", order.orderId);
        response.putString("MID", order.mid);
        response.putString("TXNAMOUNT", order.amount);
        if (paid) {
            response.putString("STATUS", "TXN_SUCCESS");
            response.putString("TXNID", UUID.randomUUID().toString());
            response.putString("RESPMSG", "Txn Success");
        } else {
            response.putString("STATUS", "TXN_FAILURE");
            response.putString("RESPMSG", "Paytm payments are not available in this build.");
        }
        new Handler(Looper.getMainLooper()).post(() -> callback.onTransactionResponse(response));
    }
}
