/*
 * Wraps an API reply holding a success flag and a list of banners; getList returns a new empty
 * list when data is absent.
 */
package com.zaltefen.astrochakrascience.models;

import com.google.gson.annotations.SerializedName;

import java.util.ArrayList;
import java.util.List;

public class ResponseBanners {
    @SerializedName("status")
    private boolean status;

    @SerializedName("data")
    private List<BannerModel> list;

    public boolean isStatus() {
        return status;
    }

    public List<BannerModel> getList() {
        return list == null ? new ArrayList<>() : list;
    }
}
