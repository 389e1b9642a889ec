/*
 * Collects a client's birth and consultation details, then sends a chat or call request to one
 * astrologer and waits for the answer. onCreate reads the astrologer and request type from the
 * Intent and fills the form from the last saved submission. validation checks the fields in order,
 * saves the form and hands multipart parts to sendChatRequest or sendCallRequest. A successful
 * chat request swaps the form for a countdown; a broadcast receiver then either closes the screen,
 * opens ChatActivity, or first confirms the session with the server. If the countdown runs out,
 * the request is rejected and the screen closes.
 */
package com.zaltefen.astrochakrascience.activity;

import android.accounts.NetworkErrorException;
import android.app.DatePickerDialog;
import android.app.TimePickerDialog;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.Bundle;
import android.os.CountDownTimer;
import android.view.MenuItem;
import android.view.View;
import android.widget.ArrayAdapter;
import android.widget.RadioButton;

import androidx.annotation.NonNull;
import androidx.core.content.ContextCompat;
import androidx.databinding.DataBindingUtil;

import com.zaltefen.astrochakrascience.MyApplication;
import com.zaltefen.astrochakrascience.R;
import com.zaltefen.astrochakrascience.activity.chat.ChatActivity;
import com.zaltefen.astrochakrascience.apiPersenter.ChatRequestListPresenter;
import com.zaltefen.astrochakrascience.apiPersenter.SendChatRequestPresenter;
import com.zaltefen.astrochakrascience.databinding.ActivityChatRequestIntakeBinding;
import com.zaltefen.astrochakrascience.enums.ChatSessionStatus;
import com.zaltefen.astrochakrascience.listener.BaseListener;
import com.zaltefen.astrochakrascience.models.CallSessionHistoryModel;
import com.zaltefen.astrochakrascience.models.ChatRequestFormDetail;
import com.zaltefen.astrochakrascience.models.ChatSessionHistoryModel;
import com.zaltefen.astrochakrascience.models.ResponseCallRequestModel;
import com.zaltefen.astrochakrascience.models.ResponseChatRequestModel;
import com.zaltefen.astrochakrascience.models.UserInfoModel;
import com.zaltefen.astrochakrascience.utils.CheckInternetConnection;
import com.zaltefen.astrochakrascience.utils.Constants;
import com.zaltefen.astrochakrascience.utils.DateUtils;
import com.zaltefen.astrochakrascience.utils.DialogClasses;
import com.zaltefen.astrochakrascience.utils.HideKeyboard;
import com.zaltefen.astrochakrascience.utils.Logger;
import com.zaltefen.astrochakrascience.utils.SessionStorage;
import com.zaltefen.astrochakrascience.utils.Utils;
import com.google.common.base.Strings;

import java.net.SocketException;
import java.net.SocketTimeoutException;
import java.util.Calendar;
import java.util.HashMap;
import java.util.concurrent.TimeUnit;
import java.util.concurrent.TimeoutException;

import okhttp3.MediaType;
import okhttp3.RequestBody;

import org.json.JSONException;
import org.json.JSONObject;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

/**
 * Screen that gathers intake details and follows one chat or call request from submission until it
 * is accepted, rejected or times out; it is its own BaseListener for the presenter.
 */
public class ChatRequestIntakeActivity extends BaseActivity implements BaseListener {

    private ActivityChatRequestIntakeBinding binding;
    private SendChatRequestPresenter sendChatRequestPresenter;
    /**
     * astrologerDetail comes from the launching Intent, and userInfo is the stored signed-in user
     * whose id and access token go into every request.
     */
    private UserInfoModel astrologerDetail,userInfo;
    /**
     * Set only after the server accepts a chat request, and then never cleared, so onBackPressed
     * ignores the back key for the rest of this screen's life.
     */
    private boolean isChatRequestSent = false;
    private final String TAG = "ChatRequestIntake";
    /**
     * Either "call" or anything else; every value other than "call" is treated as a chat request.
     */
    private String requestType = "";
    private CountDownTimer countDownTimer;
    /**
     * Captured once, so both pickers always open at the moment this activity was created, not at
     * the moment the picker is shown.
     */
    private final Calendar mCalendar = Calendar.getInstance();
    /**
     * Public and static, so it can be read without an instance; true from onResume until
     * onDestroy.
     */
    public static boolean isActive;

    /**
     * Session returned by a successful chat request; callRequestRejectApi reads its id when the
     * countdown ends.
     */
    private ChatSessionHistoryModel chatSessionData;
    private CallSessionHistoryModel callSessionData;
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        binding = DataBindingUtil.setContentView(this, R.layout.activity_chat_request_intake);
        setSupportActionBar(binding.toolbar);

        HideKeyboard.setupUI(binding.layoutMain, this);

        // The Intent must carry both "astrologerDetail" and "requestType", because both are
        // dereferenced below with no null check.
        astrologerDetail = getIntent().getParcelableExtra("astrologerDetail");
        requestType = getIntent().getStringExtra("requestType");
        userInfo = SessionStorage.getUserDetail(this);

        sendChatRequestPresenter = new SendChatRequestPresenter();
        sendChatRequestPresenter.setView(this);

        binding.toolbar.setTitle(astrologerDetail.getFullName());
        // The button label and title depend on the request type; the same button later sends
        // either kind of request.
        if (requestType.equals("call")) {
            binding.btnStartChat.setText(getString(R.string.start_call) + " with " + astrologerDetail.getFullName());
            binding.txtTitle.setText(getString(R.string.call));
        }else {
            binding.btnStartChat.setText(getString(R.string.start_chat) + " with " + astrologerDetail.getFullName());
            binding.txtTitle.setText(getString(R.string.chat));
        }

        initView();
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        if (item.getItemId() == android.R.id.home)
            onBackPressed();
        return super.onOptionsItemSelected(item);
    }

    /**
     * Opens a 24-hour picker, and action "my" fills the client's time of birth while any other
     * value fills the partner's.
     */
    private void timePicker(String action) {
        TimePickerDialog timePickerDialog = new TimePickerDialog(ChatRequestIntakeActivity.this, (view, hourOfDay, minute) -> {
            // The picker gives unpadded numbers, so 9 and 5 become "9:5", which is then parsed and
            // written again with the "HH:mm" pattern on both sides.
            String tob = DateUtils.getDateFormatFromOneToOther(hourOfDay + ":" + minute, "HH:mm", "HH:mm");
            if (action.equals("my"))
                binding.etTob.setText(tob);
            else
                binding.etPtob.setText(tob);
        }, mCalendar.get(Calendar.HOUR_OF_DAY), mCalendar.get(Calendar.MINUTE), true);
        timePickerDialog.setTitle("Select time");
        timePickerDialog.show();
    }

    /**
     * Opens a date picker, and action "my" fills the client's date of birth while any other value
     * fills the partner's.
     */
    private void datePicker(String action) {
        DatePickerDialog datePickerDialog = new DatePickerDialog(this, (view, year, month, dayOfMonth) -> {
            // DatePicker months start at zero, so picking May 7, 2000 gives month 4 and builds
            // "2000-5-7" before it is reformatted from yyyy-MM-dd to dd MMM yyyy.
            String date = year + "-" + (month + 1) + "-" + dayOfMonth;
            String dob = DateUtils.getDateFormatFromOneToOther(date, "yyyy-MM-dd", "dd MMM yyyy");
            if (action.equals("my")) {
                binding.etDob.setText(dob);
            } else {
                binding.etPdob.setText(dob);
            }
        }, mCalendar.get(Calendar.YEAR), mCalendar.get(Calendar.MONTH), mCalendar.get(Calendar.DAY_OF_MONTH));
        datePickerDialog.setTitle("Select DOB");
        // Dates after the current moment cannot be picked.
        datePickerDialog.getDatePicker().setMaxDate(System.currentTimeMillis());
        datePickerDialog.show();
    }

    /**
     * Resets the screen to form mode (form shown, partner section and timer hidden), wires the
     * pickers and submit button, then restores the last saved form.
     */
    private void initView() {
        binding.layoutFormDetail.setVisibility(View.VISIBLE);
        binding.layPartnerDetail.setVisibility(View.GONE);
        binding.btnStartChat.setVisibility(View.VISIBLE);
        binding.viewTimer.setVisibility(View.GONE);

        // Long-press is turned off on the phone field, so its long-press text menu is not shown.
        binding.etPhone.setLongClickable(false);

        // Index 0 is the "Select" placeholder, which validation rejects; the restore code below
        // depends on these indexes 1 to 5.
        ArrayAdapter<String> maritalAdapter = new ArrayAdapter<>(ChatRequestIntakeActivity.this, android.R.layout.simple_dropdown_item_1line, new String[]{"Select", "Unmarried", "Married", "Divorced", "Separated", "Widowed"});
        binding.spinMstatus.setAdapter(maritalAdapter);

        binding.etDob.setOnClickListener(v -> {
            Utils.hideKeyboard(ChatRequestIntakeActivity.this);
            datePicker("my");
        });
        binding.etTob.setOnClickListener(v -> {
            Utils.hideKeyboard(ChatRequestIntakeActivity.this);
            timePicker("my");
        });
        binding.etPdob.setOnClickListener(v -> {
            Utils.hideKeyboard(ChatRequestIntakeActivity.this);
            datePicker("partner");
        });
        binding.etPtob.setOnClickListener(v -> {
            Utils.hideKeyboard(ChatRequestIntakeActivity.this);
            timePicker("partner");
        });

        // Only shows or hides the partner section; the partner fields keep their text and are
        // checked only while the box is ticked.
        binding.chkPartner.setOnCheckedChangeListener((buttonView, isChecked) -> {
            if (isChecked) {
                binding.layPartnerDetail.setVisibility(View.VISIBLE);
            } else {
                binding.layPartnerDetail.setVisibility(View.GONE);
            }
        });
        binding.btnStartChat.setOnClickListener(v -> validation());

        // Filled from the JSON that validation saved on the last submit, so a returning user finds
        // the previous answers; nothing is restored when none was saved.
        ChatRequestFormDetail chatFormData = SessionStorage.getChatRequestForm(ChatRequestIntakeActivity.this);
        if (chatFormData != null) {
            binding.etFname.setText(chatFormData.getFirst_name());
            binding.etLname.setText(chatFormData.getLast_name());
            binding.etPhone.setText(chatFormData.getPhone_number());
            // Any saved gender other than "male" selects the female button.
            if (chatFormData.getGender().equalsIgnoreCase("male")) {
                binding.rbMale.setChecked(true);
            } else {
                binding.rbFemale.setChecked(true);
            }
            binding.etDob.setText(chatFormData.getDate_of_birth());
            binding.etTob.setText(chatFormData.getTime_of_birth());
            binding.etCity.setText(chatFormData.getBirth_city());
            binding.etState.setText(chatFormData.getBirth_state());
            binding.etCountry.setText(chatFormData.getBirth_country());

            // Any status not matched here, including "Widowed", falls through to index 5.
            if (chatFormData.getMarital_status().equalsIgnoreCase("Unmarried")) {
                binding.spinMstatus.setSelection(1);
            } else if (chatFormData.getMarital_status().equalsIgnoreCase("Married")) {
                binding.spinMstatus.setSelection(2);
            } else if (chatFormData.getMarital_status().equalsIgnoreCase("Divorced")) {
                binding.spinMstatus.setSelection(3);
            } else if (chatFormData.getMarital_status().equalsIgnoreCase("Separated")) {
                binding.spinMstatus.setSelection(4);
            } else {
                binding.spinMstatus.setSelection(5);
            }

            if (chatFormData.isIs_partner()) {
                // Ticking the box fires the listener above, so the restored partner section
                // becomes visible.
                binding.chkPartner.setChecked(true);
            }
            binding.etPName.setText(chatFormData.getPartner_name());
            binding.etPdob.setText(chatFormData.getPartner_date_of_birth());
            binding.etPtob.setText(chatFormData.getPartner_time_of_birth());
            binding.etPplaceOfBirth.setText(chatFormData.getPartner_place_of_birth());
            binding.etOcu.setText(chatFormData.getOccupation());
        }
    }

    /**
     * Checks the fields from top to bottom and stops at the first failure, which gets focus and an
     * error or a toast, so only one problem is reported per tap. When all pass and the device is
     * online, it builds the form JSON and the multipart parts and sends the request that matches
     * requestType.
     */
    private void validation() {
        String et_fname = binding.etFname.getText().toString().trim();
        String et_lname = binding.etLname.getText().toString().trim();
        String et_phone = binding.etPhone.getText().toString().trim();
        String phoneCode = binding.codePicker.getSelectedCountryCode().trim();
        int rbGender = binding.grpGender.getCheckedRadioButtonId();
        String et_dob = binding.etDob.getText().toString().trim();
        String et_tob = binding.etTob.getText().toString().trim();
        String et_city = binding.etCity.getText().toString().trim();
        String et_state = binding.etState.getText().toString().trim();
        String et_country = binding.etCountry.getText().toString().trim();
        // The spinner's text is read, not its position, so the placeholder is detected by the
        // "Select" label.
        String spin_martial_status = binding.spinMstatus.getSelectedItem().toString().trim();
        String et_ocu = binding.etOcu.getText().toString().trim();
        boolean chkPartner = binding.chkPartner.isChecked();
        String et_p_name = binding.etPName.getText().toString().trim();
        String et_p_dob = binding.etPdob.getText().toString().trim();
        String et_p_tob = binding.etPtob.getText().toString().trim();
        String et_p_placeOf = binding.etPplaceOfBirth.getText().toString().trim();
        String et_topic = binding.etTopic.getText().toString().trim();
        String et_question = binding.etQuestion.getText().toString().trim();

        if (et_fname.isEmpty()) {
            binding.etFname.requestFocus();
            binding.etFname.setError("Enter first name");
        } else if (et_lname.isEmpty()) {
            binding.etLname.requestFocus();
            binding.etLname.setError("Enter last name");
        } else if (et_phone.isEmpty()) {
            binding.etPhone.requestFocus();
            binding.etPhone.setError("Enter phone number");
        } else if (et_phone.length() < 10) {
            binding.etPhone.requestFocus();
            binding.etPhone.setError("Enter valid phone number");
        } else if (rbGender == -1) {
            Utils.showToast(this, "Select gender");
        } else if (et_dob.isEmpty()) {
            binding.etDob.requestFocus();
            binding.etDob.setError("Enter date of birth");
        } else if (et_tob.isEmpty()) {
            binding.etTob.requestFocus();
            binding.etTob.setError("Enter time of birth");
        } else if (et_city.isEmpty()) {
            binding.etCity.requestFocus();
            binding.etCity.setError("Enter birth city");
        } else if (et_country.isEmpty()) {
            binding.etCountry.requestFocus();
            binding.etCountry.setError("Enter birth country");
        } else if (spin_martial_status.isEmpty() || spin_martial_status.equalsIgnoreCase("Select")) {
            Utils.showToast(this, "Select marital status");
        } else if (et_topic.isEmpty()) {
            binding.etTopic.requestFocus();
            binding.etTopic.setError("Enter Topic");
        } else if (chkPartner && et_p_name.isEmpty()) {
            binding.etPName.requestFocus();
            binding.etPName.setError("Enter partner name");
        } else if (chkPartner && et_p_dob.isEmpty()) {
            binding.etPdob.requestFocus();
            binding.etPdob.setError("Enter partner date of birth");
        } else if (chkPartner && et_p_tob.isEmpty()) {
            binding.etPtob.requestFocus();
            binding.etPtob.setError("Enter partner time of birth");
        } else if (chkPartner && et_p_placeOf.isEmpty()) {
            binding.etPplaceOfBirth.requestFocus();
            binding.etPplaceOfBirth.setError("Enter partner place of birth");
        } else if (et_question.isEmpty()) {
            binding.etQuestion.requestFocus();
            binding.etQuestion.setError("Enter Question");
        } else {

            if (CheckInternetConnection.isInternetConnection(this)) {

                // With no stored user nothing is sent and no message is shown.
                if (userInfo != null) {

                    JSONObject formData = new JSONObject();
                    try {
                        formData.put("first_name", et_fname);
                        formData.put("last_name", et_lname);
                        formData.put("phone_country_code", phoneCode);
                        formData.put("phone_number", et_phone);
                        // The checked button's label decides the value, and any label other than
                        // "male" is sent as "female".
                        if (((RadioButton) binding.grpGender.findViewById(rbGender)).getText().toString().equalsIgnoreCase("male")) {
                            formData.put("gender", "male");
                        } else {
                            formData.put("gender", "female");
                        }
                        formData.put("date_of_birth", et_dob);
                        formData.put("time_of_birth", et_tob);
                        formData.put("birth_city", et_city);
                        formData.put("birth_state", et_state);
                        formData.put("birth_country", et_country);
                        formData.put("marital_status", spin_martial_status);
                        formData.put("occupation", et_ocu);

                        // is_partner is always present as a boolean, while the four partner keys
                        // are added only when it is true.
                        formData.put("is_partner", chkPartner);

                        if (chkPartner) {
                            formData.put("partner_name", et_p_name);
                            formData.put("partner_date_of_birth", et_p_dob);
                            formData.put("partner_time_of_birth", et_p_tob);
                            formData.put("partner_place_of_birth", et_p_placeOf);
                        }

                        formData.put("topic", et_topic);
                        formData.put("question", et_question);
                    } catch (JSONException e) {
                        e.printStackTrace();
                    }
                    // Saved before the network call, so the form is restored next time even if the
                    // request then fails.
                    SessionStorage.saveChatRequestForm(ChatRequestIntakeActivity.this, formData + "");

                    HashMap<String, RequestBody> param = new HashMap<>();
                    param.put("api_key", RequestBody.create(MediaType.parse("multipart/form-data"), Constants.API_KEY));
                    param.put("access_token", RequestBody.create(MediaType.parse("multipart/form-data"), userInfo.getAccessToken()));
                    param.put("user_id", RequestBody.create(MediaType.parse("multipart/form-data"), userInfo.getId() + ""));
                    param.put("agent_id", RequestBody.create(MediaType.parse("multipart/form-data"), astrologerDetail.getId()));
                    // The whole form travels as one JSON text part, and the question is also sent
                    // on its own as "query".
                    param.put("form_data", RequestBody.create(MediaType.parse("multipart/form-data"), formData + ""));
                    param.put("query", RequestBody.create(MediaType.parse("multipart/form-data"), et_question));

                    // Only call requests add the phone parts at the top level; chat requests carry
                    // the phone only inside form_data.
                    if (requestType.equals("call")) {
                        param.put("phone_country_code", RequestBody.create(MediaType.parse("multipart/form-data"), phoneCode));
                        param.put("phone_number", RequestBody.create(MediaType.parse("multipart/form-data"), et_phone));
                        sendCallRequest(ChatRequestIntakeActivity.this, param);
                    }else{
                        sendChatRequest(ChatRequestIntakeActivity.this, param);
                    }

                }

            } else {
                DialogClasses.showDialogInternetAlert(this);
            }
        }
    }

    /**
     * Disables the button and shows the loading bar, then enqueues the request. Every outcome
     * except a response whose status is true re-enables the button, so the user can try again. On
     * success the request is marked sent, the countdown starts and the returned session is kept
     * for a later reject.
     */
    public void sendChatRequest(final Context context, HashMap<String, RequestBody> param) {
        binding.btnStartChat.setEnabled(false);
        enableLoadingBar(context, true, context.getString(R.string.txt_please_wait));
        MyApplication.getInstance().getApiInterface().sendChatRequest(param).enqueue(new Callback<ResponseChatRequestModel>() {
            @Override
            public void onResponse(@NonNull Call<ResponseChatRequestModel> call, @NonNull Response<ResponseChatRequestModel> response) {
                enableLoadingBar(context, false, "");
                // 402 is tested before handleError and only shows a generic error, so handleError
                // never sees that code.
                if (response.code() == 402) {
                    binding.btnStartChat.setEnabled(true);
                    onErrorToast(context.getString(R.string.msg_something_went_wrong));
                } else if (!handleError(response)) {
                    if (response.isSuccessful() && response.code() == 200) {
                        ResponseChatRequestModel responseData = response.body();
                        if (responseData != null) {
                            Utils.showToast(context, responseData.getMessage());
                            if (responseData.isStatus()) {
                                // From here onBackPressed ignores the back key, so the user cannot
                                // leave while the request is pending.
                                isChatRequestSent = true;
                                startTimer();

                                // Stored after startTimer; the countdown's first finish is at
                                // least one tick away, so the session is set before
                                // callRequestRejectApi can read it.
                                chatSessionData = responseData.getChatSessionData();
                            } else {
                                // A response with status false shows the server message as a toast
                                // and keeps the form usable.
                                binding.btnStartChat.setEnabled(true);
                            }
                        } else {
                            binding.btnStartChat.setEnabled(true);
                            onErrorToast(context.getString(R.string.msg_something_went_wrong));
                        }
                    } else {
                        binding.btnStartChat.setEnabled(true);
                    }
                } else {
                    binding.btnStartChat.setEnabled(true);
                }
            }

            // Maps network failures to messages: timeouts mean the server could not be reached,
            // and network or socket errors mean the connection is down; anything else gets the
            // generic text.
            @Override
            public void onFailure(@NonNull Call<ResponseChatRequestModel> call, @NonNull Throwable t) {
                try {
                    binding.btnStartChat.setEnabled(true);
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
     * Same flow as sendChatRequest but for calls; success shows a waiting message with no
     * countdown and does not set isChatRequestSent, so back still works.
     */
    public void sendCallRequest(final Context context, HashMap<String, RequestBody> param) {
        binding.btnStartChat.setEnabled(false);
        enableLoadingBar(context, true, context.getString(R.string.txt_please_wait));
        MyApplication.getInstance().getApiInterface().sendCallRequest(param).enqueue(new Callback<ResponseCallRequestModel>() {
            @Override
            public void onResponse(@NonNull Call<ResponseCallRequestModel> call, @NonNull Response<ResponseCallRequestModel> response) {
                enableLoadingBar(context, false, "");
                if (response.code() == 402) {
                    binding.btnStartChat.setEnabled(true);
                    onErrorToast(context.getString(R.string.msg_something_went_wrong));
                } else if (!handleError(response)) {
                    if (response.isSuccessful() && response.code() == 200) {
                        ResponseCallRequestModel responseData = response.body();
                        if (responseData != null) {
                            Utils.showToast(context, responseData.getMessage());
                            if (responseData.isStatus()) {
                                startTimerCall();

                                // Kept for reference; nothing in this class reads callSessionData
                                // after it is set.
                                callSessionData = responseData.getCallSessionData();
                            } else {
                                binding.btnStartChat.setEnabled(true);
                            }
                        } else {
                            binding.btnStartChat.setEnabled(true);
                            onErrorToast(context.getString(R.string.msg_something_went_wrong));
                        }
                    } else {
                        binding.btnStartChat.setEnabled(true);
                    }
                } else {
                    binding.btnStartChat.setEnabled(true);
                }
            }

            @Override
            public void onFailure(@NonNull Call<ResponseCallRequestModel> call, @NonNull Throwable t) {
                try {
                    binding.btnStartChat.setEnabled(true);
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
     * The receiver is registered on the application context and is not exported, so only
     * broadcasts from this app with the action "notification" reach it.
     */
    protected void onResume() {
        super.onResume();
        isActive = true;
        ContextCompat.registerReceiver(getApplicationContext(), mMessageReceiver, new IntentFilter("notification"), ContextCompat.RECEIVER_NOT_EXPORTED);
    }

    protected void onPause() {
        super.onPause();
    }

    @Override
    protected void onDestroy() {
        // Cancelling stops onFinish from sending a reject and calling finish after the screen is
        // already gone.
        if (countDownTimer != null) {
            countDownTimer.cancel();
        }
        isActive = false;
        // Unregistered from the same application context it was registered with.
        getApplicationContext().unregisterReceiver(mMessageReceiver);
        super.onDestroy();
    }

    @Override
    public void onBackPressed() {
        // Back does nothing at all after a chat request has been sent, including the toolbar home
        // button, which routes here through onOptionsItemSelected.
        if (!isChatRequestSent) {
            super.onBackPressed();
        }
    }

    /**
     * Reacts to the astrologer's answer by notify_type: a reject closes the screen,
     * "chat_request_accept_agent" confirms the session with the server first, and
     * "chat_request_accept" opens the chat at once. Each branch shows the broadcast's "message"
     * extra if present, otherwise a default text.
     */
    private final BroadcastReceiver mMessageReceiver = new BroadcastReceiver() {
        @Override
        public void onReceive(Context context, Intent intent) {
            Logger.e(TAG,"mMessageReceiver called");
            if (intent.hasExtra("notify_type")) {
                if (intent.getStringExtra("notify_type").equals("chat_request_reject")) {

                    String msg = "Chat request rejected";
                    if (intent.hasExtra("message")) {
                        msg = intent.getStringExtra("message");
                    }
                    Utils.showToast(getApplicationContext(), msg);
                    // Closing the screen also cancels the countdown through onDestroy, so no
                    // reject is sent afterwards.
                    finish();
                }else if (intent.getStringExtra("notify_type").equals("chat_request_accept_agent")) {
                    String msg = "Chat request accepted by astrologer";
                    if (intent.hasExtra("message")) {
                        msg = intent.getStringExtra("message");
                    }
                    Utils.showToast(getApplicationContext(), msg);

                    if (intent.hasExtra("chatSessionData")) {
                        ChatSessionHistoryModel chatSessionData = intent.getParcelableExtra("chatSessionData");
                        // This path always passes the active status, so chatSessionStartByUser
                        // takes its "busy" branch and opens the chat from the server's reply.
                        callChatSessionStartByUserAPI(chatSessionData, ChatSessionStatus.active.getValue());
                    }
                }else if (intent.getStringExtra("notify_type").equals("chat_request_accept")) {
                    String msg = "Chat request accepted";
                    if (intent.hasExtra("message")) {
                        msg = intent.getStringExtra("message");
                    }
                    Utils.showToast(getApplicationContext(), msg);

                    if (intent.hasExtra("chatSessionData")) {
                        ChatSessionHistoryModel chatSessionData = intent.getParcelableExtra("chatSessionData");
                        // The screen closes even when no session came with the broadcast; then no
                        // chat is opened.
                        if (chatSessionData != null)
                            startActivity(new Intent(getApplicationContext(), ChatActivity.class).putExtra("chatSessionData", chatSessionData));
                    }
                    finish();
                }
            }
        }
    };

    /**
     * Switches from form to waiting view and counts down Constants.CHAT_REQUEST_ACCEPT_TIME in
     * one-second ticks, showing minutes and seconds left.
     */
    private void startTimer() {
        binding.layoutFormDetail.setVisibility(View.GONE);
        binding.btnStartChat.setVisibility(View.GONE);
        binding.viewTimer.setVisibility(View.VISIBLE);

        countDownTimer = new CountDownTimer(Constants.CHAT_REQUEST_ACCEPT_TIME, TimeUnit.SECONDS.toMillis(1)) {
            @Override
            public void onTick(long millisUntilFinished) {
            // Minutes are taken first and their milliseconds removed, so 125000 ms left gives 2
            // minutes and 5 seconds, shown as "02 : 05".
            long minutes = TimeUnit.MILLISECONDS.toMinutes(millisUntilFinished);
            long seconds = TimeUnit.MILLISECONDS.toSeconds(millisUntilFinished - TimeUnit.MINUTES.toMillis(minutes));
            String time = ((minutes > 9) ? minutes : "0" + minutes) + " : ";
            time += (seconds > 9) ? seconds : "0" + seconds;

                binding.txtTimer.setText(getString(R.string.acceptance_time, time));
            }

            @Override
            public void onFinish() {
                Utils.showToast(getApplicationContext(), getString(R.string.no_response_from_astro));
                callRequestRejectApi();
                finish();
            }
        }.start();

    }


    /**
     * Shows the call waiting view with a fixed message and an empty timer text; no countdown runs,
     * so the call request is never rejected from here.
     */
    private void startTimerCall() {
        binding.layoutFormDetail.setVisibility(View.GONE);
        binding.btnStartChat.setVisibility(View.GONE);
        binding.viewTimer.setVisibility(View.VISIBLE);

        binding.textView1.setText(getString(R.string.call_request_sent));
        binding.textView2.setText(getString(R.string.dont_switch_off_mobile_on_which_call_));
        binding.txtTimer.setText("");
    }

    /**
     * Builds the status update for an accepted chat session, adding the Firebase chat id only when
     * it is non-empty; offline, it shows the internet alert and sends nothing.
     */
    private void callChatSessionStartByUserAPI(ChatSessionHistoryModel chatSessionData, String status) {
        if (CheckInternetConnection.isInternetConnection(this)) {
            HashMap<String, RequestBody> param = new HashMap<>();
            param.put("api_key", RequestBody.create(MediaType.parse("multipart/form-data"), Constants.API_KEY));
            param.put("access_token", RequestBody.create(MediaType.parse("multipart/form-data"), userInfo.getAccessToken()));
            param.put("chat_request_id", RequestBody.create(MediaType.parse("multipart/form-data"), chatSessionData.getId()));
            param.put("status", RequestBody.create(MediaType.parse("multipart/form-data"), status));
            if (!Strings.isNullOrEmpty(chatSessionData.getFirebaseChatId())) {
                param.put("firebase_chat_id", RequestBody.create(MediaType.parse("multipart/form-data"), chatSessionData.getFirebaseChatId()));
            }
            chatSessionStartByUser(ChatRequestIntakeActivity.this, param, chatSessionData, status);

        }else {
            DialogClasses.showDialogInternetAlert(this);
        }
    }

    /**
     * Posts the session status to the server. On a true status, "reject" marks the user online and
     * closes; any other status marks the user busy and opens ChatActivity with the session from
     * the server's reply rather than the broadcast's. A false status only shows the server message
     * and leaves the screen open.
     */
    public void chatSessionStartByUser(final Context context, HashMap<String, RequestBody> param, ChatSessionHistoryModel chatSessionData, String status) {
        enableLoadingBar(context, true, context.getString(R.string.txt_please_wait_starting_chat));
        MyApplication.getInstance().getApiInterface().chatSessionStarted(param).enqueue(new Callback<ResponseChatRequestModel>() {
            @Override
            public void onResponse(@NonNull Call<ResponseChatRequestModel> call, @NonNull Response<ResponseChatRequestModel> response) {
                enableLoadingBar(context, false, "");
                // Unlike the request methods, every failed response here shows a generic error,
                // including when handleError has already handled it.
                if (response.code() == 402) {
                    onErrorToast(context.getString(R.string.msg_something_went_wrong));
                } else if (!handleError(response)) {
                    if (response.isSuccessful() && response.code() == 200) {
                        ResponseChatRequestModel responseData = response.body();
                        if (responseData != null) {
                            Utils.showToast(context, responseData.getMessage());
                            if (responseData.isStatus()) {

                                if (status.equalsIgnoreCase(ChatSessionStatus.reject.getValue())) {
                                    callOnlineOfflineStatusUpdateApi(userInfo,"online");
                                    finish();
                                }else{
                                    callOnlineOfflineStatusUpdateApi(userInfo,"busy");
                                    startActivity(new Intent(context, ChatActivity.class).putExtra("chatSessionData", responseData.getChatSessionData()));
                                    finish();
                                }

                            }
                        } else {
                            onErrorToast(context.getString(R.string.msg_something_went_wrong));
                        }
                    } else {
                        onErrorToast(context.getString(R.string.msg_something_went_wrong));
                    }
                } else {
                    onErrorToast(context.getString(R.string.msg_something_went_wrong));
                }
            }

            // Same failure mapping as the request calls; no button is touched because the form is
            // hidden by now.
            @Override
            public void onFailure(@NonNull Call<ResponseChatRequestModel> call, @NonNull Throwable t) {
                try {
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
     * Tells the server the pending chat request is rejected, using the session stored by
     * sendChatRequest; offline, it sends nothing and shows no alert.
     */
    private void callRequestRejectApi() {
        if (CheckInternetConnection.isInternetConnection(this)) {
            HashMap<String, RequestBody> param = new HashMap<>();
            param.put("api_key", RequestBody.create(MediaType.parse("multipart/form-data"), Constants.API_KEY));
            param.put("access_token", RequestBody.create(MediaType.parse("multipart/form-data"), userInfo.getAccessToken()));
            param.put("chat_request_id", RequestBody.create(MediaType.parse("multipart/form-data"), chatSessionData.getId()));
            param.put("status", RequestBody.create(MediaType.parse("multipart/form-data"), "reject"));
            if (!Strings.isNullOrEmpty(chatSessionData.getFirebaseChatId())) {
                param.put("firebase_chat_id", RequestBody.create(MediaType.parse("multipart/form-data"), chatSessionData.getFirebaseChatId()));
            }
            ChatRequestListPresenter presenter = new ChatRequestListPresenter();
            // The presenter sends the request; this screen closes right after, without waiting for
            // the reply.
            presenter.chatRequestReject(this, param);
        }
    }
}
