/*
 * Sends a change-password request for a ChangePasswordListener with the loading bar always shown.
 * Server-side rejections arrive through handleError as onError or the deactivation dialog. A 402
 * and a 200 both reach onSuccess, with a null and a parsed body respectively.
 */
package com.zaltefen.astrochakrascience.apiPersenter;

import android.accounts.NetworkErrorException;
import android.content.Context;

import androidx.annotation.NonNull;

import com.zaltefen.astrochakrascience.MyApplication;
import com.zaltefen.astrochakrascience.R;
import com.zaltefen.astrochakrascience.listener.ChangePasswordListener;
import com.zaltefen.astrochakrascience.models.DefaultResponseModel;

import java.net.SocketException;
import java.net.SocketTimeoutException;
import java.util.HashMap;
import java.util.concurrent.TimeoutException;

import okhttp3.RequestBody;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

public class ChangePasswordPresenter extends BasePresenter<ChangePasswordListener> {

    /**
     * A listener must be set before the call, since getView() is used at once.
     */
    public void changePassword(final Context context, HashMap<String, RequestBody> params) {
        getView().enableLoadingBar(context, true, context.getString(R.string.txt_please_wait));

        MyApplication.getInstance().getApiInterface().changePassword(params).enqueue(new Callback<DefaultResponseModel>() {
            @Override
            public void onResponse(@NonNull Call<DefaultResponseModel> call,
                                   @NonNull Response<DefaultResponseModel> response) {

                // Runs before any status check, so the bar is cleared for every status code.
                getView().enableLoadingBar(context, false, "");

                // A 402 reports success with null, so the listener cannot tell it apart from a
                // successful change by the body alone.
                if (response.code() == 402) {
                    getView().onSuccess(null);
                    return;
                }

                // A 401 whose body has an "error" key ends in the deactivation dialog here, not in
                // onError.
                if (handleError(response))
                    return;

                // Only 200 passes the parsed DefaultResponseModel on.
                if (response.isSuccessful() && response.code() == 200)
                    getView().onSuccess(response.body());
            }

            @Override
            public void onFailure(@NonNull Call<DefaultResponseModel> call, @NonNull Throwable t) {
                try {
                    // The message is chosen by exception type, and the listener receives only the
                    // resolved string.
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
