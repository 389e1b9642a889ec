/*
 * Maps a coupon list reply, where each entry carries an id, a code, an off value and an applicable
 * amount.
 */
package com.zaltefen.astrochakrascience.models;

import com.google.gson.annotations.SerializedName;

import java.util.List;

public class ResponseCoupons {
    @SerializedName("data")
    private List<DataBean> data;

    /**
     * Returns the stored list as is, so it is null when the reply has no data key, unlike the list
     * getters of the other response wrappers.
     */
    public List<DataBean> getData() {
        return data;
    }

    /**
     * One coupon; every value, the amounts included, stays the string the server sent.
     */
    public static class DataBean {

        @SerializedName("id")
        private String id;
        @SerializedName("coupon_code")
        private String couponCode;
        @SerializedName("coupon_off_value")
        private String couponOffValue;
        @SerializedName("coupon_applicable_amount")
        private String couponApplicableAmount;

        public String getId() {
            return id;
        }

        public String getCouponCode() {
            return couponCode;
        }

        public String getCouponOffValue() {
            return couponOffValue;
        }

        public String getCouponApplicableAmount() {
            return couponApplicableAmount;
        }
    }
}
