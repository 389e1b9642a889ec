/*
 * Sends the device token and three online switches (chat, call, report) to the server. The token
 * call fires and forgets, since both of its callbacks are empty. The three status calls share one
 * flow that checks getView() each time it needs the view, so they run with or without one. When a
 * view is present, a loader is shown and later hidden. The body, or a null for status 402, then
 * reaches the matching onSuccess…OnlineStatus callback, and failures reach onErrorToast.
 */
package com.zaltefen.astrochakrascience.apiPersenter;

import android.accounts.NetworkErrorException;
import android.content.Context;

import androidx.annotation.NonNull;

import com.zaltefen.astrochakrascience.MyApplication;
import com.zaltefen.astrochakrascience.R;
import com.zaltefen.astrochakrascience.listener.TokenAndUserStatusListener;
import com.zaltefen.astrochakrascience.models.DefaultResponseModel;

import java.net.SocketException;
import java.net.SocketTimeoutException;
import java.util.HashMap;
import java.util.concurrent.TimeoutException;

import okhttp3.RequestBody;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

/**
 * Presenter for the device token and the agent's online statuses (chat, call, report). BaseActivity
 * uses it with no view set, ExpertActivity with itself as the view.
 */
public class DeviceTokenUpdatePresenter extends BasePresenter<TokenAndUserStatusListener> {

    /**
     * Sends the device token with no view involved; the result is ignored, as BaseActivity sets no
     * view.
     */
    public void device_token_update(final Context context, HashMap<String, RequestBody> params) {
        // No loader is shown and neither callback acts, so success, an error status and a network
        // failure all look the same to the caller.
        MyApplication.getInstance().getApiInterface().deviceTokenUpdate(params).enqueue(new Callback<DefaultResponseModel>() {
            @Override
            public void onResponse(@NonNull Call<DefaultResponseModel> call, @NonNull Response<DefaultResponseModel> response) {
            }

            @Override
            public void onFailure(@NonNull Call<DefaultResponseModel> call, @NonNull Throwable t) {
            }
        });
    }

    /**
     * Sends with or without a view: with none set (BaseActivity), the result is dropped.
     */
    public void update_online_status(final Context context, boolean showLoader, HashMap<String, RequestBody> params) {
        // The view is fetched again in each callback rather than kept from here, so the view
        // present when the answer arrives is the one that counts. A view set after this call still
        // gets the result, and if getView() returns null by then, the result is dropped.
        if (getView() != null)
            getView().enableLoadingBar(context, showLoader, context.getString(R.string.txt_please_wait));

        MyApplication.getInstance().getApiInterface().updateOnlineStatus(params).enqueue(new Callback<DefaultResponseModel>() {
            @Override
            public void onResponse(@NonNull Call<DefaultResponseModel> call,
                                   @NonNull Response<DefaultResponseModel> response) {
                // Returns before touching the loader; when no view was present at the start, no
                // loader was shown either.
                if (getView() == null)
                    return;

                getView().enableLoadingBar(context, false, "");

                // 402 is answered as a success with null before handleError runs, so
                // onSuccessOfflineOnlineStatus must accept null.
                if (response.code() == 402) {
                    getView().onSuccessOfflineOnlineStatus(null);
                    return;
                }

                if (handleError(response))
                    return;

                // Only status 200 passes the body on; other codes that handleError lets through
                // reach no callback.
                if (response.isSuccessful() && response.code() == 200)
                    getView().onSuccessOfflineOnlineStatus(response.body());
            }

            @Override
            public void onFailure(@NonNull Call<DefaultResponseModel> call, @NonNull Throwable t) {
                // A failure is dropped the same way when no view is set. Otherwise the exception
                // type picks the toast: a timeout gives the can't-reach-server message, a socket
                // or network error the check-connection message, and anything else the generic
                // one.
                if (getView() == null)
                    return;
                try {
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

    /**
     * Same flow as update_online_status, for the call status.
     */
    public void update_call_online_status(final Context context, boolean showLoader, HashMap<String, RequestBody> params) {
        // The steps match update_online_status apart from the endpoint and the view callback, so a
        // change to the shared flow has to be made in all three status methods.
        if (getView() != null)
            getView().enableLoadingBar(context, showLoader, context.getString(R.string.txt_please_wait));

        MyApplication.getInstance().getApiInterface().updateCallOnlineStatus(params).enqueue(new Callback<DefaultResponseModel>() {
            @Override
            public void onResponse(@NonNull Call<DefaultResponseModel> call,
                                   @NonNull Response<DefaultResponseModel> response) {
                // Checked at answer time, as in update_online_status. The null for 402 and the
                // body for 200 go to onSuccessCallOfflineOnlineStatus.
                if (getView() == null)
                    return;

                getView().enableLoadingBar(context, false, "");

                if (response.code() == 402) {
                    getView().onSuccessCallOfflineOnlineStatus(null);
                    return;
                }

                if (handleError(response))
                    return;

                if (response.isSuccessful() && response.code() == 200)
                    getView().onSuccessCallOfflineOnlineStatus(response.body());
            }

            @Override
            public void onFailure(@NonNull Call<DefaultResponseModel> call, @NonNull Throwable t) {
                // A failure with no view set is dropped; with a view, the toast is chosen as in
                // update_online_status.
                if (getView() == null)
                    return;
                try {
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

    /**
     * Same flow as update_online_status, for the report status.
     */
    public void update_report_online_status(final Context context, boolean showLoader, HashMap<String, RequestBody> params) {
        if (getView() != null)
            getView().enableLoadingBar(context, showLoader, context.getString(R.string.txt_please_wait));

        MyApplication.getInstance().getApiInterface().updateReportOnlineStatus(params).enqueue(new Callback<DefaultResponseModel>() {
            @Override
            public void onResponse(@NonNull Call<DefaultResponseModel> call,
                                   @NonNull Response<DefaultResponseModel> response) {
                // Checked at answer time, as in update_online_status. The null for 402 and the
                // body for 200 go to onSuccessReportOfflineOnlineStatus.
                if (getView() == null)
                    return;

                getView().enableLoadingBar(context, false, "");

                if (response.code() == 402) {
                    getView().onSuccessReportOfflineOnlineStatus(null);
                    return;
                }

                if (handleError(response))
                    return;

                if (response.isSuccessful() && response.code() == 200)
                    getView().onSuccessReportOfflineOnlineStatus(response.body());
            }

            @Override
            public void onFailure(@NonNull Call<DefaultResponseModel> call, @NonNull Throwable t) {
                // A failure with no view set is dropped; with a view, the toast is chosen as in
                // update_online_status.
                if (getView() == null)
                    return;
                try {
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
