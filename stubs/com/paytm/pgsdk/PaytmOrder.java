package com.paytm.pgsdk;

/** Stand-in for Paytm pgsdk's order (the SDK is not served here); the stand-in needs no token or callback URL. */
public class PaytmOrder {
    final String orderId;
    final String mid;
    final String amount;

    public PaytmOrder(String orderId, String mid, String txnToken, String amount, String callbackUrl) {
        this.orderId = orderId;
        this.mid = mid;
        this.amount = amount;
    }
}
