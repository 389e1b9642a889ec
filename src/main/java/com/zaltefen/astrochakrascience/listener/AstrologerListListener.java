/*
 * Receives a successful astrologer list response; errors and loading go through BaseListener.
 */
package com.zaltefen.astrochakrascience.listener;

import com.zaltefen.astrochakrascience.models.ResponseAstrologers;

public interface AstrologerListListener extends BaseListener {
    void onSuccess(ResponseAstrologers response);
}
