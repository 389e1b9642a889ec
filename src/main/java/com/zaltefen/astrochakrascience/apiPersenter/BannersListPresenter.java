/*
 * Loads banner data for a BannersListListener through one enqueued API call. The outcome goes to
 * the same listener callbacks the other presenters use: success with a body or null, an error from
 * handleError, or a toast for a transport failure.
 */
package com.zaltefen.astrochakrascience.apiPersenter;

import android.accounts.NetworkErrorException;
import android.content.Context;

import androidx.annotation.NonNull;

import com.zaltefen.astrochakrascience.MyApplication;
import com.zaltefen.astrochakrascience.R;
import com.zaltefen.astrochakrascience.listener.BannersListListener;
import com.zaltefen.astrochakrascience.models.ResponseBanners;

import java.net.SocketException;
import java.net.SocketTimeoutException;
import java.util.HashMap;
import java.util.concurrent.TimeoutException;

import okhttp3.RequestBody;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

public class BannersListPresenter extends BasePresenter<BannersListListener> {

    /**
     * Needs a listener set beforehand. showLoader decides whether the bar appears while the
     * request runs.
     */
    public void bannersList(final Context context, boolean showLoader, HashMap<String, RequestBody> params) {
        getView().enableLoadingBar(context, showLoader, context.getString(R.string.txt_please_wait));

        MyApplication.getInstance().getApiInterface().banners(params).enqueue(new Callback<ResponseBanners>() {
            @Override
            public void onResponse(@NonNull Call<ResponseBanners> call, @NonNull Response<ResponseBanners> response) {
                // Cleared on every response before the status is examined.
                getView().enableLoadingBar(context, false, "");

                // A 402 is reported as success with a null body rather than as an error, so banner
                // consumers must handle null.
                if (response.code() == 402) {
                    getView().onSuccess(null);
                    return;
                }

                // Any non-successful response with a body stops here after handleError has told
                // the view.
                if (handleError(response))
                    return;

                // A successful code other than 200 ends with no callback, with only the bar
                // hidden.
                if (response.isSuccessful() && response.code() == 200) {
                    getView().onSuccess(response.body());
                }
            }

            @Override
            public void onFailure(@NonNull Call<ResponseBanners> call, @NonNull Throwable t) {
                try {
                    // The checks run in order, so a timeout is never reported as a connection
                    // problem.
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
