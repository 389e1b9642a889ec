/*
 * Fetches the manual report history with the given fields and reports to the view set on the
 * presenter. The loader is shown before the call is queued and hidden when either callback runs.
 * The body for status 200, or null for 402, goes to onSuccess unless handleError ends the
 * response. A failed call becomes one of three toasts chosen by exception type.
 */
package com.zaltefen.astrochakrascience.apiPersenter;

import android.accounts.NetworkErrorException;
import android.content.Context;

import androidx.annotation.NonNull;

import com.zaltefen.astrochakrascience.MyApplication;
import com.zaltefen.astrochakrascience.R;
import com.zaltefen.astrochakrascience.listener.ManualReportHistoryListener;
import com.zaltefen.astrochakrascience.models.ResponseManualReportHistory;

import java.net.SocketException;
import java.net.SocketTimeoutException;
import java.util.HashMap;
import java.util.concurrent.TimeoutException;

import okhttp3.RequestBody;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

/**
 * Presenter for the manual report history; the loader is always shown.
 */
public class ManualReportHistoryPresenter extends BasePresenter<ManualReportHistoryListener> {

    /**
     * A view must already be set before this is called.
     */
    public void manualReportHistory(final Context context, HashMap<String, RequestBody> params) {
        // The loader is always shown here; this method takes no flag to skip it.
        getView().enableLoadingBar(context, true, context.getString(R.string.txt_please_wait));

        MyApplication.getInstance().getApiInterface().manualReportHistory(params).enqueue(new Callback<ResponseManualReportHistory>() {
            @Override
            public void onResponse(@NonNull Call<ResponseManualReportHistory> call,
                                   @NonNull Response<ResponseManualReportHistory> response) {

                getView().enableLoadingBar(context, false, "");

                // 402 is passed on as onSuccess(null) before handleError, so the view must accept
                // a null history.
                if (response.code() == 402) {
                    getView().onSuccess(null);
                    return;
                }

                if (handleError(response))
                    return;

                // Only status 200 delivers the body; other codes that handleError lets through
                // reach no callback.
                if (response.isSuccessful() && response.code() == 200)
                    getView().onSuccess(response.body());
            }

            @Override
            public void onFailure(@NonNull Call<ResponseManualReportHistory> call, @NonNull Throwable t) {
                try {
                    // Timeouts give the server message, socket or network errors the connection
                    // message, and the rest the generic one.
                    if (t instanceof TimeoutException || t instanceof SocketTimeoutException)
                        getView().onErrorToast(context.getString(R.string.msg_unable_connect_server));
                    else if (t instanceof NetworkErrorException || t instanceof SocketException)
                        getView().onErrorToast(context.getString(R.string.msg_check_internet_connection));
                    else
                        getView().onErrorToast(context.getString(R.string.msg_something_went_wrong));
                    getView().enableLoadingBar(context, false, "");
                } catch (Exception e) {
                    // An exception from the view calls is printed instead of leaving the callback.
                    e.printStackTrace();
                }
            }
        });
    }
}
