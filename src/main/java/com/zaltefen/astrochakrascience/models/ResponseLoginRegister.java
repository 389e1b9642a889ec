package com.zaltefen.astrochakrascience.models;

import com.google.gson.annotations.SerializedName;

/**
 * Login, register and profile answer; data is the user, with the access token.
 */
public class ResponseLoginRegister {
    @SerializedName("status")
    private boolean status;
    @SerializedName("message")
    private String message;
    @SerializedName("data")
    private UserInfoModel data;

    public boolean isStatus() {
        return status;
    }

    public String getMessage() {
        return message;
    }

    public UserInfoModel getUserInfo() {
        return data;
    }
}
