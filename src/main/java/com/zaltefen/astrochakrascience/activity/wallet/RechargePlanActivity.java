/*
 * Lists recharge plans in a two-column grid and opens a detail screen for the tapped plan, passing
 * along any deep-link extras this screen was started with. Plans are fetched through a presenter
 * each time the screen starts. The reply comes back through onSuccess, which refills the list
 * shared with the adapter. Tapping a one-time plan while the stored user's mobile is unverified
 * opens an OTP dialog instead. That dialog first requests an OTP for the entered number and then
 * verifies it, and a successful verification saves the user as verified so the next tap goes
 * through.
 */
package com.zaltefen.astrochakrascience.activity.wallet;

import android.app.AlertDialog;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.MenuItem;
import android.view.View;

import androidx.databinding.DataBindingUtil;
import androidx.recyclerview.widget.GridLayoutManager;

import com.zaltefen.astrochakrascience.R;
import com.zaltefen.astrochakrascience.activity.BaseActivity;
import com.zaltefen.astrochakrascience.apiPersenter.RechargePlanPresenter;
import com.zaltefen.astrochakrascience.apiPersenter.VerifyMobilePresenter;
import com.zaltefen.astrochakrascience.databinding.ActivityRechargePlanBinding;
import com.zaltefen.astrochakrascience.databinding.DialogVerifyMobileBinding;
import com.zaltefen.astrochakrascience.listener.MobileVerificationListener;
import com.zaltefen.astrochakrascience.listener.RechargePlanListener;
import com.zaltefen.astrochakrascience.models.ResponseMobileOTPSend;
import com.zaltefen.astrochakrascience.models.ResponseRechargePlan;
import com.zaltefen.astrochakrascience.models.UserInfoModel;
import com.zaltefen.astrochakrascience.utils.CheckInternetConnection;
import com.zaltefen.astrochakrascience.utils.Constants;
import com.zaltefen.astrochakrascience.utils.DialogClasses;
import com.zaltefen.astrochakrascience.utils.SessionStorage;
import com.zaltefen.astrochakrascience.utils.Utils;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

import okhttp3.MediaType;
import okhttp3.RequestBody;

public class RechargePlanActivity extends BaseActivity implements RechargePlanListener, MobileVerificationListener {
    private ActivityRechargePlanBinding binding;
    private RechargePlanAdapter adapter;
    private UserInfoModel userInfo;
    private RechargePlanPresenter rechargePlanPresenter;
    /**
     * The same instance is handed to the adapter. It is only cleared and refilled, never replaced,
     * so the adapter keeps seeing current data.
     */
    private List<ResponseRechargePlan.DataBean> list;
    /**
     * Binding of the most recently built OTP dialog. The send, verify and reply methods all read
     * from it, so they must run only after dialogVerifyMobile has created it.
     */
    private DialogVerifyMobileBinding dialogVerifyMobileBinding;
    private VerifyMobilePresenter verifyMobilePresenter;
    private AlertDialog dialogOtpVerify;
    /**
     * Stays empty unless the launching intent carries a value, and is passed to the detail screen
     * only when non-empty.
     */
    private String deep_link_value = "";
    private Uri uriDeepLnk;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        binding = DataBindingUtil.setContentView(this, R.layout.activity_recharge_plan);
        setSupportActionBar(binding.toolbar);
        // getStringExtra can still return null when the extra was stored as null, which is why the
        // forwarding check below also tests for null.
        if (getIntent().hasExtra("deep_link_value")) {
            deep_link_value = getIntent().getStringExtra("deep_link_value");
        }
        if (getIntent().hasExtra("uriDeepLnk")) {
            uriDeepLnk = getIntent().getParcelableExtra("uriDeepLnk");
        }

        // Loaded once. The tap handler reads this same object and the OTP reply updates it, so a
        // verification done here takes effect without reloading.
        userInfo = SessionStorage.getUserDetail(this);

        rechargePlanPresenter = new RechargePlanPresenter();
        rechargePlanPresenter.setView(this);

        verifyMobilePresenter = new VerifyMobilePresenter();
        verifyMobilePresenter.setView(this);

        // Must exist before setData, which hands this list to the adapter.
        list = new ArrayList<>();
        setData();
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        if (item.getItemId() == android.R.id.home) {
            // The toolbar home arrow goes back, and the item is still passed on to the superclass.
            super.onBackPressed();
        }
        return super.onOptionsItemSelected(item);
    }

    @Override
    protected void onStart() {
        super.onStart();
        // Runs on every start, not only on creation, so plans refresh after returning from the
        // detail screen.
        callRechargePlanApi();
    }

    private void setData() {
        double balance = SessionStorage.getWalletBalance(this);
        // The balance comes from session storage, so it shows whatever the wallet screen last
        // saved rather than a fresh server value.
        binding.txtBalance.setText(getString(R.string.available_balance, Utils.priceTwoDecimal(balance)));
        binding.txtNoData.setText("");
        GridLayoutManager layoutManager = new GridLayoutManager(this, 2);
        binding.recyclerView.setLayoutManager(layoutManager);
        adapter = new RechargePlanAdapter(this, list, (position, selectedRechargePlan) -> {
            // Only one-time plans need a verified number. This match is case-sensitive, so the
            // type must be exactly "onetime" to trigger the dialog.
            if (selectedRechargePlan.getType().equals("onetime") && !userInfo.isMobileVerified()) {
                dialogVerifyMobile();
            } else {
                Intent iRecharge = new Intent(this, RechargeDetailActivity.class);
                iRecharge.putExtra("selectedRechargePlan", selectedRechargePlan);
                // Deep-link extras are passed on only when present, so the detail screen receives
                // the same optional extras this screen got.
                if (deep_link_value != null && !TextUtils.isEmpty(deep_link_value)) {
                    iRecharge.putExtra("deep_link_value", deep_link_value);
                }
                if (uriDeepLnk != null) {
                    iRecharge.putExtra("uriDeepLnk", uriDeepLnk);
                }
                startActivity(iRecharge);
            }
        });
        binding.recyclerView.setAdapter(adapter);
    }

    private void callRechargePlanApi() {
        if (CheckInternetConnection.isInternetConnection(this)) {
            HashMap<String, RequestBody> map = new HashMap<>();
            map.put("api_key", RequestBody.create(MediaType.parse("multipart/form-data"), Constants.API_KEY));
            map.put("access_token", RequestBody.create(MediaType.parse("multipart/form-data"), userInfo.getAccessToken()));
            rechargePlanPresenter.rechargePlan(this, true, map);
        } else {
            DialogClasses.showDialogInternetAlert(this);
        }
    }

    @Override
    public void onSuccess(ResponseRechargePlan responseRechargePlan) {
        // The list is cleared first, so a null or rejected reply leaves an empty grid with the
        // no-plans text instead of stale plans.
        list.clear();
        if (responseRechargePlan == null) {
            Utils.showToast(this, getString(R.string.msg_something_went_wrong));
        } else if (!responseRechargePlan.isStatus()) {
            Utils.showToast(this, responseRechargePlan.getMessage());
        } else {
            list.addAll(responseRechargePlan.getData());
        }
        // Called on every outcome, because the list was cleared in all three branches.
        adapter.notifyDataSetChanged();
        if (list.isEmpty()) {
            binding.txtNoData.setText(getString(R.string.no_recharge_plan_available));
        } else {
            binding.txtNoData.setText("");
        }
    }

    private void dialogVerifyMobile() {
        // Any open OTP dialog is closed before a fresh one is built, so only one is on screen and
        // the binding field points to the visible dialog.
        if (dialogOtpVerify != null && dialogOtpVerify.isShowing()) {
            dialogOtpVerify.dismiss();
        }
        dialogVerifyMobileBinding = DataBindingUtil.inflate(LayoutInflater.from(getContext()), R.layout.dialog_verify_mobile, null, false);
        AlertDialog.Builder alertBuilder = new AlertDialog.Builder(this);
        // The dialog cannot be dismissed by back or an outside touch. It closes only through the
        // close icon or a successful verification.
        alertBuilder.setCancelable(false);
        alertBuilder.setView(dialogVerifyMobileBinding.getRoot());

        // The dialog starts in send mode: OTP field and resend link hidden, button labelled send,
        // and contact prefilled with the stored phone.
        dialogVerifyMobileBinding.inputOTP.setVisibility(View.GONE);
        dialogVerifyMobileBinding.txtResendOTP.setVisibility(View.GONE);
        dialogVerifyMobileBinding.btnSubmit.setText(R.string.send_otp);
        dialogVerifyMobileBinding.etContact.setText(userInfo.getPhone());
        dialogVerifyMobileBinding.ivClose.setOnClickListener(view -> {
            // dialogOtpVerify is assigned before show is called, so it is set by the time this
            // click can happen.
            if (dialogOtpVerify.isShowing()) {
                dialogOtpVerify.dismiss();
            }
        });

        dialogVerifyMobileBinding.txtResendOTP.setOnClickListener(view -> callOtpSendAPI());
        dialogVerifyMobileBinding.btnSubmit.setOnClickListener(view -> {
            // The OTP field's visibility acts as the dialog's mode. Hidden means no OTP has been
            // sent yet, and visible means the next tap verifies.
            if (dialogVerifyMobileBinding.inputOTP.getVisibility() == View.GONE) {
                callOtpSendAPI();
            } else {
                callMobileOtpVerifyAPI();
            }
        });
        dialogOtpVerify = alertBuilder.create();
        dialogOtpVerify.show();
    }


    private void callOtpSendAPI() {
        String contact = dialogVerifyMobileBinding.etContact.getText().toString();
        // An invalid number stops here with an error on the contact field and no request.
        if (!Utils.isValidContact(contact)) {
            dialogVerifyMobileBinding.inputContact.setError("Enter valid mobile number");
            return;
        }
        dialogVerifyMobileBinding.inputContact.setError(null);

        if (CheckInternetConnection.isInternetConnection(this)) {
            HashMap<String, RequestBody> map = new HashMap<>();
            map.put("api_key", RequestBody.create(MediaType.parse("multipart/form-data"), Constants.API_KEY));
            map.put("access_token", RequestBody.create(MediaType.parse("multipart/form-data"), userInfo.getAccessToken()));
            map.put("phone", RequestBody.create(MediaType.parse("multipart/form-data"), contact));
            // The reply arrives in onSuccessOTPSend.
            verifyMobilePresenter.sendMobileOTPVerification(RechargePlanActivity.this, map);
        } else {
            DialogClasses.showDialogInternetAlert(this);
        }
    }

    private void callMobileOtpVerifyAPI() {
        String otpValue = dialogVerifyMobileBinding.etOTP.getText().toString();
        String contact = dialogVerifyMobileBinding.etContact.getText().toString();
        // An OTP shorter than six characters is rejected, for example "12345". There is no upper
        // bound, so "1234567" is sent.
        if (TextUtils.isEmpty(otpValue) || otpValue.length() < 6) {
            dialogVerifyMobileBinding.inputOTP.setError("Enter valid OTP");
            return;
        }
        dialogVerifyMobileBinding.inputOTP.setError(null);
        if (CheckInternetConnection.isInternetConnection(this)) {
            HashMap<String, RequestBody> map = new HashMap<>();
            map.put("api_key", RequestBody.create(MediaType.parse("multipart/form-data"), Constants.API_KEY));
            map.put("access_token", RequestBody.create(MediaType.parse("multipart/form-data"), userInfo.getAccessToken()));
            map.put("mobile_otp", RequestBody.create(MediaType.parse("multipart/form-data"), otpValue));
            // The phone is read from the field at verify time, and the same text is saved to the
            // user on success.
            map.put("phone", RequestBody.create(MediaType.parse("multipart/form-data"), contact));
            verifyMobilePresenter.verifyMobileOTP(RechargePlanActivity.this, map);
        } else {
            DialogClasses.showDialogInternetAlert(this);
        }
    }

    @Override
    public void onSuccessOTPSend(ResponseMobileOTPSend responseMobileOTPSend) {
        if (responseMobileOTPSend == null) {
            Utils.showToast(this, getString(R.string.msg_something_went_wrong));
        } else if (!responseMobileOTPSend.isStatus()) {
            // On a rejected send, the dialog falls back to send mode and shows the server message
            // as the contact field error.
            dialogVerifyMobileBinding.inputOTP.setVisibility(View.GONE);
            dialogVerifyMobileBinding.txtResendOTP.setVisibility(View.GONE);
            dialogVerifyMobileBinding.btnSubmit.setText(R.string.send_otp);
            dialogVerifyMobileBinding.inputContact.setError(responseMobileOTPSend.getMessage());
        } else {
            Utils.showToast(this, responseMobileOTPSend.getMessage());
            // On a successful send, the dialog switches to verify mode, which changes what the
            // submit button does.
            dialogVerifyMobileBinding.inputOTP.setVisibility(View.VISIBLE);
            dialogVerifyMobileBinding.txtResendOTP.setVisibility(View.VISIBLE);
            dialogVerifyMobileBinding.btnSubmit.setText(R.string.verify_otp);
        }
    }

    @Override
    public void onSuccessOTPVerify(ResponseMobileOTPSend responseMobileOTPSend) {
        if (responseMobileOTPSend == null) {
            Utils.showToast(this, getString(R.string.msg_something_went_wrong));
        } else if (!responseMobileOTPSend.isStatus()) {
            // A rejected OTP leaves the dialog open in verify mode, so the user can retry or
            // resend.
            Utils.showToast(this, responseMobileOTPSend.getMessage());
        } else {
            Utils.showToast(this, responseMobileOTPSend.getMessage());
            // Marks the in-memory user as verified and saves it, so the plan tap check and later
            // sessions read the verified state.
            userInfo.setMobileVerified("1");
            userInfo.setPhone(dialogVerifyMobileBinding.etContact.getText().toString());
            SessionStorage.saveUserDetail(this, userInfo);
            if (dialogOtpVerify.isShowing()) {
                dialogOtpVerify.dismiss();
            }
        }
    }

    /**
     * Returns the activity itself, which is used as the inflater context for the dialog.
     */
    public Context getContext() {
        return this;
    }
}
