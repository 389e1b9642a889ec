/*
 * Holds one banner entry parsed by Gson, with its image, type, external link and linked
 * astrologer; getters fill in the image URL and tidy the link.
 */
package com.zaltefen.astrochakrascience.models;

import com.google.common.base.Strings;
import com.google.gson.annotations.SerializedName;

public class BannerModel {
    @SerializedName("banner")
    private String banner;
    @SerializedName("type")
    private String type;
    @SerializedName("external_link")
    private String externalLink;
    @SerializedName("astrologer")
    private UserInfoModel astrologer;

    public String getBanner() {
        // A bare file name gets a fixed storage base URL prefixed, and the field is overwritten,
        // so repeat calls return the same full URL. Null, empty and http values pass through
        // unchanged.
        if (!Strings.isNullOrEmpty(banner) && !banner.startsWith("http")) {
            banner = "https://media.example/storage/app/banners/" + banner;
        }
        return banner;
    }

    public String getType() {
        return type;
    }

    public String getExternalLink() {
        // A null link becomes "" and any other link is trimmed.
        return externalLink == null ? "" : externalLink.trim();
    }

    public UserInfoModel getAstrologer() {
        return astrologer;
    }
}
