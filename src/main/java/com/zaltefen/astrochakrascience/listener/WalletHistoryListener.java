/*
 * Receives a successful wallet history response; errors and loading use BaseListener.
 */
package com.zaltefen.astrochakrascience.listener;

import com.zaltefen.astrochakrascience.models.ResponseWalletHistory;

public interface WalletHistoryListener extends BaseListener {
    void onSuccess(ResponseWalletHistory response);
}
