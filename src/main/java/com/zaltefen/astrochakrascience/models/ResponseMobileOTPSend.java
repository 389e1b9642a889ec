package com.zaltefen.astrochakrascience.models;

import com.google.gson.annotations.SerializedName;

/**
 * Answer to sending or verifying a mobile OTP.
 */
public class ResponseMobileOTPSend {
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
