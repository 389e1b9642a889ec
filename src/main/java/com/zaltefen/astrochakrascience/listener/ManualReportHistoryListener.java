/*
 * Receives a successful manual report history response; errors and loading use BaseListener.
 */
package com.zaltefen.astrochakrascience.listener;

import com.zaltefen.astrochakrascience.models.ResponseManualReportHistory;

public interface ManualReportHistoryListener extends BaseListener {
    void onSuccess(ResponseManualReportHistory response);
}
