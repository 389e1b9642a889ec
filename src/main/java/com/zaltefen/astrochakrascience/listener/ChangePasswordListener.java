/*
 * Receives the generic response after a password change succeeds; errors use BaseListener.
 */
package com.zaltefen.astrochakrascience.listener;

import com.zaltefen.astrochakrascience.models.DefaultResponseModel;

public interface ChangePasswordListener extends BaseListener {
    void onSuccess(DefaultResponseModel response);
}
