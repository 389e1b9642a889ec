/*
 * Shows an incoming chat request to the expert, with the request message, the user's form details,
 * a countdown, and accept and reject buttons. Reject sends a "reject" status to the accept/reject
 * API and, on success, returns home. Accept first writes a system start message to the chat under
 * an ID built from both participant IDs, then sends a waiting-for-user-acceptance status and runs
 * a second countdown while the user answers. A receiver for "notification" broadcasts reacts to
 * the user rejecting or starting the session by going home or opening the chat screen. When either
 * countdown ends, a reject is sent, the expert is set online and taken home.
 */
package com.zaltefen.astrochakrascience.activity;

import android.accounts.NetworkErrorException;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.media.MediaPlayer;
import android.os.Bundle;
import android.os.CountDownTimer;
import android.view.View;

import androidx.core.content.ContextCompat;
import androidx.databinding.DataBindingUtil;

import com.zaltefen.astrochakrascience.MyApplication;
import com.zaltefen.astrochakrascience.R;
import com.zaltefen.astrochakrascience.activity.chat.ChatActivity;
import com.zaltefen.astrochakrascience.activity.expert.ExpertActivity;
import com.zaltefen.astrochakrascience.apiPersenter.ChatRequestListPresenter;
import com.zaltefen.astrochakrascience.beans.database.ChatMessage;
import com.zaltefen.astrochakrascience.databinding.ActivityChatRequestNotificationBinding;
import com.zaltefen.astrochakrascience.enums.ChatSessionStatus;
import com.zaltefen.astrochakrascience.enums.MessageType;
import com.zaltefen.astrochakrascience.firebase.NotificationsUtility;
import com.zaltefen.astrochakrascience.listener.BaseListener;
import com.zaltefen.astrochakrascience.models.ChatSessionHistoryModel;
import com.zaltefen.astrochakrascience.models.ResponseChatRequestModel;
import com.zaltefen.astrochakrascience.models.UserInfoModel;
import com.zaltefen.astrochakrascience.services.ChatServiceImpl;
import com.zaltefen.astrochakrascience.services.PlayChatRequestSoundService;
import com.zaltefen.astrochakrascience.services.listener.ServiceListener;
import com.zaltefen.astrochakrascience.utils.CheckInternetConnection;
import com.zaltefen.astrochakrascience.utils.Constants;
import com.zaltefen.astrochakrascience.utils.DialogClasses;
import com.zaltefen.astrochakrascience.utils.Logger;
import com.zaltefen.astrochakrascience.utils.SessionStorage;
import com.zaltefen.astrochakrascience.utils.Utils;
import com.google.common.base.Strings;

import java.net.SocketException;
import java.net.SocketTimeoutException;
import java.util.HashMap;
import java.util.concurrent.TimeUnit;
import java.util.concurrent.TimeoutException;

import okhttp3.MediaType;
import okhttp3.RequestBody;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

public class AstroChatRequestNotificationActivity extends BaseActivity implements View.OnClickListener, BaseListener {
    private final String TAG = "ChatRequestNotification";
    /**
     * Public static flag, set true in onCreate and onResume and false only in onDestroy, so other
     * code can tell whether this screen is currently alive.
     */
    public static boolean isActive = false;
    private ActivityChatRequestNotificationBinding binding;
    /**
     * Holds whichever countdown is running; startTimer and startTimerChatServiceStart each replace
     * it, and accepting or destroying the screen cancels it.
     */
    private CountDownTimer countDownTimer;
    private PlayChatRequestSoundService chatRequestSoundService;
    private MediaPlayer mediaPlayer;
    private UserInfoModel userInfo;
    private ChatRequestListPresenter presenter;
    /**
     * Request taken from the launching intent; it stays null when the extra is missing, and then
     * both buttons do nothing.
     */
    private ChatSessionHistoryModel chatSessionData;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        binding = DataBindingUtil.setContentView(this, R.layout.activity_chat_request_notification);
        userInfo = SessionStorage.getUserDetail(this);
        isActive = true;
        // Registered once on the application context; unregistered in onDestroy.
        ContextCompat.registerReceiver(getApplicationContext(), mMessageReceiver,
                new IntentFilter("notification"), ContextCompat.RECEIVER_NOT_EXPORTED);
        chatRequestSoundService = new PlayChatRequestSoundService();
        presenter = new ChatRequestListPresenter();
        presenter.setView(this);
        // Only set from the intent here; accept later changes its firebase chat ID and status in
        // place.
        if (getIntent().hasExtra("chatSessionData")) {
            chatSessionData = getIntent().getParcelableExtra("chatSessionData");
        }
        // The request is now on screen, so its system notification is removed.
        NotificationsUtility.cancelNotificationChatRequest(getApplicationContext());
        binding.btnReject.setOnClickListener(this);
        binding.btnAccept.setOnClickListener(this);
        binding.txtTimer.setText("");

        if (getIntent().hasExtra("message")) {
            String message = getIntent().getStringExtra("message");
            binding.txtMessage.setText(message);
        }
        // The form text is built only when both the session and its form data exist; the partner
        // block is appended only when the form marks a partner.
        if (chatSessionData != null && chatSessionData.getFormData() != null) {
            String userFormData = "Name: " + chatSessionData.getFormData().getFullName() + "\n" +
                    "Gender: " + chatSessionData.getFormData().getGender() + "\n" +
                    "Birth Datetime: " + chatSessionData.getFormData().getFullBirthDateTime() + "\n" +
                    "Birth Place: " + chatSessionData.getFormData().getFullBirthPlace() + "\n" +
                    "Topic: " + chatSessionData.getFormData().getTopic() + "\n" +
                    "Question: " + chatSessionData.getFormData().getQuestion();
            if (chatSessionData.getFormData().isIs_partner()) {
                String partnerDetail = "\nPARTNER DETAIL\n" +
                        " Name: " + chatSessionData.getFormData().getPartner_name() + "\n" +
                        " Birth Datetime: " + chatSessionData.getFormData().getPartnerFullBirthDateTime() + "\n" +
                        " Birth Place: " + chatSessionData.getFormData().getPartner_place_of_birth();
                userFormData += partnerDetail;
            }
            binding.txtUserFormDetail.setText(userFormData);
        }
        // The accept countdown starts as soon as the screen is set up, so a request nobody answers
        // is rejected automatically.
        startTimer();

    }

    /**
     * Reject calls the API directly, while accept goes through saveChatSessionOnFirebase, which
     * calls the API only after the chat start message has been written.
     */
    @Override
    public void onClick(View v) {
        if (v.getId() == R.id.btnReject) {
            if (chatSessionData != null) {
                callRequestAcceptRejectApi(chatSessionData, "reject");
            }
        } else if (v.getId() == R.id.btnAccept) {
            if (chatSessionData != null) {
                saveChatSessionOnFirebase(chatSessionData);
            }
        }
    }

    @Override
    protected void onResume() {
        super.onResume();
        isActive = true;
    }

    @Override
    protected void onPause() {
        super.onPause();

    }


    /**
     * Stops the request sound and the countdown before clearing isActive; the receiver must be
     * removed here because it was registered on the application context, which outlives this
     * activity.
     */
    @Override
    protected void onDestroy() {
        if (mediaPlayer != null && mediaPlayer.isPlaying()) {
            mediaPlayer.stop();
            mediaPlayer = null;
        }
        if (countDownTimer != null) {
            countDownTimer.cancel();
        }
        if (chatRequestSoundService != null) {
            chatRequestSoundService.stopService(getApplicationContext());
        }
        isActive = false;
        getApplicationContext().unregisterReceiver(mMessageReceiver);
        super.onDestroy();
    }

    @Override
    public void onBackPressed() {
        // back navigation is disabled while a chat request is pending
    }

    /**
     * Common exit to the home screen, used after a successful reject, when either countdown ends,
     * and when the user rejects or starts without session data. The sound service's stored request
     * data is cleared first.
     */
    private void finishAndMoveToHome() {
        if (chatRequestSoundService != null) {
            chatRequestSoundService.clearBundleData(getApplicationContext());
        }
        //mark the astrologer online again
        callOnlineOfflineStatusUpdateApi(userInfo, "online");

        Intent intent = new Intent(this, ExpertActivity.class);
        // These flags start ExpertActivity in a fresh task, and finishAffinity then closes this
        // screen and the activities below it.
        intent.setFlags(Intent.FLAG_ACTIVITY_NO_HISTORY | Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TOP | Intent.FLAG_ACTIVITY_CLEAR_TASK);
        startActivity(intent);
        this.finishAffinity();
        super.onBackPressed();
    }

    /**
     * Builds the multipart fields for an accept or reject request. firebase_chat_id is sent only
     * when non-empty; on the accept path saveChatSessionOnFirebase has already set it. Without
     * internet nothing is sent, the buttons are restored and an alert is shown.
     */
    private void callRequestAcceptRejectApi(ChatSessionHistoryModel chatSessionData, String status) {
        if (CheckInternetConnection.isInternetConnection(AstroChatRequestNotificationActivity.this)) {
            binding.btnReject.setEnabled(false);
            binding.btnAccept.setEnabled(false);

            HashMap<String, RequestBody> params = new HashMap<>();
            params.put("api_key", RequestBody.create(MediaType.parse("multipart/form-data"), Constants.API_KEY));
            params.put("access_token", RequestBody.create(MediaType.parse("multipart/form-data"), userInfo.getAccessToken()));
            params.put("chat_request_id", RequestBody.create(MediaType.parse("multipart/form-data"), chatSessionData.getId()));
            params.put("status", RequestBody.create(MediaType.parse("multipart/form-data"), status));

            if (!Strings.isNullOrEmpty(chatSessionData.getFirebaseChatId())) {
                params.put("firebase_chat_id", RequestBody.create(MediaType.parse("multipart/form-data"), chatSessionData.getFirebaseChatId()));
            }
            chatRequestAcceptReject(AstroChatRequestNotificationActivity.this, params, chatSessionData, status);
        } else {
            showButtonsAfterFailedAccept();
            DialogClasses.showDialogInternetAlert(AstroChatRequestNotificationActivity.this);
        }
    }

    /**
     * Accepting disables and hides the buttons and stops the countdown; when the accept does not
     * go through, all come back so the request can still be accepted, rejected or left to time out.
     */
    private void showButtonsAfterFailedAccept() {
        binding.btnReject.setEnabled(true);
        binding.btnAccept.setEnabled(true);
        // Also dismisses the progress shown by saveChatSessionOnFirebase, because every
        // failed-accept path ends here.
        Utils.progress_dismiss(getApplicationContext());
        // A screen that has already left starts no countdown.
        if (!isFinishing() && binding.layoutBtn.getVisibility() != View.VISIBLE) {
            binding.layoutBtn.setVisibility(View.VISIBLE);
            startTimer();
        }
    }

    /**
     * Disables both buttons while the call is in flight so a second tap cannot send another
     * status. The branch taken on success depends on the status that was sent, not on anything in
     * the response.
     */
    public void chatRequestAcceptReject(Context context, HashMap<String, RequestBody> params,
                                        ChatSessionHistoryModel chatSessionData, String status) {
        binding.btnReject.setEnabled(false);
        binding.btnAccept.setEnabled(false);
        enableLoadingBar(context, true, context.getString(R.string.txt_please_wait));
        MyApplication.getInstance().getApiInterface().chatRequestAcceptRejectAgent(params)
                .enqueue(new Callback<ResponseChatRequestModel>() {
                    @Override
                    public void onResponse(Call<ResponseChatRequestModel> call, Response<ResponseChatRequestModel> response) {
                        enableLoadingBar(context, false, "");
                        // A 402 response is treated like a failed accept: buttons and countdown
                        // return, and a generic error is shown.
                        if (response.code() == 402) {
                            showButtonsAfterFailedAccept();
                            onErrorToast(context.getString(R.string.msg_something_went_wrong));
                        } else if (!handleError(response) && response.isSuccessful() && response.code() == 200) {
                            ResponseChatRequestModel responseChatRequestModel = response.body();
                            if (responseChatRequestModel != null) {
                                Utils.showToast(context, responseChatRequestModel.getMessage());
                                // A body whose status flag is false also counts as a failure,
                                // after its message has been toasted.
                                if (responseChatRequestModel.isStatus()) {
                                    if (status.equalsIgnoreCase(ChatSessionStatus.reject.getValue())) {
                                        finishAndMoveToHome();
                                    } else if (status.equalsIgnoreCase(ChatSessionStatus.waitingUserAcceptance.getValue())) {
                                        callOnlineOfflineStatusUpdateApi(userInfo, "busy");
                                        startTimerChatServiceStart(responseChatRequestModel.getMessage());
                                    } else {
                                        // Any other successful status marks the expert busy and
                                        // opens ChatActivity with the session data returned by the
                                        // server, then closes this screen.
                                        callOnlineOfflineStatusUpdateApi(userInfo, "busy");
                                        startActivity(new Intent(context, ChatActivity.class)
                                                .putExtra("chatSessionData", responseChatRequestModel.getChatSessionData()));
                                        finish();
                                    }
                                } else {
                                    showButtonsAfterFailedAccept();
                                }
                            } else {
                                showButtonsAfterFailedAccept();
                                onErrorToast(context.getString(R.string.msg_something_went_wrong));
                            }
                        } else {
                            showButtonsAfterFailedAccept();
                        }
                    }

                    @Override
                    public void onFailure(Call<ResponseChatRequestModel> call, Throwable t) {
                        try {
                            showButtonsAfterFailedAccept();
                            if (t instanceof TimeoutException || t instanceof SocketTimeoutException) {
                                onErrorToast(context.getString(R.string.msg_unable_connect_server));
                            } else if (t instanceof NetworkErrorException || t instanceof SocketException) {
                                onErrorToast(context.getString(R.string.msg_check_internet_connection));
                            } else {
                                onErrorToast(context.getString(R.string.msg_something_went_wrong));
                            }
                            enableLoadingBar(context, false, "");
                        } catch (Exception e) {
                            e.printStackTrace();
                        }
                    }
                });
    }

    /**
     * The accept window comes from PlayChatRequestSoundService.CHAT_REQUEST_ACCEPT_TIME_REMAINING
     * and ticks once per second.
     */
    private void startTimer() {
        countDownTimer = new CountDownTimer(PlayChatRequestSoundService.CHAT_REQUEST_ACCEPT_TIME_REMAINING, TimeUnit.SECONDS.toMillis(1)) {
            public void onTick(long millisUntilFinished) {
                long minutes = TimeUnit.MILLISECONDS.toMinutes(millisUntilFinished);
                // Seconds are what remains after whole minutes are taken off. For 75,000 ms left,
                // minutes is 1 and seconds is 15, giving "01 : 15"; values above 9 are not padded.
                long seconds = TimeUnit.MILLISECONDS.toSeconds(millisUntilFinished - TimeUnit.MINUTES.toMillis(minutes));
                String time = "" + (minutes > 9 ? minutes : "0" + minutes) + " : " + (seconds > 9 ? seconds : "0" + seconds);
                binding.txtTimer.setText(getString(R.string.accept_before_time_end,time));
            }

            // When the window runs out, a reject is sent before the expert is set online and
            // returned home.
            public void onFinish() {
                callRequestRejectApi();
                finishAndMoveToHome();
            }
        }.start();
    }

    /**
     * Wait for the user after an accept, lasting Constants.CHAT_REQUEST_ACCEPT_TIME. The server
     * message stays on the first line, with the remaining time below it in the same format as
     * startTimer.
     */
    private void startTimerChatServiceStart(String message) {
        binding.txtTimer.setText(message);
        countDownTimer = new CountDownTimer(Constants.CHAT_REQUEST_ACCEPT_TIME, TimeUnit.SECONDS.toMillis(1)) {
            public void onTick(long millisUntilFinished) {
                long minutes = TimeUnit.MILLISECONDS.toMinutes(millisUntilFinished);
                long seconds = TimeUnit.MILLISECONDS.toSeconds(millisUntilFinished - TimeUnit.MINUTES.toMillis(minutes));
                String time = "" + (minutes > 9 ? minutes : "0" + minutes) + " : " + (seconds > 9 ? seconds : "0" + seconds);
                binding.txtTimer.setText(String.format("%s\nWait time:- %s", message, time));
            }

            // If the user has not started the session in time, the expert is told, the request is
            // rejected and the screen goes home.
            public void onFinish() {
                Utils.showToast(getApplicationContext(), getString(R.string.no_response_from_user));
                callRequestRejectApi();
                finishAndMoveToHome();
            }
        }.start();
    }


    /**
     * Handles broadcasts about this request. "chat_request_reject" sends the expert home.
     * "chat_session_started" shows the given or default message and opens ChatActivity with the
     * broadcast's session data, or goes home if none is attached. Other types, and broadcasts
     * without notify_type, are ignored.
     */
    private final BroadcastReceiver mMessageReceiver = new BroadcastReceiver() {
        @Override
        public void onReceive(Context context, Intent intent) {
            Logger.e(TAG, "mMessageReceiver called");
            if (intent.hasExtra("notify_type")) {
                if (intent.getStringExtra("notify_type").equals("chat_request_reject")) {
                    finishAndMoveToHome();
                } else if (intent.getStringExtra("notify_type").equals("chat_session_started")) {
                    String message = "Chat session started.";
                    if (intent.hasExtra("message")) {
                        message = intent.getStringExtra("message");
                    }
                    Utils.showToast(getApplicationContext(), message);
                    if (intent.hasExtra("chatSessionData")) {
                        ChatSessionHistoryModel res = intent.getParcelableExtra("chatSessionData");
                        //update online offline status
                        callOnlineOfflineStatusUpdateApi(userInfo, "busy");
                        startActivity(new Intent(context, ChatActivity.class)
                                .putExtra("chatSessionData", res));
                        finish();
                    } else {
                        finishAndMoveToHome();
                    }
                }
            }

        }
    };


    /**
     * Sends the reject through a new presenter without waiting for its result. It is skipped when
     * there is no session or no internet, yet the callers still go home right after.
     */
    private void callRequestRejectApi() {
        if (chatSessionData != null && CheckInternetConnection.isInternetConnection(AstroChatRequestNotificationActivity.this)) {
            HashMap<String, RequestBody> params = new HashMap<>();
            params.put("api_key", RequestBody.create(MediaType.parse("multipart/form-data"), Constants.API_KEY));
            params.put("access_token", RequestBody.create(MediaType.parse("multipart/form-data"), userInfo.getAccessToken()));
            params.put("chat_request_id", RequestBody.create(MediaType.parse("multipart/form-data"), chatSessionData.getId()));
            params.put("status", RequestBody.create(MediaType.parse("multipart/form-data"), "reject"));

            if (!Strings.isNullOrEmpty(chatSessionData.getFirebaseChatId())) {
                params.put("firebase_chat_id", RequestBody.create(MediaType.parse("multipart/form-data"), chatSessionData.getFirebaseChatId()));
            }
            new ChatRequestListPresenter().chatRequestReject(AstroChatRequestNotificationActivity.this, params);
        }
    }

    /**
     * Accepting stops the sound and the countdown and hides the buttons before the async write.
     * Hiding layoutBtn is what lets showButtonsAfterFailedAccept detect a failed accept and show
     * the buttons and countdown again.
     */
    private void saveChatSessionOnFirebase(ChatSessionHistoryModel chatSessionData) {
        Utils.progress_show(AstroChatRequestNotificationActivity.this);

        if (chatRequestSoundService != null) {
            chatRequestSoundService.stopService(getApplicationContext());
        }
        if (mediaPlayer != null && mediaPlayer.isPlaying()) {
            mediaPlayer.stop();
            mediaPlayer = null;
        }
        if (countDownTimer != null) {
            countDownTimer.cancel();
        }
        binding.layoutBtn.setVisibility(View.GONE);
        binding.txtTimer.setText("Please wait, preparing chat session.");

        //save firebase chat id
        // lowerId_astrochat_higherId/ChatSessionId
        long userId = Long.parseLong(chatSessionData.getUserId());
        long agentId = Long.parseLong(chatSessionData.getAgentId());
        String chatUid = userId + "_astrochat_" + agentId;
        if (userId > agentId) {
            chatUid = agentId + "_astrochat_" + userId;
        }
        chatUid += "/" + chatSessionData.getId();
        String finalChatUid = chatUid;
        new ChatServiceImpl(AstroChatRequestNotificationActivity.this).sendSystemMessage(finalChatUid,
                userInfo.getId(), MessageType.systemChatSessionStart, new ServiceListener<ChatMessage>() {
                    // Only after the start message is written does the session get its chat ID and
                    // the waiting status; the API call then tells the server, and its success
                    // starts the wait countdown.
                    @Override
                    public void onSuccess(ChatMessage data) {
                        binding.txtTimer.setText(getString(R.string.please_wait_start_chat_from_user_side));
                        chatSessionData.setFirebaseChatId(finalChatUid);
                        chatSessionData.setStatus(ChatSessionStatus.waitingUserAcceptance);
                        callRequestAcceptRejectApi(chatSessionData,ChatSessionStatus.waitingUserAcceptance.getValue());
                    }

                    @Override
                    public void onError(Exception e) {
                        showButtonsAfterFailedAccept();
                        onErrorToast(getString(R.string.msg_something_went_wrong));
                    }
                });
    }
}
