/*
 * Has three success callbacks, each taking the generic response, one per kind of offline/online
 * status update; errors and loading come through BaseListener.
 */
package com.zaltefen.astrochakrascience.listener;

import com.zaltefen.astrochakrascience.models.DefaultResponseModel;

public interface TokenAndUserStatusListener extends BaseListener {
    void onSuccessReportOfflineOnlineStatus(DefaultResponseModel response);

    void onSuccessOfflineOnlineStatus(DefaultResponseModel response);

    void onSuccessCallOfflineOnlineStatus(DefaultResponseModel response);
}
