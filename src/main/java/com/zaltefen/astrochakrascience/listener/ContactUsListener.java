/*
 * Receives the generic response after a contact-us submission succeeds; errors use BaseListener.
 */
package com.zaltefen.astrochakrascience.listener;

import com.zaltefen.astrochakrascience.models.DefaultResponseModel;

public interface ContactUsListener extends BaseListener {
    void onSuccess(DefaultResponseModel response);
}
