/*
 * Ends a chat session and submits a review of it, each through its own endpoint and listener
 * callback. Both methods share the same sequence: show the bar, enqueue, hide the bar on response,
 * and route 402, error bodies and 200 in that order. Ending a session reports through
 * onSuccessChatEnd with a chat-request model. Reviewing reports through onSuccessChatReviewed with
 * a default response model.
 */
package com.zaltefen.astrochakrascience.apiPersenter;

import android.accounts.NetworkErrorException;
import android.content.Context;

import androidx.annotation.NonNull;

import com.zaltefen.astrochakrascience.MyApplication;
import com.zaltefen.astrochakrascience.R;
import com.zaltefen.astrochakrascience.listener.ChatSessionEndAndReviewListener;
import com.zaltefen.astrochakrascience.models.DefaultResponseModel;
import com.zaltefen.astrochakrascience.models.ResponseChatRequestModel;

import java.net.SocketException;
import java.net.SocketTimeoutException;
import java.util.HashMap;
import java.util.concurrent.TimeoutException;

import okhttp3.RequestBody;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

public class ChatSessionEndAndReviewPresenter extends BasePresenter<ChatSessionEndAndReviewListener> {

    /**
     * The listener must be set first. The loading bar is always shown because there is no
     * showLoader flag.
     */
    public void chatSessionEnd(final Context context, HashMap<String, RequestBody> params) {
        getView().enableLoadingBar(context, true, context.getString(R.string.txt_please_wait));

        MyApplication.getInstance().getApiInterface().chatSessionEnd(params).enqueue(new Callback<ResponseChatRequestModel>() {
            @Override
            public void onResponse(@NonNull Call<ResponseChatRequestModel> call,
                                   @NonNull Response<ResponseChatRequestModel> response) {

                // The bar is hidden before the status is examined, so every response clears it.
                getView().enableLoadingBar(context, false, "");

                // A 402 still reports onSuccessChatEnd, with null in place of the model, so the
                // listener must handle a null session-end result.
                if (response.code() == 402) {
                    getView().onSuccessChatEnd(null);
                    return;
                }

                // Error bodies go to onError or to the deactivation dialog, never to
                // onSuccessChatEnd.
                if (handleError(response))
                    return;

                // Exactly 200 is needed, so another 2xx gives no session-end callback.
                if (response.isSuccessful() && response.code() == 200)
                    getView().onSuccessChatEnd(response.body());
            }

            @Override
            public void onFailure(@NonNull Call<ResponseChatRequestModel> call, @NonNull Throwable t) {
                try {
                    // These are the same three messages as elsewhere, chosen by exception type,
                    // with timeouts checked first.
                    if (t instanceof TimeoutException || t instanceof SocketTimeoutException)
                        getView().onErrorToast(context.getString(R.string.msg_unable_connect_server));
                    else if (t instanceof NetworkErrorException || t instanceof SocketException)
                        getView().onErrorToast(context.getString(R.string.msg_check_internet_connection));
                    else
                        getView().onErrorToast(context.getString(R.string.msg_something_went_wrong));
                    // Reached only after the toast call, inside the same try block.
                    getView().enableLoadingBar(context, false, "");
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        });
    }

    /**
     * Uses onSuccessChatReviewed rather than onSuccessChatEnd, so the listener can tell the two
     * results apart.
     */
    public void reviewOnChatSession(final Context context, HashMap<String, RequestBody> params) {
        getView().enableLoadingBar(context, true, context.getString(R.string.txt_please_wait));

        MyApplication.getInstance().getApiInterface().reviewOnChatSession(params).enqueue(new Callback<DefaultResponseModel>() {
            @Override
            public void onResponse(@NonNull Call<DefaultResponseModel> call,
                                   @NonNull Response<DefaultResponseModel> response) {

                // Cleared at once, so the dialog or message that follows appears without the
                // loader.
                getView().enableLoadingBar(context, false, "");

                // A 402 is again treated as a completed review with no body.
                if (response.code() == 402) {
                    getView().onSuccessChatReviewed(null);
                    return;
                }

                // A true result means the view has already been told. A false result means there
                // was no error body.
                if (handleError(response))
                    return;

                // The parsed DefaultResponseModel is passed only for a 200 response.
                if (response.isSuccessful() && response.code() == 200) {
                    getView().onSuccessChatReviewed(response.body());
                }
            }

            @Override
            public void onFailure(@NonNull Call<DefaultResponseModel> call, @NonNull Throwable t) {
                // Exceptions raised while showing the toast are printed rather than passed on.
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
