/*
 * Gson fills status, message and the reply list from the report thread answer.
 */
package com.zaltefen.astrochakrascience.models;

import com.google.gson.annotations.SerializedName;

import java.util.ArrayList;
import java.util.List;

/**
 * The message thread of a manual report.
 */
public class ResponseManualReportReply {
    @SerializedName("status")
    private boolean status;
    @SerializedName("message")
    private String message;
    @SerializedName("data")
    private List<ManualReportReplyModel> data;

    public boolean isStatus() {
        return status;
    }

    public String getMessage() {
        return message;
    }

    public List<ManualReportReplyModel> getData() {
        // An absent list comes back as a new empty list, so callers can loop without a null check;
        // adding to that list does not change this model.
        return data == null ? new ArrayList<>() : data;
    }
}
