/*
 * Maps a wallet reply that carries the balance both as money and as minutes, a message, a list of
 * wallet history entries, and, for payment steps, a callback URL, a checksum and a transaction
 * token. The balance getters return "0.0" and "0" when a value is empty or absent, and getData
 * returns a new empty list when data is missing. The payment fields come back exactly as stored.
 */
package com.zaltefen.astrochakrascience.models;

import com.google.common.base.Strings;
import com.google.gson.annotations.SerializedName;

import java.util.ArrayList;
import java.util.List;

public class ResponseWalletHistory {

    @SerializedName("status")
    private boolean status;
    @SerializedName("callbackUrl")
    private String callbackUrl;

    @SerializedName("message")
    private String message;
    @SerializedName("avl_balance")
    private String avl_balance;
    @SerializedName("avl_balance_minutes")
    private String avl_balance_minutes;
    @SerializedName("paytmChecksum")
    private String paytmChecksum;
    @SerializedName("txnToken")
    private String txnToken;
    @SerializedName("data")
    private List<WalletHistoryModel> data;

    public boolean isStatus() {
        return status;
    }

    public String getMessage() {
        return message;
    }

    /**
     * For example, an avl_balance of "" reads as "0.0", while an empty avl_balance_minutes reads
     * as "0".
     */
    public String getAvl_balance() {
        return Strings.isNullOrEmpty(avl_balance) ? "0.0" : avl_balance;
    }

    public String getAvl_balance_minutes() {
        return Strings.isNullOrEmpty(avl_balance_minutes) ? "0" : avl_balance_minutes;
    }

    public String getPaytmChecksum() {
        return paytmChecksum;
    }

    public String getTxnToken() {
        return txnToken;
    }

    public String getCallbackUrl() {
        return callbackUrl;
    }

    public List<WalletHistoryModel> getData() {
        return data == null ? new ArrayList<>() : data;
    }
}
