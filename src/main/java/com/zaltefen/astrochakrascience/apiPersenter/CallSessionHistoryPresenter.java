/*
 * Loads call session history for a CallSessionHistoryListener and always shows the loading bar.
 * The single callback hides the bar, maps 402 to onSuccess(null), lets handleError consume error
 * bodies, and delivers the body only on 200. Transport failures become toast messages.
 */
package com.zaltefen.astrochakrascience.apiPersenter;

import android.accounts.NetworkErrorException;
import android.content.Context;

import androidx.annotation.NonNull;

import com.zaltefen.astrochakrascience.MyApplication;
import com.zaltefen.astrochakrascience.R;
import com.zaltefen.astrochakrascience.listener.CallSessionHistoryListener;
import com.zaltefen.astrochakrascience.models.ResponseCallSessionHistory;

import java.net.SocketException;
import java.net.SocketTimeoutException;
import java.util.HashMap;
import java.util.concurrent.TimeoutException;

import okhttp3.RequestBody;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

public class CallSessionHistoryPresenter extends BasePresenter<CallSessionHistoryListener> {

    /**
     * Takes no showLoader flag, unlike the list presenters, so the bar is always shown for this
     * request.
     */
    public void callSessionHistory(final Context context, HashMap<String, RequestBody> params) {
        getView().enableLoadingBar(context, true, context.getString(R.string.txt_please_wait));

        MyApplication.getInstance().getApiInterface().callSessionHistory(params).enqueue(new Callback<ResponseCallSessionHistory>() {
            @Override
            public void onResponse(@NonNull Call<ResponseCallSessionHistory> call,
                                   @NonNull Response<ResponseCallSessionHistory> response) {

                // Hiding the bar first means no later return can leave it visible after a
                // response.
                getView().enableLoadingBar(context, false, "");

                // A 402 has an error body, so this check must come before handleError to produce
                // onSuccess(null) instead of an error.
                if (response.code() == 402) {
                    getView().onSuccess(null);
                    return;
                }

                // Covers every non-2xx response that has a body, including unparsable ones, which
                // end as onError(null).
                if (handleError(response))
                    return;

                // A 201 or 204 satisfies isSuccessful but not this test, so such responses reach
                // the view only as a hidden bar.
                if (response.isSuccessful() && response.code() == 200)
                    getView().onSuccess(response.body());
            }

            @Override
            public void onFailure(@NonNull Call<ResponseCallSessionHistory> call, @NonNull Throwable t) {
                try {
                    // SocketTimeoutException is not a SocketException, so the two branches cannot
                    // both match.
                    if (t instanceof TimeoutException || t instanceof SocketTimeoutException)
                        getView().onErrorToast(context.getString(R.string.msg_unable_connect_server));
                    else if (t instanceof NetworkErrorException || t instanceof SocketException)
                        getView().onErrorToast(context.getString(R.string.msg_check_internet_connection));
                    else
                        getView().onErrorToast(context.getString(R.string.msg_something_went_wrong));
                    getView().enableLoadingBar(context, false, "");
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        });
    }
}
