/*
 * Shows the price of a chosen wallet recharge plan with 18% GST added, lets the user apply a
 * percentage coupon, and takes the payment through either Paytm or Razorpay. Paying first sends a
 * transaction request to the server through TransactionDetailSavePresenter. Its reply, in
 * onSuccessTxnRequest, stores walletTxnModel and opens the gateway named by its payment mode.
 * Every gateway outcome (success, failure or cancellation) goes back to the server through
 * saveTransactionData. A save the server accepts logs purchase analytics when the screen came from
 * a deep link, then opens MainActivity. A coupon code is checked by fetching the whole coupon list
 * and matching the typed code on the device.
 */
package com.zaltefen.astrochakrascience.activity.wallet;

import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.MenuItem;
import android.view.View;
import android.widget.Toast;

import androidx.databinding.DataBindingUtil;

import com.zaltefen.astrochakrascience.R;
import com.zaltefen.astrochakrascience.activity.BaseActivity;
import com.zaltefen.astrochakrascience.activity.MainActivity;
import com.zaltefen.astrochakrascience.apiPersenter.CouponPresenter;
import com.zaltefen.astrochakrascience.apiPersenter.TransactionDetailSavePresenter;
import com.zaltefen.astrochakrascience.databinding.ActivityRechargeBinding;
import com.zaltefen.astrochakrascience.listener.CouponListener;
import com.zaltefen.astrochakrascience.listener.WalletRechargeTransactionListener;
import com.zaltefen.astrochakrascience.models.DefaultResponseModel;
import com.zaltefen.astrochakrascience.models.ResponseCoupons;
import com.zaltefen.astrochakrascience.models.ResponseRechargePlan;
import com.zaltefen.astrochakrascience.models.ResponseWalletHistory;
import com.zaltefen.astrochakrascience.models.UserInfoModel;
import com.zaltefen.astrochakrascience.models.WalletHistoryModel;
import com.zaltefen.astrochakrascience.utils.CheckInternetConnection;
import com.zaltefen.astrochakrascience.utils.Constants;
import com.zaltefen.astrochakrascience.utils.DialogClasses;
import com.zaltefen.astrochakrascience.utils.Logger;
import com.zaltefen.astrochakrascience.utils.SessionStorage;
import com.zaltefen.astrochakrascience.utils.Utils;
import com.appsflyer.AppsFlyerLib;
import com.facebook.appevents.AppEventsLogger;
import com.google.common.base.Strings;
import com.paytm.pgsdk.PaytmOrder;
import com.paytm.pgsdk.PaytmPaymentTransactionCallback;
import com.paytm.pgsdk.TransactionManager;
import com.razorpay.Checkout;
import com.razorpay.PaymentResultListener;

import java.util.HashMap;
import java.util.Locale;
import java.util.Map;

import okhttp3.MediaType;
import okhttp3.RequestBody;

import org.json.JSONObject;

/**
 * Serves as the click listener, the Razorpay result listener and the view for both presenters, so
 * network replies and gateway results all arrive as callbacks on this activity.
 */
public class RechargeDetailActivity extends BaseActivity implements View.OnClickListener, PaymentResultListener, CouponListener, WalletRechargeTransactionListener {

    private ActivityRechargeBinding binding;
    private UserInfoModel userInfo;
    /**
     * Amounts are in rupees. selectedAmount is the plan's charged amount, or 0 when no plan
     * arrives. gstAmount is 18% of it and totalPayableAmount is their sum. extraTalkTime is the
     * coupon cashback and stays 0 until a coupon applies.
     */
    private double selectedAmount, totalPayableAmount, extraTalkTime, gstAmount;
    /**
     * Null when the intent carries no plan; the requests then send only the bare amount in place
     * of the plan fields.
     */
    private ResponseRechargePlan.DataBean selectedRechargePlan;
    /**
     * Set only by onSuccess(ResponseCoupons), when a code matches and meets its minimum amount. A
     * new check or the clear icon resets it to null. Its fields go into both server requests while
     * it is set.
     */
    private ResponseCoupons.DataBean selectedCoupon;
    private CouponPresenter couponPresenter;
    private TransactionDetailSavePresenter transactionDetailSavePresenter;
    /**
     * Sent as payment_mode, then compared, ignoring case, with the mode the server echoes back to
     * choose the gateway.
     */
    private final String paymentModeRazorPay = "RazorPay", paymentModePaytm = "Paytm";
    /**
     * First record of the server's transaction-request reply. saveTransactionData reads its order
     * id and payment mode, so it must be set before any gateway result is saved.
     */
    private WalletHistoryModel walletTxnModel;
    /**
     * The Paytm values are filled from the transaction-request reply. The deep link value,
     * together with uriDeepLnk, decides whether savePaymentSuccessEvent logs anything.
     */
    private String paytmChecksum = "", txnPaytmToken = "", callbackUrlPaytm = "", deep_link_value = "";
    private Uri uriDeepLnk;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        binding = DataBindingUtil.setContentView(this, R.layout.activity_recharge);
        setSupportActionBar(binding.toolbar);

        // Both deep link extras are optional; without them the success analytics are skipped.
        if (getIntent().hasExtra("deep_link_value")) {
            deep_link_value = getIntent().getStringExtra("deep_link_value");
        }
        if (getIntent().hasExtra("uriDeepLnk")) {
            uriDeepLnk = getIntent().getParcelableExtra("uriDeepLnk");
        }

        selectedRechargePlan = getIntent().getParcelableExtra("selectedRechargePlan");
        if (selectedRechargePlan != null) {
            // The GST, total and coupon math all start from getAmountCharge, not getAmount.
            selectedAmount = selectedRechargePlan.getAmountCharge();
            // Coupons only apply to plans without a built-in discount
            if (selectedRechargePlan.getAmount() == selectedRechargePlan.getAmountCharge()) {
                binding.layoutApplyCoupon.setVisibility(View.VISIBLE);
            } else {
                binding.layoutApplyCoupon.setVisibility(View.GONE);
            }
        }

        userInfo = SessionStorage.getUserDetail(this);

        // Both presenters report back to this activity, so setView runs here before any click can
        // send a request.
        transactionDetailSavePresenter = new TransactionDetailSavePresenter();
        transactionDetailSavePresenter.setView(this);
        couponPresenter = new CouponPresenter();
        couponPresenter.setView(this);
        // initView needs selectedAmount, so it runs after the plan is read.
        initView();

        binding.btnPay.setOnClickListener(this);
        binding.btnApplyCouponCode.setOnClickListener(this);
        binding.ivClearCoupon.setOnClickListener(this);
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        int id = item.getItemId();
        // The toolbar's up arrow acts like the back button.
        if (id == android.R.id.home) {
            super.onBackPressed();
        }
        return super.onOptionsItemSelected(item);
    }

    /**
     * Fills the price breakdown from selectedAmount. GST is 18%, so a charge of 100 gives
     * gstAmount 18 and totalPayableAmount 118, each shown to two decimals. The talk value shows
     * the base amount without GST.
     */
    private void initView() {
        binding.layoutCouponBenefit.setVisibility(View.GONE);
        binding.txtAmount.setText(String.format(Locale.getDefault(), "₹ %s", Utils.priceTwoDecimal(selectedAmount)));
        gstAmount = selectedAmount * 18 / 100;
        binding.txtGst.setText(String.format(Locale.getDefault(), "₹ %s", Utils.priceTwoDecimal(gstAmount)));
        totalPayableAmount = selectedAmount + gstAmount;
        binding.txtAmountToPaid.setText(String.format(Locale.getDefault(), "₹ %s", Utils.priceTwoDecimal(totalPayableAmount)));
        binding.txtTalkValue.setText(String.format(Locale.getDefault(), "₹ %s", Utils.priceTwoDecimal(selectedAmount)));

        // Paytm is the preselected payment option.
        binding.rbPaytm.setChecked(true);
    }

    @Override
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.btnPay:
                // The checked radio button picks the mode. That mode goes to the server first, and
                // the gateway opens only after the server answers.
                if (binding.rgPayment.getCheckedRadioButtonId() == R.id.rbRazorPay) {
                    wallet_recharge_request(paymentModeRazorPay);
                } else if (binding.rgPayment.getCheckedRadioButtonId() == R.id.rbPaytm) {
                    wallet_recharge_request(paymentModePaytm);
                } else {
                    Utils.showToast(getApplicationContext(), getString(R.string.select_payment_option));
                }
                break;

            case R.id.btnApplyCouponCode:
                checkCouponCode();
                break;

            case R.id.ivClearCoupon:
                // Clearing drops the coupon and re-enables the code field and the apply button so
                // another code can be tried.
                selectedCoupon = null;

                binding.edtCode.setEnabled(true);

                binding.btnApplyCouponCode.setEnabled(true);
                binding.btnApplyCouponCode.setVisibility(View.VISIBLE);

                binding.layoutCouponBenefit.setVisibility(View.GONE);
                break;
        }
    }


    /**
     * Paytm
     */
    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Request code 200 is the one passed to startTransaction in paytmCheckout, so Paytm
        // results returned as an activity result are handled here.
        if (requestCode == 200 && data != null) {
            Logger.d("Pytm", "onActivityResult Payment Transaction response: \n " + "nativeSdkForMerchantMessage" + data.getStringExtra("nativeSdkForMerchantMessage") + "\n " + "response: " + data.getStringExtra("response"));

            try {
                String response = data.getStringExtra("response");
                String messageString = getString(R.string.msg_something_went_wrong);
                String status = null, transactionId = null;
                // The response is a JSON string in which STATUS, TXNID and RESPMSG are each
                // optional. Only a STATUS of TXN_SUCCESS, ignoring case, counts as success. An
                // absent or empty response is saved as failed with the generic message.
                if (!Strings.isNullOrEmpty(response)) {
                    JSONObject responseObj = new JSONObject(response);
                    if (responseObj.has("STATUS")) {
                        status = responseObj.getString("STATUS");
                    }
                    if (responseObj.has("TXNID")) {
                        transactionId = responseObj.getString("TXNID");
                    }
                    if (responseObj.has("RESPMSG")) {
                        messageString = responseObj.getString("RESPMSG");
                    }

                    if (status != null && status.equalsIgnoreCase("TXN_SUCCESS")) {
                        saveTransactionData(transactionId, "success");
                    } else {
                        saveTransactionData(transactionId, "failed");
                        Toast.makeText(getApplicationContext(), messageString, Toast.LENGTH_LONG).show();
                    }
                } else {
                    saveTransactionData(transactionId, "failed");
                    Toast.makeText(getApplicationContext(), messageString, Toast.LENGTH_LONG).show();
                }
            } catch (Exception e) {
                e.printStackTrace();
                Toast.makeText(getApplicationContext(), "Something went wrong.", Toast.LENGTH_LONG).show();
            }
        }
    }


    /**
     * Builds the order from the server's order id, the merchant id string resource, the token and
     * callback URL from the transaction reply, and the GST-inclusive total formatted to two
     * decimals, then starts the Paytm flow.
     */
    private void paytmCheckout() {
        try {
            PaytmOrder Order = new PaytmOrder(walletTxnModel.getTxnOrderId(), getString(R.string.paytm_mid), txnPaytmToken, Utils.priceTwoDecimal(totalPayableAmount), callbackUrlPaytm);

            // Outcomes map as follows. A response with TXN_SUCCESS saves success. Any other
            // status, an error or a UI error saves failed. Both cancel paths save cancelled. Only
            // onTransactionResponse can pass a transaction id; the other paths save without one.
            TransactionManager transactionManager = new TransactionManager(Order, new PaytmPaymentTransactionCallback() {
                @Override
                public void onTransactionResponse(Bundle bundle) {
                    Logger.d("Pytm", "onTransactionResponse Payment Transaction response " + bundle.toString());
                    try {
                        String status = null, txnId = null;
                        String messageString = getString(R.string.msg_something_went_wrong);
                        if (bundle.containsKey("STATUS"))
                            status = bundle.getString("STATUS");

                        if (bundle.containsKey("TXNID"))
                            txnId = bundle.getString("TXNID");

                        if (bundle.containsKey("RESPMSG"))
                            messageString = bundle.getString("RESPMSG");

                        if (status != null && status.equalsIgnoreCase("TXN_SUCCESS")) {
                            saveTransactionData(txnId, "success");
                        } else {
                            saveTransactionData(txnId, "failed");
                            Toast.makeText(getApplicationContext(), messageString, Toast.LENGTH_LONG).show();
                        }
                    } catch (Exception e) {
                        e.printStackTrace();
                        Toast.makeText(getApplicationContext(), "Something went wrong.", Toast.LENGTH_LONG).show();
                    }
                }

                @Override
                public void networkNotAvailable() {
                    // If network is not
                    // available, then this
                    // method gets called.
                    Toast.makeText(getApplicationContext(), "Network connection error: Check your internet connectivity", Toast.LENGTH_LONG).show();
                }

                @Override
                public void onErrorProceed(String transactionResponse) {
                    Toast.makeText(getApplicationContext(), "Error: " + transactionResponse, Toast.LENGTH_LONG).show();
                    saveTransactionData(null, "failed");
                }

                @Override
                public void someUIErrorOccurred(String paytmMessage) {
                    // something wrong happened at UI
                    saveTransactionData(null, "failed");
                }

                @Override
                public void onBackPressedCancelTransaction() {
                    Toast.makeText(getApplicationContext(), "Transaction cancelled", Toast.LENGTH_LONG).show();
                    saveTransactionData(null, "cancelled");
                }

                @Override
                public void onTransactionCancel(String paytmMessage, Bundle bundle) {
                    Toast.makeText(getApplicationContext(), "Transaction cancelled", Toast.LENGTH_LONG).show();
                    saveTransactionData(null, "cancelled");
                }
            });

            // 200 is the request code that onActivityResult checks.
            transactionManager.startTransaction(this, 200);

        }  catch (Exception e) {
            // An exception while building or starting the order shows its message; no status is
            // saved.
            Toast.makeText(this, "Error in payment: " + e.getMessage(), Toast.LENGTH_LONG).show();
            e.printStackTrace();
        }
    }


    /**
     * RazorPay
     */
    private void razorPayCheckout() {
        Checkout checkout = new Checkout();
        checkout.setImage(R.drawable.applogo);

        try {
            //Create instance of JSON object
            JSONObject object = new JSONObject();

            //Add key-value pairs
            object.put("name", getString(R.string.app_name));
            object.put("description", "Wallet Balance");
            object.put("image", "https://s3.amazonaws.com/rzp-mobile/images/rzp.png");
            object.put("currency", "INR");
            // Razorpay takes amounts in paise, so a total of 118 rupees is sent as 11800.
            object.put("amount", totalPayableAmount * 100);

            JSONObject preFill = new JSONObject();
            preFill.put("email", userInfo.getEmail());
            preFill.put("contact", userInfo.getPhone());

            JSONObject notes = new JSONObject();
            notes.put("txn_order_id", walletTxnModel.getTxnOrderId());
            // selectedRechargePlan is read directly here. If it is null, the NullPointerException
            // is caught below and shown as an error toast.
            notes.put("amount", selectedRechargePlan.getAmount());
            notes.put("amount_charge", selectedRechargePlan.getAmountCharge());

            object.put("prefill", preFill);
            object.put("notes", notes);
            checkout.open(this, object);
        } catch (Exception e) {
            Toast.makeText(this, "Error in payment: " + e.getMessage(), Toast.LENGTH_LONG).show();
            e.printStackTrace();
        }
    }


    /**
     * Clears any applied coupon and rejects a blank code on the device. It then requests the full
     * coupon list; matching against the typed code happens in onSuccess(ResponseCoupons). When
     * offline, only the internet dialog is shown.
     */
    private void checkCouponCode() {
        selectedCoupon = null;
        if (TextUtils.isEmpty(binding.edtCode.getText().toString().trim())) {
            Utils.showToast(RechargeDetailActivity.this, "Enter coupon code");
            return;
        }

        if (CheckInternetConnection.isInternetConnection(RechargeDetailActivity.this)) {
            HashMap<String, RequestBody> map = new HashMap<>();
            map.put("api_key", RequestBody.create(MediaType.parse("multipart/form-data"), Constants.API_KEY));
            map.put("access_token", RequestBody.create(MediaType.parse("multipart/form-data"), userInfo.getAccessToken()));
            couponPresenter.couponCodeList(RechargeDetailActivity.this, true, map);
        } else {
            DialogClasses.showDialogInternetAlert(RechargeDetailActivity.this);
        }
    }

    /**
     * Sends the multipart form that asks the server to open a transaction. It includes the plan
     * fields when a plan exists, otherwise only the bare amount, plus GST, total, coupon cashback
     * and the chosen mode. The reply comes to onSuccessTxnRequest.
     */
    private void wallet_recharge_request(String paymentMode) {
        if (CheckInternetConnection.isInternetConnection(RechargeDetailActivity.this)) {
            HashMap<String, RequestBody> map = new HashMap<>();
            map.put("api_key", RequestBody.create(MediaType.parse("multipart/form-data"), Constants.API_KEY));
            map.put("access_token", RequestBody.create(MediaType.parse("multipart/form-data"), userInfo.getAccessToken()));
            if (selectedRechargePlan != null) {
                map.put("plan_id", RequestBody.create(MediaType.parse("multipart/form-data"), "" + selectedRechargePlan.getId()));
                map.put("amount", RequestBody.create(MediaType.parse("multipart/form-data"), "" + selectedRechargePlan.getAmount()));
                map.put("amount_charge", RequestBody.create(MediaType.parse("multipart/form-data"), "" + selectedRechargePlan.getAmountCharge()));
                map.put("minutes", RequestBody.create(MediaType.parse("multipart/form-data"), "" + selectedRechargePlan.getMinutes()));
            } else {
                map.put("amount", RequestBody.create(MediaType.parse("multipart/form-data"), "" + selectedAmount));
            }
            // gst_amount and extra_talk_time use Java's default double text, such as 18.0, while
            // total_amount goes through priceTwoDecimal.
            map.put("gst_amount", RequestBody.create(MediaType.parse("multipart/form-data"), "" + gstAmount));
            map.put("total_amount", RequestBody.create(MediaType.parse("multipart/form-data"), "" + Utils.priceTwoDecimal(totalPayableAmount)));
            map.put("extra_talk_time", RequestBody.create(MediaType.parse("multipart/form-data"), "" + extraTalkTime));
            map.put("transaction_by", RequestBody.create(MediaType.parse("multipart/form-data"), "user"));
            map.put("payment_mode", RequestBody.create(MediaType.parse("multipart/form-data"), paymentMode));
            map.put("buildType", RequestBody.create(MediaType.parse("multipart/form-data"), "release"));

            // Coupon fields are added only when a coupon passed the check in
            // onSuccess(ResponseCoupons).
            if (selectedCoupon != null) {
                map.put("coupon_id", RequestBody.create(MediaType.parse("multipart/form-data"), String.valueOf(selectedCoupon.getId())));
                map.put("coupon_code", RequestBody.create(MediaType.parse("multipart/form-data"), String.valueOf(selectedCoupon.getCouponCode())));
                map.put("coupon_off_value", RequestBody.create(MediaType.parse("multipart/form-data"), String.valueOf(selectedCoupon.getCouponOffValue())));
                map.put("coupon_applicable_amount", RequestBody.create(MediaType.parse("multipart/form-data"), "" + selectedCoupon.getCouponApplicableAmount()));
            }

            transactionDetailSavePresenter.wallet_recharge_request(RechargeDetailActivity.this, map);
        } else {
            DialogClasses.showDialogInternetAlert(RechargeDetailActivity.this);
        }
    }


    /**
     * Reports a gateway outcome (success, failed or cancelled) as a credit transaction for the
     * order in walletTxnModel. It repeats the plan, amount and coupon fields of the request.
     * transaction_no is left out when no id is known, as in cancellations. The server's answer
     * arrives in onSuccess(DefaultResponseModel).
     */
    private void saveTransactionData(String txnId, String paymentStatus) {
        if (CheckInternetConnection.isInternetConnection(RechargeDetailActivity.this)) {
            HashMap<String, RequestBody> map = new HashMap<>();
            map.put("api_key", RequestBody.create(MediaType.parse("multipart/form-data"), Constants.API_KEY));
            map.put("access_token", RequestBody.create(MediaType.parse("multipart/form-data"), userInfo.getAccessToken()));
            if (selectedRechargePlan != null) {
                map.put("plan_id", RequestBody.create(MediaType.parse("multipart/form-data"), "" + selectedRechargePlan.getId()));
                map.put("amount", RequestBody.create(MediaType.parse("multipart/form-data"), "" + selectedRechargePlan.getAmount()));
                map.put("amount_charge", RequestBody.create(MediaType.parse("multipart/form-data"), "" + selectedRechargePlan.getAmountCharge()));
                map.put("minutes", RequestBody.create(MediaType.parse("multipart/form-data"), "" + selectedRechargePlan.getMinutes()));
            } else {
                map.put("amount", RequestBody.create(MediaType.parse("multipart/form-data"), "" + selectedAmount));
            }
            map.put("gst_amount", RequestBody.create(MediaType.parse("multipart/form-data"), "" + gstAmount));
            map.put("extra_talk_time", RequestBody.create(MediaType.parse("multipart/form-data"), "" + extraTalkTime));
            map.put("transaction_type", RequestBody.create(MediaType.parse("multipart/form-data"), "credit"));
            map.put("transaction_by", RequestBody.create(MediaType.parse("multipart/form-data"), "user"));
            if (!Strings.isNullOrEmpty(txnId))
                map.put("transaction_no", RequestBody.create(MediaType.parse("multipart/form-data"), txnId));
            // walletTxnModel is read without a check; the gateways that call this method are
            // opened only after onSuccessTxnRequest has set it.
            map.put("txn_order_id", RequestBody.create(MediaType.parse("multipart/form-data"), walletTxnModel.getTxnOrderId()));
            map.put("payment_mode", RequestBody.create(MediaType.parse("multipart/form-data"), walletTxnModel.getPaymentMode()));
            map.put("payment_status", RequestBody.create(MediaType.parse("multipart/form-data"), paymentStatus));
            if (selectedCoupon != null) {
                map.put("coupon_id", RequestBody.create(MediaType.parse("multipart/form-data"), String.valueOf(selectedCoupon.getId())));
                map.put("coupon_code", RequestBody.create(MediaType.parse("multipart/form-data"), String.valueOf(selectedCoupon.getCouponCode())));
                map.put("coupon_off_value", RequestBody.create(MediaType.parse("multipart/form-data"), String.valueOf(selectedCoupon.getCouponOffValue())));
                map.put("coupon_applicable_amount", RequestBody.create(MediaType.parse("multipart/form-data"), "" + selectedCoupon.getCouponApplicableAmount()));
            }

            transactionDetailSavePresenter.saveWalletRechargeTransaction(RechargeDetailActivity.this, map);
        } else {
            // When offline, the outcome is not sent and only the internet dialog appears.
            DialogClasses.showDialogInternetAlert(RechargeDetailActivity.this);
        }
    }


    /**
     * Handles the server's reply to wallet_recharge_request. A null reply, a false status or an
     * empty data list only shows a message. Otherwise the first record's payment mode picks the
     * gateway, and a mode matching neither tag opens nothing.
     */
    @Override
    public void onSuccessTxnRequest(ResponseWalletHistory responseTxnRequest) {
        if (responseTxnRequest == null) {
            Utils.showToast(this, getString(R.string.msg_something_went_wrong));
        } else if (responseTxnRequest.isStatus()) {
            if (!responseTxnRequest.getData().isEmpty()) {
                walletTxnModel = responseTxnRequest.getData().get(0);
                if (walletTxnModel.getPaymentMode().equalsIgnoreCase(paymentModeRazorPay)) {
                    razorPayCheckout();
                } else if (walletTxnModel.getPaymentMode().equalsIgnoreCase(paymentModePaytm)) {
                    // Paytm needs the token and callback URL from this reply, so they are stored
                    // before paytmCheckout builds the order.
                    paytmChecksum = responseTxnRequest.getPaytmChecksum();
                    txnPaytmToken = responseTxnRequest.getTxnToken();
                    callbackUrlPaytm = responseTxnRequest.getCallbackUrl();
                    paytmCheckout();
                }
            } else {
                Utils.showToast(RechargeDetailActivity.this, responseTxnRequest.getMessage());
            }
        } else {
            Utils.showToast(RechargeDetailActivity.this, responseTxnRequest.getMessage());
        }
    }

    /**
     * Finds the first coupon whose code equals the typed code, ignoring case. The coupon applies
     * only if selectedAmount is at least its applicable amount. A code that misses that minimum,
     * or matches no coupon, shows "Coupon not applicable".
     */
    @Override
    public void onSuccess(ResponseCoupons responseCoupons) {
        selectedCoupon = null;
        if (!responseCoupons.getData().isEmpty()) {
            String couponCode = binding.edtCode.getText().toString().trim();
            boolean applyCoupon = false;
            for (ResponseCoupons.DataBean model : responseCoupons.getData()) {
                if (model.getCouponCode().equalsIgnoreCase(couponCode)) {
                    // The applicable amount is a string parsed as a double here. The off value
                    // below is parsed as an integer, so a non-integer value throws out of this
                    // callback.
                    if (selectedAmount >= Double.parseDouble(model.getCouponApplicableAmount())) {
                        selectedCoupon = model;

                        // Locking the field and hiding the apply button keeps the shown code in
                        // step with selectedCoupon until the clear icon is used.
                        binding.edtCode.setEnabled(false);
                        binding.btnApplyCouponCode.setEnabled(false);
                        binding.btnApplyCouponCode.setVisibility(View.GONE);

                        binding.layoutCouponBenefit.setVisibility(View.VISIBLE);
                        binding.txtCouponOffValue.setText(String.format("%s%% OFF", model.getCouponOffValue()));
                        // The cashback is a percentage of the base amount, not the GST-inclusive
                        // total. For 500 with an off value of 10, extraTalkTime is 500 × 10 / 100
                        // = 50.
                        extraTalkTime = (selectedAmount * Integer.parseInt(model.getCouponOffValue())) / 100;
                        binding.txtCouponBenefit.setText(
                                getString(R.string.cashback_in_wallet_after_recharge, Utils.priceTwoDecimal(extraTalkTime))
                        );

                        applyCoupon = true;
                    }
                    // Only the first matching code is considered
                    break;
                }
            }
            if (applyCoupon)
                Utils.showToast(RechargeDetailActivity.this, "Coupon applied");
            else
                Utils.showToast(RechargeDetailActivity.this, "Coupon not applicable");
        } else {
            Utils.showToast(RechargeDetailActivity.this, "Coupon not applicable");
        }
    }

    /**
     * On Razorpay success, the payment id is saved as the transaction number with status success.
     */
    @Override
    public void onPaymentSuccess(String razorpayPaymentID) {
        Logger.e("Payment", "Payment Success : " + razorpayPaymentID);
        saveTransactionData(razorpayPaymentID, "success");
    }

    /**
     * On Razorpay failure, the gateway's message is shown and failed is saved without a
     * transaction number. The catch keeps an exception from leaving the callback.
     */
    @Override
    public void onPaymentError(int i, String s) {
        try {
            Utils.showToast(RechargeDetailActivity.this, s);
            Logger.e("Payment", "Payment failed " + i + " \n " + s);
            saveTransactionData(null, "failed");
        } catch (Exception e) {
            Logger.e("Payment", "Exception in onPaymentSuccess", e);
        }
    }

    /**
     * Answers saveTransactionData, and its message is always shown. When the status is true, it
     * logs analytics and opens MainActivity, and finishAffinity closes this activity and those
     * beneath it in the task. This happens for any saved status, including failed and cancelled,
     * whenever the server returns true.
     */
    @Override
    public void onSuccess(DefaultResponseModel defaultResponseModel) {
        Utils.showToast(RechargeDetailActivity.this, defaultResponseModel.getMessage());
        if (defaultResponseModel.isStatus()) {
            savePaymentSuccessEvent();
            startActivity(new Intent(RechargeDetailActivity.this, MainActivity.class));
            finishAffinity();
        }
    }

    /**
     * Logs an af_purchase event to AppsFlyer and a wallet_recharge event to the Facebook
     * app-events logger. It does so only when the screen was opened with a non-empty deep link
     * value and a deep link Uri. Revenue is selectedAmount, the base before GST, so a 100 recharge
     * reports 100, not 118.
     */
    private void savePaymentSuccessEvent() {
        runOnUiThread(() -> {
            // getStringExtra can store null in deep_link_value, so null is checked along with
            // empty.
            if (deep_link_value!=null&& !TextUtils.isEmpty(deep_link_value)) {
                if(uriDeepLnk!=null) {
                    Logger.e("PaymentEvent", "savePaymentSuccessEvent");

                    Map<String, Object> eventValue = new HashMap<String, Object>();
                    eventValue.put("af_revenue", selectedAmount);
                    eventValue.put("af_currency", "INR");
                    eventValue.put("af_deep_link", deep_link_value);
                    eventValue.put("af_param_1", deep_link_value);
                    AppsFlyerLib.getInstance().logEvent(getApplicationContext(), "af_purchase", eventValue);

                    Logger.e("PaymentEvent", "AppsFlyerLib SuccessEvent");

                    AppEventsLogger logger = AppEventsLogger.newLogger(this);
                    Bundle params = new Bundle();
                    params.putString("CURRENCY", "INR");
                    params.putDouble("REVENUE", selectedAmount);
                    logger.logEvent("wallet_recharge", params);

                    Logger.e("PaymentEvent", "Facebook SuccessEvent");
                }
            }
        });
    }
}
