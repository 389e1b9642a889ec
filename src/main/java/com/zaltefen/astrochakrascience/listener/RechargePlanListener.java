/*
 * Receives a successful recharge plan response; errors and loading use BaseListener.
 */
package com.zaltefen.astrochakrascience.listener;

import com.zaltefen.astrochakrascience.models.ResponseRechargePlan;

public interface RechargePlanListener extends BaseListener {
    void onSuccess(ResponseRechargePlan response);
}
