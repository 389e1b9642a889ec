/*
 * Gson fills status, message and the report type list; missing fields stay false or null.
 */
package com.zaltefen.astrochakrascience.models;

import com.google.gson.annotations.SerializedName;

import java.util.ArrayList;
import java.util.List;

/**
 * The manual report types on offer.
 */
public class ResponseManualReportType {
    @SerializedName("status")
    private boolean status;
    @SerializedName("message")
    private String message;
    @SerializedName("data")
    private List<ManualReportTypeModel> data;

    public boolean isStatus() {
        return status;
    }

    public String getMessage() {
        return message;
    }

    public List<ManualReportTypeModel> getData() {
        // A missing list yields a fresh empty list each call, never null.
        return data == null ? new ArrayList<>() : data;
    }
}
