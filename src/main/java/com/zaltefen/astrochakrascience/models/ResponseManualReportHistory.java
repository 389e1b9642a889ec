/*
 * Wraps a manual report history reply: a balance, which is 0.0 when absent, and the report list,
 * replaced by a new empty list when missing.
 */
package com.zaltefen.astrochakrascience.models;

import com.google.gson.annotations.SerializedName;

import java.util.ArrayList;
import java.util.List;

public class ResponseManualReportHistory {
    @SerializedName("balance")
    private double balance;

    @SerializedName("data")
    private List<ManualReportModel> data;

    public double getBalance() {
        return balance;
    }

    public List<ManualReportModel> getData() {
        return data ==null ? new ArrayList<>() : data;
    }
}
