/*
 * Wraps an API reply holding a success flag and a list of astrologer user records; getList returns
 * a new empty list when data is missing.
 */
package com.zaltefen.astrochakrascience.models;

import com.google.gson.annotations.SerializedName;

import java.util.ArrayList;
import java.util.List;

public class ResponseAstrologers {
    @SerializedName("status")
    private boolean status;
    @SerializedName("data")
    private List<UserInfoModel> list;

    public boolean isStatus() {
        return status;
    }

    public List<UserInfoModel> getList() {
        return list == null ? new ArrayList<>() : list;
    }
}
