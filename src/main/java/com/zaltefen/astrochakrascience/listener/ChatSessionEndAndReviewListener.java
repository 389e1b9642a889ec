/*
 * Gives separate success callbacks for ending a chat, which yields a chat request model, and for
 * reviewing it; errors use BaseListener.
 */
package com.zaltefen.astrochakrascience.listener;

import com.zaltefen.astrochakrascience.models.DefaultResponseModel;
import com.zaltefen.astrochakrascience.models.ResponseChatRequestModel;

public interface ChatSessionEndAndReviewListener extends BaseListener {
    void onSuccessChatEnd(ResponseChatRequestModel response);

    void onSuccessChatReviewed(DefaultResponseModel response);
}
