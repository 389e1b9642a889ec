/*
 * Receives a successful manual report type list; errors and loading use BaseListener.
 */
package com.zaltefen.astrochakrascience.listener;

import com.zaltefen.astrochakrascience.models.ResponseManualReportType;

public interface ManualReportTypeListener extends BaseListener {
    void onSuccess(ResponseManualReportType response);
}
