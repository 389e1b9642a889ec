package com.paytm.pgsdk;

import android.os.Bundle;

/** Stand-in for Paytm pgsdk's transaction callback (the SDK is not served here). */
public interface PaytmPaymentTransactionCallback {
    void onTransactionResponse(Bundle bundle);

    void networkNotAvailable();

    void onErrorProceed(String transactionResponse);

    void someUIErrorOccurred(String message);

    void onBackPressedCancelTransaction();

    void onTransactionCancel(String message, Bundle bundle);
}
