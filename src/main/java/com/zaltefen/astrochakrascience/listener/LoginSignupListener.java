/*
 * Receives the login or registration response on success; errors and loading use BaseListener.
 */
package com.zaltefen.astrochakrascience.listener;

import com.zaltefen.astrochakrascience.models.ResponseLoginRegister;

public interface LoginSignupListener extends BaseListener {
    void onSuccess(ResponseLoginRegister response);
}
