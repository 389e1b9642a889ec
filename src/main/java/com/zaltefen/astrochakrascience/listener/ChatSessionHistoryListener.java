/*
 * Receives a successful chat session history response; errors and loading use BaseListener.
 */
package com.zaltefen.astrochakrascience.listener;

import com.zaltefen.astrochakrascience.models.ResponseChatSessionHistory;

public interface ChatSessionHistoryListener extends BaseListener {
    void onSuccess(ResponseChatSessionHistory response);
}
