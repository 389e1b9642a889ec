/*
 * Collects the user's birth and personal details, plus optional partner details, for one report
 * type and astrologer, and then opens the payment screen. The astrologer and report type arrive as
 * intent extras. initView wires the date and time pickers, which write formatted text into the
 * form, and refills the form from the copy last stored in session storage. On submit, validation
 * checks the fields in a fixed order and stops at the first failure, shown as a field error or a
 * toast. When every field passes and the device is online, the form is serialized to JSON, stored
 * back to session storage, and ReportPaymentDetailActivity is started. The wallet-history callback
 * stores the balance figures when a response reports success.
 */
package com.zaltefen.astrochakrascience.activity.report;

import android.app.DatePickerDialog;
import android.app.TimePickerDialog;
import android.content.Intent;
import android.os.Bundle;
import android.view.MenuItem;
import android.view.View;
import android.widget.ArrayAdapter;
import android.widget.RadioButton;

import androidx.annotation.NonNull;
import androidx.databinding.DataBindingUtil;

import com.zaltefen.astrochakrascience.R;
import com.zaltefen.astrochakrascience.activity.BaseActivity;
import com.zaltefen.astrochakrascience.apiPersenter.WalletHistoryPresenter;
import com.zaltefen.astrochakrascience.databinding.ActivityChatRequestIntakeBinding;
import com.zaltefen.astrochakrascience.listener.WalletHistoryListener;
import com.zaltefen.astrochakrascience.models.ChatRequestFormDetail;
import com.zaltefen.astrochakrascience.models.ManualReportTypeModel;
import com.zaltefen.astrochakrascience.models.ResponseWalletHistory;
import com.zaltefen.astrochakrascience.models.UserInfoModel;
import com.zaltefen.astrochakrascience.utils.CheckInternetConnection;
import com.zaltefen.astrochakrascience.utils.Constants;
import com.zaltefen.astrochakrascience.utils.DateUtils;
import com.zaltefen.astrochakrascience.utils.DialogClasses;
import com.zaltefen.astrochakrascience.utils.HideKeyboard;
import com.zaltefen.astrochakrascience.utils.SessionStorage;
import com.zaltefen.astrochakrascience.utils.Utils;

import java.util.Calendar;
import java.util.HashMap;

import okhttp3.MediaType;
import okhttp3.RequestBody;

import org.json.JSONException;
import org.json.JSONObject;

public class ManualReportRequestIntakeActivity extends BaseActivity implements WalletHistoryListener {
    /**
     * Taken once in onCreate, so every picker opens at the date and time the screen was created,
     * not at the value already in the field.
     */
    private Calendar mCalendar;
    private ActivityChatRequestIntakeBinding binding;
    /**
     * userInfo comes from session storage and must be non-null before a request can be built.
     * astrologerDetail comes from the intent, and its name and id are used below.
     */
    private UserInfoModel userInfo, astrologerDetail;
    private WalletHistoryPresenter walletHistoryPresenter;
    private ManualReportTypeModel manualReportTypeModel;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        mCalendar = Calendar.getInstance();
        // The chat request intake layout is reused here. The lines that follow relabel its button,
        // title and report-type label for a report order.
        binding = DataBindingUtil.setContentView(this, R.layout.activity_chat_request_intake);
        setSupportActionBar(binding.toolbar);
        HideKeyboard.setupUI(binding.layoutMain, this);

        // Both extras are dereferenced right away, so a caller must put "astrologerDetail" and
        // "selectedReportType" on the intent, as ManualReportTypeActivity does.
        astrologerDetail = getIntent().getParcelableExtra("astrologerDetail");
        manualReportTypeModel = getIntent().getParcelableExtra("selectedReportType");
        userInfo = SessionStorage.getUserDetail(this);

        binding.toolbar.setTitle(astrologerDetail.getFullName());
        binding.btnStartChat.setText(getString(R.string.order_report));
        // The report_type string resource is formatted with the chosen type's name, and the label,
        // hidden in the shared layout, is then made visible.
        binding.lblReportType.setText(getString(R.string.report_type,manualReportTypeModel.getName()));
        binding.lblReportType.setVisibility(View.VISIBLE);
        binding.txtTitle.setText(getString(R.string.manual_report));

        // The presenter is given this activity as its view, which is how onSuccess below receives
        // wallet history responses.
        walletHistoryPresenter = new WalletHistoryPresenter();
        walletHistoryPresenter.setView(this);

        initView();
    }

    @Override
    public boolean onOptionsItemSelected(@NonNull MenuItem item) {
        final int id = item.getItemId();
        // The toolbar home button goes through onBackPressed and then still falls through to the
        // superclass handler.
        if (id == android.R.id.home) {
            onBackPressed();
        }
        return super.onOptionsItemSelected(item);
    }

    /**
     * actionTo "my" fills the user's time-of-birth field; any other value fills the partner's.
     */
    private void timePicker(String actionTo) {
        TimePickerDialog mTimePicker = new TimePickerDialog(this, (view, hourOfDay, minute) -> {
            // The raw text has no zero padding, e.g. hour 9 and minute 5 give "9:5". It is then
            // passed through DateUtils with HH:mm as both the input and output pattern.
            String timeInValue = "" + hourOfDay + ":" + minute;
            timeInValue = DateUtils.getDateFormatFromOneToOther(timeInValue, "HH:mm", "HH:mm");
            if (actionTo.equals("my"))
                binding.etTob.setText(timeInValue);
            else
                binding.etPtob.setText(timeInValue);
        }, mCalendar.get(Calendar.HOUR_OF_DAY), mCalendar.get(Calendar.MINUTE), true);
        mTimePicker.setTitle("Select time");
        mTimePicker.show();
    }

    private void datePicker(final String actionTo) {
        DatePickerDialog.OnDateSetListener dateSetListener = (view, year, monthOfYear, dayOfMonth) -> {
            // The picker's month is zero-based, hence the +1. For example, 4 March 2001 arrives as
            // month 2, becomes "2001-3-4", and is converted to the "dd MMM yyyy" display form.
            String mDob = year + "-" + (monthOfYear + 1) + "-" + dayOfMonth;
            mDob = DateUtils.getDateFormatFromOneToOther(mDob, "yyyy-MM-dd", "dd MMM yyyy");
            if (actionTo.equals("my"))
                binding.etDob.setText(mDob);
            else
                binding.etPdob.setText(mDob);
        };

        DatePickerDialog datePickerDialog = new DatePickerDialog(this, dateSetListener, mCalendar.get(Calendar.YEAR), mCalendar.get(Calendar.MONTH), mCalendar.get(Calendar.DAY_OF_MONTH));
        datePickerDialog.setTitle("Select DOB");
        // The upper bound is the current time, so neither the user's nor the partner's birth date
        // can lie in the future.
        datePickerDialog.getDatePicker().setMaxDate(System.currentTimeMillis());
        datePickerDialog.show();
    }

    private void initView() {
        // These fix the shared layout's states: the form and the submit button are shown, the
        // timer is hidden, and the partner section stays hidden until the checkbox is ticked.
        binding.layoutFormDetail.setVisibility(View.VISIBLE);
        binding.layPartnerDetail.setVisibility(View.GONE);
        binding.btnStartChat.setVisibility(View.VISIBLE);
        binding.viewTimer.setVisibility(View.GONE);
        binding.etPhone.setLongClickable(false);// to disable the copy paste feature in mobile number
        // Index 0 "Select" is a placeholder that validation rejects. Indices 1 to 5 match the
        // setSelection values used in the refill below.
        String[] arraySpinner = new String[]{"Select", "Unmarried", "Married", "Divorced", "Separated", "Widowed"};
        ArrayAdapter<String> adapter = new ArrayAdapter<>(this, android.R.layout.simple_dropdown_item_1line, arraySpinner);
        binding.spinMstatus.setAdapter(adapter);
        binding.etDob.setOnClickListener(v -> {
            Utils.hideKeyboard(this);
            datePicker("my");
        });

        binding.etTob.setOnClickListener(v -> {
            Utils.hideKeyboard(this);
            timePicker("my");
        });

        binding.etPdob.setOnClickListener(v -> {
            Utils.hideKeyboard(this);
            datePicker("partner");
        });

        binding.etPtob.setOnClickListener(v -> {
            Utils.hideKeyboard(this);
            timePicker("partner");
        });

        // Only the section's visibility follows the checkbox; text already typed in the hidden
        // partner fields is kept. Validation checks partner fields only while the box is ticked.
        binding.chkPartner.setOnCheckedChangeListener((buttonView, isChecked) -> {
            if (isChecked) {
                binding.layPartnerDetail.setVisibility(View.VISIBLE);
            } else {
                binding.layPartnerDetail.setVisibility(View.GONE);
            }
        });

        binding.btnStartChat.setOnClickListener(v -> {
            validation();
        });


        // Refills from the last form saved by validation. Gender text other than "male" checks the
        // female button, and a marital status matching none of the first four names selects index
        // 5, Widowed.
        ChatRequestFormDetail formDetail = SessionStorage.getChatRequestForm(this);
        if (formDetail != null) {
            binding.etFname.setText(formDetail.getFirst_name());
            binding.etLname.setText(formDetail.getLast_name());
            binding.etPhone.setText(formDetail.getPhone_number());
            if (formDetail.getGender().equalsIgnoreCase("male"))
                binding.rbMale.setChecked(true);
            else
                binding.rbFemale.setChecked(true);

            binding.etDob.setText(formDetail.getDate_of_birth());
            binding.etTob.setText(formDetail.getTime_of_birth());
            binding.etCity.setText(formDetail.getBirth_city());
            binding.etState.setText(formDetail.getBirth_state());
            binding.etCountry.setText(formDetail.getBirth_country());
            if (formDetail.getMarital_status().equalsIgnoreCase("Unmarried"))
                binding.spinMstatus.setSelection(1);
            else if (formDetail.getMarital_status().equalsIgnoreCase("Married"))
                binding.spinMstatus.setSelection(2);
            else if (formDetail.getMarital_status().equalsIgnoreCase("Divorced"))
                binding.spinMstatus.setSelection(3);
            else if (formDetail.getMarital_status().equalsIgnoreCase("Separated"))
                binding.spinMstatus.setSelection(4);
            else
                binding.spinMstatus.setSelection(5);
            // Only the ticked case is applied, because the checkbox starts unticked. Ticking it
            // fires the listener above and shows the partner section.
            if (formDetail.isIs_partner())
                binding.chkPartner.setChecked(true);

            // Partner fields are refilled whatever the saved flag is, so earlier partner data
            // reappears if the box is ticked later.
            binding.etPName.setText(formDetail.getPartner_name());
            binding.etPdob.setText(formDetail.getPartner_date_of_birth());
            binding.etPtob.setText(formDetail.getPartner_time_of_birth());
            binding.etPplaceOfBirth.setText(formDetail.getPartner_place_of_birth());
            binding.etOcu.setText(formDetail.getOccupation());
        }
    }

    /**
     * Fields are checked in this order: first name, last name, phone, gender, date and time of
     * birth, city, country, marital status, topic, the four partner fields when ticked, and
     * question. Birth state and occupation are never required. Each failure focuses the field and
     * sets an error or shows a toast, and nothing further happens.
     */
    private void validation() {
        String mFname = binding.etFname.getText().toString().trim();
        String mLname = binding.etLname.getText().toString().trim();
        String mPhone = binding.etPhone.getText().toString().trim();
        String mPhoneCountryCode = binding.codePicker.getSelectedCountryCode().trim();
        int mGender = binding.grpGender.getCheckedRadioButtonId();
        String mDob = binding.etDob.getText().toString().trim();
        String mTob = binding.etTob.getText().toString().trim();
        String mCity = binding.etCity.getText().toString().trim();
        String mState = binding.etState.getText().toString().trim();
        String mCountry = binding.etCountry.getText().toString().trim();
        // This reads the spinner's displayed text, so index 0 yields "Select", which is rejected
        // below.
        String mMStatus = binding.spinMstatus.getSelectedItem().toString().trim();
        String mOcu = binding.etOcu.getText().toString().trim();

        boolean mIsPartner = binding.chkPartner.isChecked();
        String mPName = binding.etPName.getText().toString().trim();
        String mPDob = binding.etPdob.getText().toString().trim();
        String mPTob = binding.etPtob.getText().toString().trim();
        String mPPlaceOfBirth = binding.etPplaceOfBirth.getText().toString().trim();

        String mTopic = binding.etTopic.getText().toString().trim();
        String mQuestion = binding.etQuestion.getText().toString().trim();

        if (mFname.isEmpty()) {
            binding.etFname.requestFocus();
            binding.etFname.setError("Enter first name");
        } else if (mLname.isEmpty()) {
            binding.etLname.requestFocus();
            binding.etLname.setError("Enter last name");
        } else if (mPhone.isEmpty()) {
            binding.etPhone.requestFocus();
            binding.etPhone.setError("Enter phone number");
        } else if (mPhone.length() < 10) {
            binding.etPhone.requestFocus();
            binding.etPhone.setError("Enter valid phone number");
        } else if (mGender == -1) {
            Utils.showToast(this, "Select gender");
        } else if (mDob.isEmpty()) {
            binding.etDob.requestFocus();
            binding.etDob.setError("Enter date of birth");
        } else if (mTob.isEmpty()) {
            binding.etTob.requestFocus();
            binding.etTob.setError("Enter time of birth");
        } else if (mCity.isEmpty()) {
            binding.etCity.requestFocus();
            binding.etCity.setError("Enter birth city");
        } else if (mCountry.isEmpty()) {
            binding.etCountry.requestFocus();
            binding.etCountry.setError("Enter birth country");
        } else if (mMStatus.isEmpty() || mMStatus.equalsIgnoreCase("Select")) {
            Utils.showToast(this, "Select marital status");
        } else if (mTopic.isEmpty()) {
            binding.etTopic.requestFocus();
            binding.etTopic.setError("Enter Topic");
        } else if (mIsPartner && mPName.isEmpty()) {
            binding.etPName.requestFocus();
            binding.etPName.setError("Enter partner name");
        } else if (mIsPartner && mPDob.isEmpty()) {
            binding.etPdob.requestFocus();
            binding.etPdob.setError("Enter partner date of birth");
        } else if (mIsPartner && mPTob.isEmpty()) {
            binding.etPtob.requestFocus();
            binding.etPtob.setError("Enter partner time of birth");
        } else if (mIsPartner && mPPlaceOfBirth.isEmpty()) {
            binding.etPplaceOfBirth.requestFocus();
            binding.etPplaceOfBirth.setError("Enter partner place of birth");
        } else if (mQuestion.isEmpty()) {
            binding.etQuestion.requestFocus();
            binding.etQuestion.setError("Enter Question");
        } else if (CheckInternetConnection.isInternetConnection(this)) {
            if (userInfo != null) {
                JSONObject mainJson = new JSONObject();
                /**Generating JSON object for form detail*/
                try {
                    mainJson.put("first_name", mFname);
                    mainJson.put("last_name", mLname);
                    mainJson.put("phone_country_code", mPhoneCountryCode);
                    mainJson.put("phone_number", mPhone);
                    // The gender value comes from the label of the checked radio button. Any label
                    // other than "male", ignoring case, is sent as "female".
                    if (((RadioButton) binding.grpGender.findViewById(mGender)).getText().toString().equalsIgnoreCase("male"))
                        mainJson.put("gender", "male");
                    else
                        mainJson.put("gender", "female");
                    mainJson.put("date_of_birth", mDob);
                    mainJson.put("time_of_birth", mTob);
                    mainJson.put("birth_city", mCity);
                    mainJson.put("birth_state", mState);
                    mainJson.put("birth_country", mCountry);
                    mainJson.put("marital_status", mMStatus);
                    mainJson.put("occupation", mOcu);
                    // is_partner is always written, but the four partner keys are added only when
                    // it is true.
                    mainJson.put("is_partner", mIsPartner);
                    if (mIsPartner) {
                        mainJson.put("partner_name", mPName);
                        mainJson.put("partner_date_of_birth", mPDob);
                        mainJson.put("partner_time_of_birth", mPTob);
                        mainJson.put("partner_place_of_birth", mPPlaceOfBirth);
                    }

                    mainJson.put("topic", mTopic);
                    mainJson.put("question", mQuestion);
                } catch (JSONException e) {
                    // The exception is only printed, so whatever keys were added before the
                    // failure are still saved and sent.
                    e.printStackTrace();
                }
                // The string form of the JSON is what initView reads back through
                // getChatRequestForm when the screen next opens.
                SessionStorage.saveChatRequestForm(this, "" + mainJson);

                HashMap<String, RequestBody> map = new HashMap<>();
                // Each part is plain text typed as multipart/form-data. Numeric ids are turned
                // into strings by concatenating them with an empty string.
                map.put("api_key", RequestBody.create(MediaType.parse("multipart/form-data"), Constants.API_KEY));
                map.put("access_token", RequestBody.create(MediaType.parse("multipart/form-data"), userInfo.getAccessToken()));
                map.put("user_id", RequestBody.create(MediaType.parse("multipart/form-data"), "" + userInfo.getId()));
                map.put("agent_id", RequestBody.create(MediaType.parse("multipart/form-data"), astrologerDetail.getId()));
                map.put("report_type_id", RequestBody.create(MediaType.parse("multipart/form-data"), "" + manualReportTypeModel.getId()));
                map.put("form_data", RequestBody.create(MediaType.parse("multipart/form-data"), "" + mainJson));
                map.put("query", RequestBody.create(MediaType.parse("multipart/form-data"), mQuestion));
                // Only the astrologer and the report type go on the intent; the form itself is not
                // added as an extra.
                startActivity(new Intent(getApplicationContext(), ReportPaymentDetailActivity.class).putExtra("astrologerDetail", astrologerDetail).putExtra("selectedReportType",manualReportTypeModel));
            }
        } else {
            DialogClasses.showDialogInternetAlert(this);
        }
    }

    @Override
    public void onSuccess(ResponseWalletHistory responseBody) {
        // Balances are saved only when status is true. parseFloat and parseInt throw
        // NumberFormatException if the server sends non-numeric text.
        if (responseBody.isStatus()) {
            SessionStorage.saveWalletBalance(getApplicationContext(), Float.parseFloat(responseBody.getAvl_balance()));
            SessionStorage.saveWalletBalanceMinutes(getApplicationContext(), Integer.parseInt(responseBody.getAvl_balance_minutes()));
        }
    }

    @Override
    public void onBackPressed() {
        super.onBackPressed();
    }
}
