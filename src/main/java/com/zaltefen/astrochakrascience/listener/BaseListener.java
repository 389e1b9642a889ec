/*
 * Shared callbacks that the listeners here extend: a loading indicator toggle, toast or plain
 * errors, and an account deactivation notice.
 */
package com.zaltefen.astrochakrascience.listener;

import android.content.Context;

public interface BaseListener {
    void enableLoadingBar(Context context, boolean enable, String loadingMessage);

    void onErrorToast(String message);

    void onError(String message);

    void dialogAccountDeactivate(String message);
}
