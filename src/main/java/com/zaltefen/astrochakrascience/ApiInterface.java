/*
 * Declares each server endpoint as a Retrofit method, and MyApplication.getApiInterface turns it
 * into a working client. None of the paths starts with a slash, so Retrofit appends each one to
 * the base URL's own path. The caller builds a map from part name to RequestBody, as the
 * activities do, and each entry goes out as one multipart part under its key. A method only
 * returns an unstarted Call: nothing is sent until the Call is enqueued or executed. Gson then
 * parses the JSON answer into the declared model.
 */
package com.zaltefen.astrochakrascience;

import com.zaltefen.astrochakrascience.models.DefaultResponseModel;
import com.zaltefen.astrochakrascience.models.ResponseAstrologers;
import com.zaltefen.astrochakrascience.models.ResponseBanners;
import com.zaltefen.astrochakrascience.models.ResponseCallRequestModel;
import com.zaltefen.astrochakrascience.models.ResponseCallSessionHistory;
import com.zaltefen.astrochakrascience.models.ResponseChatRequestModel;
import com.zaltefen.astrochakrascience.models.ResponseChatSessionHistory;
import com.zaltefen.astrochakrascience.models.ResponseCoupons;
import com.zaltefen.astrochakrascience.models.ResponseLoginRegister;
import com.zaltefen.astrochakrascience.models.ResponseManualReportHistory;
import com.zaltefen.astrochakrascience.models.ResponseManualReportReply;
import com.zaltefen.astrochakrascience.models.ResponseManualReportType;
import com.zaltefen.astrochakrascience.models.ResponseMobileOTPSend;
import com.zaltefen.astrochakrascience.models.ResponseNotifications;
import com.zaltefen.astrochakrascience.models.ResponseRechargePlan;
import com.zaltefen.astrochakrascience.models.ResponseWalletHistory;

import java.util.Map;

import okhttp3.RequestBody;
import retrofit2.Call;
import retrofit2.http.Multipart;
import retrofit2.http.POST;
import retrofit2.http.PartMap;

/**
 * The app's REST server: every call is a multipart form post of the request map (api_key,
 * access_token and the call's own fields).
 */
public interface ApiInterface {

    // Accounts

    @Multipart
    @POST("api/login")
    Call<ResponseLoginRegister> login(@PartMap Map<String, RequestBody> params);

    /**
     * Returns the same ResponseLoginRegister as login, so LoginSignupListener.onSuccess handles
     * both answers. RegisterActivity sends role_id, names, email, phone, password and the device
     * fields.
     */
    @Multipart
    @POST("api/register")
    Call<ResponseLoginRegister> register(@PartMap Map<String, RequestBody> params);

    /**
     * ForgotPasswordActivity posts only api_key and email here, with no access_token, and reads
     * just the answer's message and status.
     */
    @Multipart
    @POST("api/forgot_password")
    Call<DefaultResponseModel> forgotPassword(@PartMap Map<String, RequestBody> params);

    /**
     * Uses the same answer model as login and update_profile, whose getUserInfo the shown screens
     * save to SessionStorage.
     */
    @Multipart
    @POST("api/profile_detail")
    Call<ResponseLoginRegister> profileDetail(@PartMap Map<String, RequestBody> params);

    /**
     * MyProfileActivity posts access_token, first_name, last_name, email and phone. On a true
     * status it replaces the stored session user with the returned one.
     */
    @Multipart
    @POST("api/update_profile")
    Call<ResponseLoginRegister> updateProfile(@PartMap Map<String, RequestBody> params);

    @Multipart
    @POST("api/change_password")
    Call<DefaultResponseModel> changePassword(@PartMap Map<String, RequestBody> params);

    /**
     * This is a separate path for the push token. Login and register instead carry the stored
     * fcm_token as device_token inside their own maps.
     */
    @Multipart
    @POST("api/device_token_update")
    Call<DefaultResponseModel> deviceTokenUpdate(@PartMap Map<String, RequestBody> params);

    /**
     * This is the first of three online-status paths. The general, call and report statuses are
     * each posted by their own method.
     */
    @Multipart
    @POST("api/update_online_status")
    Call<DefaultResponseModel> updateOnlineStatus(@PartMap Map<String, RequestBody> params);

    /**
     * Call availability has its own path, apart from the general status above and the report
     * status below.
     */
    @Multipart
    @POST("api/update_call_online_status")
    Call<DefaultResponseModel> updateCallOnlineStatus(@PartMap Map<String, RequestBody> params);

    /**
     * Report availability. Each of the three status updates answers with only
     * DefaultResponseModel.
     */
    @Multipart
    @POST("api/update_report_online_status")
    Call<DefaultResponseModel> updateReportOnlineStatus(@PartMap Map<String, RequestBody> params);

    /**
     * Sending and verifying the mobile OTP both parse into ResponseMobileOTPSend, so one model
     * serves both steps.
     */
    @Multipart
    @POST("api/send_mobile_otp")
    Call<ResponseMobileOTPSend> sendMobileOTPVerification(@PartMap Map<String, RequestBody> params);

    @Multipart
    @POST("api/verify_mobile_otp")
    Call<ResponseMobileOTPSend> verifyMobileOTP(@PartMap Map<String, RequestBody> params);

    /**
     * ContactUsActivity posts name, email and message, and adds access_token only when a session
     * user is stored.
     */
    @Multipart
    @POST("api/contact_us")
    Call<DefaultResponseModel> contactUs(@PartMap Map<String, RequestBody> params);

    @Multipart
    @POST("api/notifications")
    Call<ResponseNotifications> notifications(@PartMap Map<String, RequestBody> params);

    // Astrologers and banners

    @Multipart
    @POST("api/agent_list")
    Call<ResponseAstrologers> agentList(@PartMap Map<String, RequestBody> params);

    /**
     * Featured astrologers come from their own path but parse into the same ResponseAstrologers as
     * agent_list.
     */
    @Multipart
    @POST("api/agent_list_featured")
    Call<ResponseAstrologers> agentListFeatured(@PartMap Map<String, RequestBody> params);

    @Multipart
    @POST("api/banners")
    Call<ResponseBanners> banners(@PartMap Map<String, RequestBody> params);

    // Wallet, plans, coupons and recharges

    @Multipart
    @POST("api/wallet_history")
    Call<ResponseWalletHistory> walletHistory(@PartMap Map<String, RequestBody> params);

    /**
     * Recharge plans, coupon codes and the wallet history each parse into a model of their own.
     */
    @Multipart
    @POST("api/recharge_plans")
    Call<ResponseRechargePlan> rechargePlan(@PartMap Map<String, RequestBody> params);

    @Multipart
    @POST("api/coupon_code_list")
    Call<ResponseCoupons> couponCodeList(@PartMap Map<String, RequestBody> params);

    /**
     * A recharge request parses into ResponseWalletHistory, the same model as the wallet history
     * list.
     */
    @Multipart
    @POST("api/wallet_recharge_request")
    Call<ResponseWalletHistory> walletRechargeRequest(@PartMap Map<String, RequestBody> params);

    /**
     * Saving the recharge transaction answers only with DefaultResponseModel.
     */
    @Multipart
    @POST("api/save_wallet_recharge_transaction")
    Call<DefaultResponseModel> saveWalletRechargeTransaction(@PartMap Map<String, RequestBody> params);

    // Chat and call

    @Multipart
    @POST("api/send_chat_request")
    Call<ResponseChatRequestModel> sendChatRequest(@PartMap Map<String, RequestBody> params);

    /**
     * Call requests have their own answer model, while every chat step around it shares
     * ResponseChatRequestModel.
     */
    @Multipart
    @POST("api/send_call_request")
    Call<ResponseCallRequestModel> sendCallRequest(@PartMap Map<String, RequestBody> params);

    /**
     * The agent's accept or reject answers with the same model as the user's chat request.
     */
    @Multipart
    @POST("api/chat_request_accept_reject_agent")
    Call<ResponseChatRequestModel> chatRequestAcceptRejectAgent(@PartMap Map<String, RequestBody> params);

    /**
     * Session start, status and end all return ResponseChatRequestModel. One model therefore
     * covers a chat from request through acceptance to its end.
     */
    @Multipart
    @POST("api/chat_session_started")
    Call<ResponseChatRequestModel> chatSessionStarted(@PartMap Map<String, RequestBody> params);

    @Multipart
    @POST("api/chat_session_status")
    Call<ResponseChatRequestModel> chatSessionStatus(@PartMap Map<String, RequestBody> params);

    @Multipart
    @POST("api/chat_session_end")
    Call<ResponseChatRequestModel> chatSessionEnd(@PartMap Map<String, RequestBody> params);

    /**
     * Reviews of chat and call sessions post to separate paths, and both answer with
     * DefaultResponseModel.
     */
    @Multipart
    @POST("api/review_on_chat_session")
    Call<DefaultResponseModel> reviewOnChatSession(@PartMap Map<String, RequestBody> params);

    @Multipart
    @POST("api/review_on_call_session")
    Call<DefaultResponseModel> reviewOnCallSession(@PartMap Map<String, RequestBody> params);

    /**
     * Chat and call histories parse into separate history models.
     */
    @Multipart
    @POST("api/chat_session_history")
    Call<ResponseChatSessionHistory> chatSessionHistory(@PartMap Map<String, RequestBody> params);

    @Multipart
    @POST("api/call_session_history")
    Call<ResponseCallSessionHistory> callSessionHistory(@PartMap Map<String, RequestBody> params);

    // Manual reports

    @Multipart
    @POST("api/manual_report_types")
    Call<ResponseManualReportType> manualReportType(@PartMap Map<String, RequestBody> params);

    /**
     * Sending a manual report request answers only with DefaultResponseModel.
     */
    @Multipart
    @POST("api/send_manual_report_request")
    Call<DefaultResponseModel> sendManualReportRequest(@PartMap Map<String, RequestBody> params);

    @Multipart
    @POST("api/manual_report_history")
    Call<ResponseManualReportHistory> manualReportHistory(@PartMap Map<String, RequestBody> params);

    /**
     * Listing a report's messages and sending one both parse into ResponseManualReportReply.
     */
    @Multipart
    @POST("api/manual_report_messages")
    Call<ResponseManualReportReply> manualReportMessages(@PartMap Map<String, RequestBody> params);

    @Multipart
    @POST("api/send_message_on_manual_report")
    Call<ResponseManualReportReply> sendMessageOnManualReport(@PartMap Map<String, RequestBody> params);

    /**
     * A review of a manual report also answers with the plain DefaultResponseModel.
     */
    @Multipart
    @POST("api/review_on_manual_report")
    Call<DefaultResponseModel> reviewOnManualReport(@PartMap Map<String, RequestBody> params);
}
