/*
 * Receives the generic response after a forgot-password request succeeds; errors use BaseListener.
 */
package com.zaltefen.astrochakrascience.listener;

import com.zaltefen.astrochakrascience.models.DefaultResponseModel;

public interface ForgotPasswordListener extends BaseListener {
    void onSuccess(DefaultResponseModel response);
}
