/*
 * Holds one wallet transaction that Gson decodes from JSON, with each field bound to a key by
 * @SerializedName. All values arrive as strings. The getters replace missing ones with display
 * defaults ("0", "" or "N/A"), and getTtlAmount adds the paid amount and the extra talk time into
 * one number.
 */
package com.zaltefen.astrochakrascience.models;

import com.google.common.base.Strings;
import com.google.gson.annotations.SerializedName;

public class WalletHistoryModel {

    @SerializedName("txn_order_id")
    private String txnOrderId;
    @SerializedName("payment_mode")
    private String paymentMode;
    @SerializedName("payment_status")
    private String paymentStatus;
    @SerializedName("minutes")
    private String minutes;
    @SerializedName("amount")
    private String amount;
    @SerializedName("extra_talk_time")
    private String extraTalkTime;
    @SerializedName("transaction_type")
    private String transactionType;
    @SerializedName("transaction_by")
    private String transactionBy;
    @SerializedName("transaction_no")
    private String transactionNo;
    @SerializedName("created_at")
    private String createdAt;
    @SerializedName("coupon_code")
    private String couponCode;
    @SerializedName("coupon_off_value")
    private String couponOffValue;

    public String getTxnOrderId() {
        return txnOrderId;
    }

    public String getPaymentMode() {
        return paymentMode;
    }

    public String getPaymentStatus() {
        return paymentStatus;
    }

    public String getMinutes() {
        return Strings.isNullOrEmpty(minutes) ? "0" : minutes;
    }

    /**
     * Parses both strings as doubles and counts a null or empty one as 0: amount "100" with
     * extraTalkTime "20.5" gives 120.5. Non-numeric text makes Double.parseDouble throw
     * NumberFormatException.
     */
    public double getTtlAmount() {
        return (Strings.isNullOrEmpty(amount) ? 0 : Double.parseDouble(amount)) +
                (!Strings.isNullOrEmpty(extraTalkTime) ? Double.parseDouble(extraTalkTime) : 0);
    }

    public String getExtraTalkTime() {
        return Strings.isNullOrEmpty(extraTalkTime) ? "0" : extraTalkTime;
    }

    public String getTransactionType() {
        return transactionType;
    }

    public String getTransactionBy() {
        return transactionBy;
    }

    public String getTransactionNo() {
        // Null and the literal text "null" in any letter case both become "N/A"; an empty string
        // is returned unchanged.
        return (transactionNo == null || transactionNo.equalsIgnoreCase("null")) ? "N/A" : transactionNo;
    }

    public String getCreatedAt() {
        return createdAt;
    }

    public String getCouponCode() {
        // Null becomes "" so the value can be shown or concatenated directly; getCouponOffValue
        // does the same.
        return Strings.isNullOrEmpty(couponCode) ? "" : couponCode;
    }

    public String getCouponOffValue() {
        return Strings.isNullOrEmpty(couponOffValue) ? "" : couponOffValue;
    }
}
