/*
 * Fetches astrologer lists for the listener attached through setView, in two variants that differ
 * only in the API endpoint called. Each call shows the loading bar and enqueues the request. The
 * callback hides the bar and then picks one outcome: a 402 gives onSuccess(null), an error body
 * goes to handleError, and a 200 delivers the parsed body. A transport failure becomes one of
 * three toast messages.
 */
package com.zaltefen.astrochakrascience.apiPersenter;

import android.accounts.NetworkErrorException;
import android.content.Context;

import androidx.annotation.NonNull;

import com.zaltefen.astrochakrascience.MyApplication;
import com.zaltefen.astrochakrascience.R;
import com.zaltefen.astrochakrascience.listener.AstrologerListListener;
import com.zaltefen.astrochakrascience.models.ResponseAstrologers;

import java.net.SocketException;
import java.net.SocketTimeoutException;
import java.util.HashMap;
import java.util.concurrent.TimeoutException;

import okhttp3.RequestBody;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

public class AstrologerListPresenter extends BasePresenter<AstrologerListListener> {

    /**
     * setView must already hold a non-null listener, because getView() is used before anything
     * else. params goes to the API interface unchanged.
     */
    public void agentList(final Context context, boolean showLoader, HashMap<String, RequestBody> params) {
        // Passing showLoader as false lets a caller refresh without a visible loader. The "please
        // wait" text is passed either way.
        getView().enableLoadingBar(context, showLoader, context.getString(R.string.txt_please_wait));

        MyApplication.getInstance().getApiInterface().agentList(params).enqueue(new Callback<ResponseAstrologers>() {
            @Override
            public void onResponse(@NonNull Call<ResponseAstrologers> call, @NonNull Response<ResponseAstrologers> response) {
                // The bar is hidden before any branch, so every HTTP response clears it, whatever
                // the status code.
                getView().enableLoadingBar(context, false, "");

                // This check comes before handleError because a 402 carries an error body that
                // handleError would otherwise report as an error. Here it counts as success with
                // no data, so the listener must accept null.
                if (response.code() == 402) {
                    getView().onSuccess(null);
                    return;
                }

                // handleError returns true whenever an error body exists, and it has already
                // notified the view by then.
                if (handleError(response))
                    return;

                // Only exactly 200 delivers data. A 204 has no error body, so it passes
                // handleError, but it reaches no callback at all.
                if (response.isSuccessful() && response.code() == 200) {
                    getView().onSuccess(response.body());
                }
            }

            @Override
            public void onFailure(@NonNull Call<ResponseAstrologers> call, @NonNull Throwable t) {
                // Any exception thrown while building the message or notifying the view is printed
                // and swallowed.
                try {
                    // Example: a SocketTimeoutException gives the server-unreachable text, a
                    // SocketException gives the check-connection text, and an UnknownHostException
                    // matches neither and gives the generic text.
                    if (t instanceof TimeoutException || t instanceof SocketTimeoutException)
                        getView().onErrorToast(context.getString(R.string.msg_unable_connect_server));
                    else if (t instanceof NetworkErrorException || t instanceof SocketException)
                        getView().onErrorToast(context.getString(R.string.msg_check_internet_connection));
                    else
                        getView().onErrorToast(context.getString(R.string.msg_something_went_wrong));
                    // In this path the bar is hidden after the toast, whereas onResponse hides it
                    // first.
                    getView().enableLoadingBar(context, false, "");
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        });
    }

    /**
     * Same flow as agentList, including the 402 and error-body rules, but it calls the featured
     * endpoint.
     */
    public void agentListFeatured(final Context context, boolean showLoader, HashMap<String, RequestBody> params) {
        getView().enableLoadingBar(context, showLoader, context.getString(R.string.txt_please_wait));

        MyApplication.getInstance().getApiInterface().agentListFeatured(params).enqueue(new Callback<ResponseAstrologers>() {
            @Override
            public void onResponse(@NonNull Call<ResponseAstrologers> call, @NonNull Response<ResponseAstrologers> response) {
                getView().enableLoadingBar(context, false, "");

                if (response.code() == 402) {
                    getView().onSuccess(null);
                    return;
                }

                if (handleError(response))
                    return;

                if (response.isSuccessful() && response.code() == 200) {
                    getView().onSuccess(response.body());
                }
            }

            @Override
            public void onFailure(@NonNull Call<ResponseAstrologers> call, @NonNull Throwable t) {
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
