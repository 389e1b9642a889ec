/*
 * Receives profile details, parsed as ResponseLoginRegister, on success; errors use BaseListener.
 */
package com.zaltefen.astrochakrascience.listener;

import com.zaltefen.astrochakrascience.models.ResponseLoginRegister;

public interface ProfileDetailListener extends BaseListener {
    void onSuccessProfileDetail(ResponseLoginRegister response);
}
