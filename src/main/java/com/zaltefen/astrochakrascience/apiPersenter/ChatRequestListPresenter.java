/*
 * Sends an accept-or-reject request for a chat request. No listener type is bound here.
 */
package com.zaltefen.astrochakrascience.apiPersenter;

import android.content.Context;

import androidx.annotation.NonNull;

import com.zaltefen.astrochakrascience.MyApplication;
import com.zaltefen.astrochakrascience.models.ResponseChatRequestModel;

import java.util.HashMap;

import okhttp3.RequestBody;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

public class ChatRequestListPresenter extends BasePresenter {

    /**
     * The call is enqueued with both callbacks empty, so neither the response nor a failure
     * reaches any view, and no loading bar is shown. The context parameter is not read.
     */
    public void chatRequestReject(final Context context, HashMap<String, RequestBody> params) {
        MyApplication.getInstance().getApiInterface().chatRequestAcceptRejectAgent(params).enqueue(new Callback<ResponseChatRequestModel>() {
            @Override
            public void onResponse(@NonNull Call<ResponseChatRequestModel> call, @NonNull Response<ResponseChatRequestModel> response) {
            }

            @Override
            public void onFailure(@NonNull Call<ResponseChatRequestModel> call, Throwable t) {
            }
        });
    }
}
