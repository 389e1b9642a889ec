/*
 * Handles wallet recharge results: onSuccess takes the generic response and onSuccessTxnRequest a
 * wallet history response; errors use BaseListener.
 */
package com.zaltefen.astrochakrascience.listener;

import com.zaltefen.astrochakrascience.models.DefaultResponseModel;
import com.zaltefen.astrochakrascience.models.ResponseWalletHistory;

public interface WalletRechargeTransactionListener extends BaseListener {
    void onSuccess(DefaultResponseModel response);

    void onSuccessTxnRequest(ResponseWalletHistory response);
}
