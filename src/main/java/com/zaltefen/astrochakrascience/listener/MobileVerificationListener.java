/*
 * Gives separate success callbacks for sending and for verifying a mobile OTP, both carrying
 * ResponseMobileOTPSend; errors use BaseListener.
 */
package com.zaltefen.astrochakrascience.listener;

import com.zaltefen.astrochakrascience.models.ResponseMobileOTPSend;

public interface MobileVerificationListener extends BaseListener {
    void onSuccessOTPSend(ResponseMobileOTPSend response);

    void onSuccessOTPVerify(ResponseMobileOTPSend response);
}
