/*
 * Receives the updated profile, as ResponseLoginRegister, after an update succeeds; errors use
 * BaseListener.
 */
package com.zaltefen.astrochakrascience.listener;

import com.zaltefen.astrochakrascience.models.ResponseLoginRegister;

public interface UpdateProfileListener extends BaseListener {
    void onSuccess(ResponseLoginRegister response);
}
