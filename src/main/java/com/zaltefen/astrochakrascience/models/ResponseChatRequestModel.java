/*
 * Gson fills status, message and the chat session from the answer; a missing field stays false or
 * null.
 */
package com.zaltefen.astrochakrascience.models;

import com.google.gson.annotations.SerializedName;

/**
 * Chat request and session answer; data is the chat session.
 */
public class ResponseChatRequestModel {
    @SerializedName("status")
    private boolean status;
    @SerializedName("message")
    private String message;
    @SerializedName("data")
    private ChatSessionHistoryModel data;

    public boolean isStatus() {
        return status;
    }

    public String getMessage() {
        return message;
    }

    /**
     * Null when the answer carries no data field.
     */
    public ChatSessionHistoryModel getChatSessionData() {
        return data;
    }
}
