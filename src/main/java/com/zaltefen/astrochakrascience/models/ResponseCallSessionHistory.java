/*
 * Wraps a call history reply: a balance, which is 0.0 when absent, and the session list, replaced
 * by a new empty list when missing.
 */
package com.zaltefen.astrochakrascience.models;

import com.google.gson.annotations.SerializedName;

import java.util.ArrayList;
import java.util.List;

public class ResponseCallSessionHistory {
    @SerializedName("balance")
    private double balance;

    @SerializedName("data")
    private List<CallSessionHistoryModel> list;

    public double getBalance() {
        return balance;
    }

    public List<CallSessionHistoryModel> getList() {
        return list == null ? new ArrayList<>() : list;
    }
}
