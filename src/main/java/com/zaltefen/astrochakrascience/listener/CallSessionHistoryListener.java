/*
 * Receives a successful call session history response; errors and loading use BaseListener.
 */
package com.zaltefen.astrochakrascience.listener;

import com.zaltefen.astrochakrascience.models.ResponseCallSessionHistory;

public interface CallSessionHistoryListener extends BaseListener {
    void onSuccess(ResponseCallSessionHistory response);
}
