/*
 * Gson fills status, message and data from the call request answer; a field the JSON lacks stays
 * false or null.
 */
package com.zaltefen.astrochakrascience.models;

import com.google.gson.annotations.SerializedName;

/**
 * Call request answer; data is the call session.
 */
public class ResponseCallRequestModel {
    @SerializedName("status")
    private boolean status;
    @SerializedName("message")
    private String message;
    @SerializedName("data")
    private CallSessionHistoryModel data;

    public boolean isStatus() {
        return status;
    }

    public String getMessage() {
        return message;
    }

    /**
     * Null when the answer has no data field.
     */
    public CallSessionHistoryModel getCallSessionData() {
        return data;
    }
}
