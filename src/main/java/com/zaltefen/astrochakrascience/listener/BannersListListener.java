/*
 * Receives a successful banner list response; errors and loading use BaseListener.
 */
package com.zaltefen.astrochakrascience.listener;

import com.zaltefen.astrochakrascience.models.ResponseBanners;

public interface BannersListListener extends BaseListener {
    void onSuccess(ResponseBanners response);
}
