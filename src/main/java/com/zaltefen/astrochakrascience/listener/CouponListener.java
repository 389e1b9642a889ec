/*
 * Receives a successful coupon list response; errors and loading use BaseListener.
 */
package com.zaltefen.astrochakrascience.listener;

import com.zaltefen.astrochakrascience.models.ResponseCoupons;

public interface CouponListener extends BaseListener {
    void onSuccess(ResponseCoupons response);
}
