package com.zaltefen.astrochakrascience.models;

import com.google.gson.annotations.SerializedName;

/**
 * Plain server answer: a status flag and a message.
 */
public class DefaultResponseModel {
    @SerializedName("status")
    private boolean status;
    @SerializedName("message")
    private String message;

    public boolean isStatus() {
        return status;
    }

    public String getMessage() {
        return message;
    }
}
