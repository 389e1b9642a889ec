/*
 * Receives a successful notifications response; errors and loading use BaseListener.
 */
package com.zaltefen.astrochakrascience.listener;

import com.zaltefen.astrochakrascience.models.ResponseNotifications;

public interface NotificationsListener extends BaseListener {
    void onSuccess(ResponseNotifications response);
}
