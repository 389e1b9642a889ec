/*
 * Wraps a chat history reply: a balance, which is 0.0 when absent, and the session list, replaced
 * by a new empty list when missing.
 */
package com.zaltefen.astrochakrascience.models;

import com.google.gson.annotations.SerializedName;

import java.util.ArrayList;
import java.util.List;

public class ResponseChatSessionHistory {
    @SerializedName("balance")
    private double balance;

    @SerializedName("data")
    private List<ChatSessionHistoryModel> list;

    public double getBalance() {
        return balance;
    }

    public List<ChatSessionHistoryModel> getList() {
        return list == null ? new ArrayList<>() : list;
    }
}
