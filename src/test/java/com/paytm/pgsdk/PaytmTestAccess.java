package com.paytm.pgsdk;

/** Lets a test set the Paytm stand-in to answer paid (or unpaid again). */
public final class PaytmTestAccess {
    private PaytmTestAccess() {
    }

    public static void setPaid(boolean paid) {
        TransactionManager.paid = paid;
    }
}
