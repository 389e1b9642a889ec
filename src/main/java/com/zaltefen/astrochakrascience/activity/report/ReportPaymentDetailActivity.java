/*
 * Runs the payment step before a manual report request is sent to an astrologer, showing the
 * report price, the wallet balance, the shortfall, 18% GST on that shortfall and the total. If the
 * wallet covers the price, the pay button sends the report request at once. Otherwise it asks the
 * server for a wallet recharge order through TransactionDetailSavePresenter. It then opens the
 * Razorpay or Paytm checkout, records the outcome with saveTransactionData, and sends the report
 * only after that save returns a true status. The amount fields and walletTxnModel are shared
 * state filled by initView and onSuccessTxnRequest, so the later steps depend on that order of
 * calls.
 */
package com.zaltefen.astrochakrascience.activity.report;

import android.accounts.NetworkErrorException;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.MenuItem;
import android.view.View;
import android.widget.Toast;

import androidx.databinding.DataBindingUtil;

import com.zaltefen.astrochakrascience.MyApplication;
import com.zaltefen.astrochakrascience.R;
import com.zaltefen.astrochakrascience.activity.BaseActivity;
import com.zaltefen.astrochakrascience.activity.MainActivity;
import com.zaltefen.astrochakrascience.apiPersenter.TransactionDetailSavePresenter;
import com.zaltefen.astrochakrascience.apiPersenter.WalletHistoryPresenter;
import com.zaltefen.astrochakrascience.databinding.ActivityReportPaymentBinding;
import com.zaltefen.astrochakrascience.listener.WalletHistoryListener;
import com.zaltefen.astrochakrascience.listener.WalletRechargeTransactionListener;
import com.zaltefen.astrochakrascience.models.ChatRequestFormDetail;
import com.zaltefen.astrochakrascience.models.DefaultResponseModel;
import com.zaltefen.astrochakrascience.models.ManualReportTypeModel;
import com.zaltefen.astrochakrascience.models.ResponseWalletHistory;
import com.zaltefen.astrochakrascience.models.UserInfoModel;
import com.zaltefen.astrochakrascience.models.WalletHistoryModel;
import com.zaltefen.astrochakrascience.utils.CheckInternetConnection;
import com.zaltefen.astrochakrascience.utils.Constants;
import com.zaltefen.astrochakrascience.utils.DialogClasses;
import com.zaltefen.astrochakrascience.utils.Logger;
import com.zaltefen.astrochakrascience.utils.SessionStorage;
import com.zaltefen.astrochakrascience.utils.Utils;
import com.google.common.base.Strings;
import com.google.gson.Gson;
import com.paytm.pgsdk.PaytmOrder;
import com.paytm.pgsdk.PaytmPaymentTransactionCallback;
import com.paytm.pgsdk.TransactionManager;
import com.razorpay.Checkout;
import com.razorpay.PaymentResultListener;

import java.net.SocketException;
import java.net.SocketTimeoutException;
import java.util.HashMap;
import java.util.Locale;
import java.util.concurrent.TimeoutException;

import okhttp3.MediaType;
import okhttp3.RequestBody;

import org.json.JSONObject;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

/**
 * Acts as the view for both presenters and as the Razorpay result listener, so every network reply
 * and payment result comes back through the callback methods of this one activity.
 */
public class ReportPaymentDetailActivity extends BaseActivity implements View.OnClickListener,
        PaymentResultListener,
        WalletRechargeTransactionListener, WalletHistoryListener {

    private ActivityReportPaymentBinding binding;

    /**
     * astrologerDetail comes from the launching intent and supplies both the report price parsed
     * in initView and the agent_id sent with the report request.
     */
    private UserInfoModel userInfo, astrologerDetail;
    private ManualReportTypeModel manualReportTypeModel;
    private TransactionDetailSavePresenter transactionDetailSavePresenter;
    private WalletHistoryPresenter walletHistoryPresenter;
    /**
     * Set only in onSuccessTxnRequest from the server's recharge order. saveTransactionData and
     * both checkouts dereference it, so they must run only after a successful recharge request.
     */
    private WalletHistoryModel walletTxnModel;
    /**
     * selectedAmount is the report price and payableAmount is the part the wallet does not cover.
     * gstAmount is 18% of payableAmount, and totalPayableAmount is their sum; all four are
     * recomputed by each initView call.
     */
    private double selectedAmount, payableAmount, gstAmount, totalPayableAmount;

    /**
     * Matched case-insensitively against the payment mode the server echoes back, and also sent as
     * the payment_mode field of the recharge request.
     */
    private final String paymentModeRazorPay = "RazorPay",
            paymentModePaytm = "Paytm";

    /**
     * These three Paytm values are filled from the recharge response just before paytmCheckout
     * builds its order from the token and callback URL.
     */
    private String paytmChecksum = "";
    private String txnPaytmToken = "";
    private String callbackUrlPaytm = "";

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        binding = DataBindingUtil.setContentView(this, R.layout.activity_report_payment);
        setSupportActionBar(binding.toolbar);

        // Both extras are read without a null check. initView and sendReportRequest dereference
        // them, so the caller must always supply them.
        astrologerDetail = getIntent().getParcelableExtra("astrologerDetail");
        manualReportTypeModel = getIntent().getParcelableExtra("selectedReportType");

        userInfo = SessionStorage.getUserDetail(ReportPaymentDetailActivity.this);

        transactionDetailSavePresenter = new TransactionDetailSavePresenter();
        transactionDetailSavePresenter.setView(this);

        walletHistoryPresenter = new WalletHistoryPresenter();
        walletHistoryPresenter.setView(this);

        // This first pass uses the balance cached in SessionStorage. The amounts are shown at once
        // and recomputed when the fresh balance arrives from callWalletBalanceApi.
        initView();

        // The button stays hidden until onSuccess(ResponseWalletHistory) has refreshed the balance
        // and recomputed the amounts, so the user cannot pay against a stale figure.
        binding.btnPay.setVisibility(View.GONE);
        binding.btnPay.setOnClickListener(this);
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        if (item.getItemId() == android.R.id.home) {
            // The toolbar's up arrow behaves like the system back button.
            super.onBackPressed();
        }
        return super.onOptionsItemSelected(item);
    }

    @Override
    protected void onStart() {
        super.onStart();
        // onStart runs each time the activity becomes visible again, including after returning
        // from a checkout screen, so the balance and amounts are refreshed each time.
        callWalletBalanceApi();
    }

    private void initView() {
        // Example: a report_price of "500" with a wallet balance of 200 gives payableAmount 300.
        // With a balance of 600, payableAmount is 0 and the whole price comes from the wallet.
        double walletBalance = SessionStorage.getWalletBalance(getApplicationContext());

        // report_price is a string, and a non-numeric value makes parseDouble throw here during
        // onCreate.
        selectedAmount = Double.parseDouble(astrologerDetail.getReport_price());
        if (walletBalance >= selectedAmount)
            payableAmount = 0;
        else
            payableAmount = selectedAmount - walletBalance;

        binding.txtTtlAmount.setText(String.format(Locale.getDefault(), "₹ %s", Utils.priceTwoDecimal(selectedAmount)));
        binding.txtTtlWalletBalance.setText(String.format(Locale.getDefault(), "₹ %s", Utils.priceTwoDecimal(walletBalance)));
        binding.txtPayableAmount.setText(String.format(Locale.getDefault(), "₹ %s", Utils.priceTwoDecimal(payableAmount)));

        // GST applies only to the shortfall paid by card or UPI, not to the wallet part. For a
        // payable of 300, GST is 54 and the total is 354.
        gstAmount = (payableAmount * 18) / 100;
        binding.txtGSTAmount.setText(String.format(Locale.getDefault(), "₹ %s", Utils.priceTwoDecimal(gstAmount)));
        totalPayableAmount = payableAmount + gstAmount;
        binding.txtTtlPaybleAmount.setText(String.format(Locale.getDefault(), "₹ %s", Utils.priceTwoDecimal(totalPayableAmount)));

        // Paytm is the preselected method. The default case in onClick is reached only if neither
        // radio button is checked.
        binding.rbPaytm.setChecked(true);
    }

    @Override
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.btnPay:
                // A payable of zero means the wallet already covers the price, so no payment flow
                // starts and the report request goes out immediately.
                if (payableAmount > 0) {
                    if (binding.rgPayment.getCheckedRadioButtonId() == R.id.rbRazorPay) {
                        // Only a recharge order is requested here. The checkout itself opens later
                        // in onSuccessTxnRequest when the server responds.
                        wallet_recharge_request(paymentModeRazorPay);
                    } else if (binding.rgPayment.getCheckedRadioButtonId() == R.id.rbPaytm) {
                        wallet_recharge_request(paymentModePaytm);
                    } else {
                        Utils.showToast(getApplicationContext(), getString(R.string.select_payment_option));
                    }
                } else {
                    sendReportRequest(ReportPaymentDetailActivity.this);
                }
                break;
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);

        // Result of the Paytm transaction started with request code 200
        if (requestCode == 200 && data != null) {

            // This is the result path used when the Paytm SDK hands back control through an
            // activity result instead of the callback in paytmCheckout. Both paths read the same
            // STATUS, TXNID and RESPMSG keys.
            Logger.d("Pytm", "onActivityResult Payment Transaction response: " + "\n nativeSdkForMerchantMessage"
                    + data.getStringExtra("nativeSdkForMerchantMessage") + "\n response: " + data.getStringExtra("response"));

            try {
                String response = data.getStringExtra("response");
                String statues = null, txnId = null;
                String message = getString(R.string.msg_something_went_wrong);
                // An absent or empty response string is recorded as a failed transaction with no
                // transaction number, and the generic error message is shown.
                if (!Strings.isNullOrEmpty(response)) {
                    JSONObject data2 = new JSONObject(response);
                    if (data2.has("STATUS")) statues = data2.getString("STATUS");
                    if (data2.has("TXNID")) txnId = data2.getString("TXNID");
                    if (data2.has("RESPMSG")) message = data2.getString("RESPMSG");
                    // Only the exact status TXN_SUCCESS, ignoring case, counts as paid. Any other
                    // or missing status is saved as failed with whatever TXNID was present.
                    if (statues != null && statues.equalsIgnoreCase("TXN_SUCCESS")) {
                        saveTransactionData(txnId, "success");
                    } else {
                        saveTransactionData(txnId, "failed");
                        Toast.makeText(getApplicationContext(), message, Toast.LENGTH_LONG).show();
                    }
                } else {
                    saveTransactionData(null, "failed");
                    Toast.makeText(getApplicationContext(), message, Toast.LENGTH_LONG).show();
                }
            } catch (Exception e) {
                // If the JSON does not parse, only a toast is shown and no transaction status is
                // saved.
                e.printStackTrace();
                Toast.makeText(getApplicationContext(), "Something went wrong.", Toast.LENGTH_LONG).show();
            }
        }
    }

    private void paytmCheckout() {
        try {
            // The order id comes from the server's recharge record, and the merchant id comes from
            // resources. The amount is the GST-inclusive total formatted to two decimals, for
            // example "354.00".
            PaytmOrder order = new PaytmOrder(walletTxnModel.getTxnOrderId(), getString(R.string.paytm_mid), txnPaytmToken, Utils.priceTwoDecimal(totalPayableAmount), callbackUrlPaytm);

            TransactionManager transactionManager = new TransactionManager(order, new PaytmPaymentTransactionCallback() {
                @Override
                public void onTransactionResponse(Bundle bundle) {
                    Logger.d("Pytm", "onTransactionResponse Payment Transaction response " + bundle.toString());
                    try {
                        String statues = null, txnId = null;
                        String message = getString(R.string.msg_something_went_wrong);
                        // The Bundle carries the same keys as the JSON in onActivityResult, so
                        // success and failure are decided the same way on both paths.
                        if (bundle.containsKey("STATUS")) statues = bundle.getString("STATUS");
                        if (bundle.containsKey("TXNID")) txnId = bundle.getString("TXNID");
                        if (bundle.containsKey("RESPMSG")) message = bundle.getString("RESPMSG");

                        if (statues != null && statues.equalsIgnoreCase("TXN_SUCCESS")) {
                            saveTransactionData(txnId, "success");
                        } else {
                            saveTransactionData(txnId, "failed");
                            Toast.makeText(getApplicationContext(), message, Toast.LENGTH_LONG).show();
                        }
                    } catch (Exception e) {
                        e.printStackTrace();
                        Toast.makeText(getApplicationContext(), "Something went wrong.", Toast.LENGTH_LONG).show();
                    }
                }

                @Override
                public void networkNotAvailable() {
                    // No transaction status is saved in this case, unlike the error and cancel
                    // callbacks below.
                    Toast.makeText(getApplicationContext(), "Network connection error: Check your internet connectivity", Toast.LENGTH_LONG).show();
                }

                @Override
                public void onErrorProceed(String s) {
                    Toast.makeText(getApplicationContext(), "Error: " + s, Toast.LENGTH_LONG).show();
                    saveTransactionData(null, "failed");
                }

                @Override
                public void someUIErrorOccurred(String s) {
                    saveTransactionData(null, "failed");
                }

                @Override
                public void onBackPressedCancelTransaction() {
                    Toast.makeText(getApplicationContext(), "Transaction cancelled", Toast.LENGTH_LONG).show();
                    // Cancellation is recorded with its own status, "cancelled", distinct from
                    // "failed", and has no transaction number.
                    saveTransactionData(null, "cancelled");
                }

                @Override
                public void onTransactionCancel(String s, Bundle bundle) {
                    Toast.makeText(getApplicationContext(), "Transaction cancelled", Toast.LENGTH_LONG).show();
                    saveTransactionData(null, "cancelled");
                }
            });
            // Request code 200 is the value onActivityResult checks for, so changing one requires
            // changing the other.
            transactionManager.startTransaction(ReportPaymentDetailActivity.this, 200);
        } catch (Exception e) {
            // Errors thrown while building or starting the order are only shown to the user and
            // are not saved as a failed transaction.
            Toast.makeText(ReportPaymentDetailActivity.this, "Error in payment: " + e.getMessage(), Toast.LENGTH_LONG).show();
            e.printStackTrace();
        }
    }

    private void razorPayCheckout() {
        final Checkout co = new Checkout();
        co.setImage(R.drawable.applogo);
        try {
            JSONObject options = new JSONObject();
            options.put("name", getString(R.string.app_name));
            options.put("description", "Wallet Balance");
            options.put("image", "https://s3.amazonaws.com/rzp-mobile/images/rzp.png");
            options.put("currency", "INR");
            // Razorpay takes the amount in the smallest currency unit, so a total of 354.0 rupees
            // is sent as 35400.0 paise.
            options.put("amount", (totalPayableAmount * 100));

            JSONObject preFill = new JSONObject();
            preFill.put("email", userInfo.getEmail());
            preFill.put("contact", userInfo.getPhone());

            JSONObject notes = new JSONObject();
            // The notes carry the server order id and the amount before GST (300 in the running
            // example), while the charged amount above includes GST.
            notes.put("txn_order_id", walletTxnModel.getTxnOrderId());
            notes.put("amount", payableAmount);
            notes.put("amount_charge", payableAmount);

            options.put("prefill", preFill);
            options.put("notes", notes);

            // The outcome arrives asynchronously in onPaymentSuccess or onPaymentError on this
            // activity.
            co.open(this, options);
        } catch (Exception e) {
            Toast.makeText(this, "Error in payment: " + e.getMessage(), Toast.LENGTH_LONG).show();
            e.printStackTrace();
        }
    }

    /**
     * Asks the server to create a recharge order for the chosen payment mode. amount and
     * amount_charge are the pre-GST shortfall, gst_amount is sent separately, and total_amount is
     * the two-decimal formatted sum.
     */
    private void wallet_recharge_request(String paymentMode) {
        if (CheckInternetConnection.isInternetConnection(ReportPaymentDetailActivity.this)) {

            HashMap<String, RequestBody> map = new HashMap<>();
            map.put("api_key", RequestBody.create(MediaType.parse("multipart/form-data"), Constants.API_KEY));
            map.put("access_token", RequestBody.create(MediaType.parse("multipart/form-data"), userInfo.getAccessToken()));
            // Concatenating a double with "" gives Java's default rendering, for example "300.0",
            // unlike the two-decimal total_amount field.
            map.put("amount", RequestBody.create(MediaType.parse("multipart/form-data"), payableAmount + ""));
            map.put("amount_charge", RequestBody.create(MediaType.parse("multipart/form-data"), payableAmount + ""));
            map.put("gst_amount", RequestBody.create(MediaType.parse("multipart/form-data"), gstAmount + ""));
            map.put("total_amount", RequestBody.create(MediaType.parse("multipart/form-data"), Utils.priceTwoDecimal(totalPayableAmount)));
            map.put("transaction_by", RequestBody.create(MediaType.parse("multipart/form-data"), "user"));
            map.put("payment_mode", RequestBody.create(MediaType.parse("multipart/form-data"), paymentMode));
            map.put("buildType", RequestBody.create(MediaType.parse("multipart/form-data"), "release"));

            // The reply comes back through onSuccessTxnRequest, which decides which checkout to
            // open.
            transactionDetailSavePresenter.wallet_recharge_request(ReportPaymentDetailActivity.this, map);
        } else {
            DialogClasses.showDialogInternetAlert(ReportPaymentDetailActivity.this);
        }
    }

    /**
     * Records the checkout outcome ("success", "failed" or "cancelled") against the order in
     * walletTxnModel. It sends the same amount fields as the recharge request, marked as a credit
     * made by the user.
     */
    private void saveTransactionData(String txnId, String status) {
        if (CheckInternetConnection.isInternetConnection(ReportPaymentDetailActivity.this)) {

            HashMap<String, RequestBody> map = new HashMap<>();
            map.put("api_key", RequestBody.create(MediaType.parse("multipart/form-data"), Constants.API_KEY));
            map.put("access_token", RequestBody.create(MediaType.parse("multipart/form-data"), userInfo.getAccessToken()));
            map.put("amount", RequestBody.create(MediaType.parse("multipart/form-data"), payableAmount + ""));
            map.put("amount_charge", RequestBody.create(MediaType.parse("multipart/form-data"), payableAmount + ""));
            map.put("gst_amount", RequestBody.create(MediaType.parse("multipart/form-data"), gstAmount + ""));
            map.put("transaction_type", RequestBody.create(MediaType.parse("multipart/form-data"), "credit"));
            map.put("transaction_by", RequestBody.create(MediaType.parse("multipart/form-data"), "user"));
            // A null or empty txnId leaves transaction_no out of the request entirely instead of
            // sending an empty value.
            if (!Strings.isNullOrEmpty(txnId)) {
                map.put("transaction_no", RequestBody.create(MediaType.parse("multipart/form-data"), txnId));
            }
            map.put("txn_order_id", RequestBody.create(MediaType.parse("multipart/form-data"), walletTxnModel.getTxnOrderId()));
            // The payment mode comes from the server's order record, not from the radio group, so
            // it matches the checkout that actually ran.
            map.put("payment_mode", RequestBody.create(MediaType.parse("multipart/form-data"), walletTxnModel.getPaymentMode()));
            map.put("payment_status", RequestBody.create(MediaType.parse("multipart/form-data"), status));

            // The server's reply is delivered to onSuccess(DefaultResponseModel).
            transactionDetailSavePresenter.saveWalletRechargeTransaction(ReportPaymentDetailActivity.this, map);
        } else {
            DialogClasses.showDialogInternetAlert(ReportPaymentDetailActivity.this);
        }
    }

    @Override
    public void onSuccessTxnRequest(ResponseWalletHistory successTxnModel) {
        // A null response, a false status or an empty data list each end with a toast and no
        // checkout.
        if (successTxnModel == null)
            Utils.showToast(ReportPaymentDetailActivity.this, getString(R.string.msg_something_went_wrong));
        else if (successTxnModel.isStatus()) {
            if (!successTxnModel.getData().isEmpty()) {
                // Only the first record in the data list is used as the current recharge order.
                walletTxnModel = successTxnModel.getData().get(0);
                // If the server echoes a mode that matches neither constant, no checkout opens and
                // nothing is shown.
                if (walletTxnModel.getPaymentMode().equalsIgnoreCase(paymentModeRazorPay)) {
                    razorPayCheckout();
                } else if (walletTxnModel.getPaymentMode().equalsIgnoreCase(paymentModePaytm)) {
                    paytmChecksum = successTxnModel.getPaytmChecksum();
                    txnPaytmToken = successTxnModel.getTxnToken();
                    callbackUrlPaytm = successTxnModel.getCallbackUrl();
                    paytmCheckout();
                }
            } else
                Utils.showToast(ReportPaymentDetailActivity.this, successTxnModel.getMessage());
        } else
            Utils.showToast(ReportPaymentDetailActivity.this, successTxnModel.getMessage());
    }

    @Override
    public void onSuccess(DefaultResponseModel model) {
        // The server message is shown for every save, whatever payment_status was sent. A true
        // status then triggers the report request, which is the only path from a paid checkout to
        // the report.
        Utils.showToast(ReportPaymentDetailActivity.this, model.getMessage());
        if (model.isStatus()) {
            sendReportRequest(ReportPaymentDetailActivity.this);
        }
    }

    //Response of Wallet Total Balance
    @Override
    public void onSuccess(ResponseWalletHistory model) {
        // A false status leaves the pay button hidden. A balance string that is not numeric makes
        // parseFloat or parseInt throw before initView runs.
        if (model.isStatus()) {
            SessionStorage.saveWalletBalance(getApplicationContext(), Float.parseFloat(model.getAvl_balance()));
            SessionStorage.saveWalletBalanceMinutes(getApplicationContext(), Integer.parseInt(model.getAvl_balance_minutes()));
            // The amounts are recomputed from the freshly saved balance before the button becomes
            // usable.
            initView();
            binding.btnPay.setVisibility(View.VISIBLE);
        }
    }

    @Override
    public void onPaymentSuccess(String s) {
        // Razorpay passes its payment id as the string, and that id is stored as transaction_no.
        Logger.e("Payment", "Payment Success : " + s);
        saveTransactionData(s, "success");
    }

    @Override
    public void onPaymentError(int i, String s) {
        // The error code i is only logged. The toast shows the library's description, and the
        // order is saved as failed with no transaction number.
        try {
            Utils.showToast(ReportPaymentDetailActivity.this, s);
            Logger.e("Payment", "Payment failed " + i + " \n " + s);
            saveTransactionData(null, "failed");
        } catch (Exception e) {
            Logger.e("Payment", "Exception in onPaymentSuccess", e);
        }
    }

    /**
     * Fetches the current wallet balance, using the "balance" filter of the wallet history call.
     * The reply arrives in onSuccess(ResponseWalletHistory).
     */
    private void callWalletBalanceApi() {
        if (CheckInternetConnection.isInternetConnection(getApplicationContext())) {
            HashMap<String, RequestBody> map = new HashMap<>();
            map.put("api_key", RequestBody.create(MediaType.parse("multipart/form-data"), Constants.API_KEY));
            map.put("access_token", RequestBody.create(MediaType.parse("multipart/form-data"), userInfo.getAccessToken()));
            map.put("filter_type", RequestBody.create(MediaType.parse("multipart/form-data"), "balance"));
            walletHistoryPresenter.walletHistory(getApplicationContext(), false, map);
        } else {
            DialogClasses.showDialogInternetAlert(getApplicationContext());
        }
    }

    /**
     * Sends the manual report request for the selected astrologer and report type. The context
     * argument is used for strings, toasts and the loading bar, while the intent and
     * finishAffinity act on this activity.
     */
    public void sendReportRequest(Context context) {
        HashMap<String, RequestBody> map = new HashMap<>();
        map.put("api_key", RequestBody.create(MediaType.parse("multipart/form-data"), Constants.API_KEY));
        map.put("access_token", RequestBody.create(MediaType.parse("multipart/form-data"), userInfo.getAccessToken()));
        map.put("user_id", RequestBody.create(MediaType.parse("multipart/form-data"), userInfo.getId() + ""));
        map.put("agent_id", RequestBody.create(MediaType.parse("multipart/form-data"), astrologerDetail.getId()));
        map.put("report_type_id", RequestBody.create(MediaType.parse("multipart/form-data"), manualReportTypeModel.getId() + ""));
        // The question form is read from SessionStorage, not from this screen. It is sent whole as
        // JSON in form_data, and its question is also sent on its own as query.
        ChatRequestFormDetail formDetail = SessionStorage.getChatRequestForm(ReportPaymentDetailActivity.this);
        String jsonData = new Gson().toJson(formDetail);
        map.put("form_data", RequestBody.create(MediaType.parse("multipart/form-data"), jsonData + ""));
        map.put("query", RequestBody.create(MediaType.parse("multipart/form-data"), formDetail.getQuestion()));

        // The loading bar is turned off in both onResponse and onFailure, so every outcome of the
        // call clears it.
        enableLoadingBar(context, true, context.getString(R.string.txt_please_wait));
        MyApplication.getInstance().getApiInterface().sendManualReportRequest(map).enqueue(new Callback<DefaultResponseModel>() {
            @Override
            public void onResponse(Call<DefaultResponseModel> call, Response<DefaultResponseModel> response) {
                enableLoadingBar(context, false, "");
                // HTTP 402 gets only the generic error toast. Other codes are checked first by
                // handleError, and the body is read only on a 200 that handleError did not already
                // report.
                if (response.code() == 402) {
                    onErrorToast(context.getString(R.string.msg_something_went_wrong));
                } else {
                    if (!handleError(response) && response.isSuccessful() && response.code() == 200) {
                        DefaultResponseModel model = response.body();
                        if (model != null) {
                            Utils.showToast(context, model.getMessage());
                            if (model.isStatus()) {
                                // finishAffinity clears this activity and the screens below it in
                                // the task, so back from MainActivity does not return to the
                                // payment flow.
                                startActivity(new Intent(getApplicationContext(), MainActivity.class));
                                finishAffinity();
                            }
                        } else {
                            onErrorToast(context.getString(R.string.msg_something_went_wrong));
                        }
                    }
                }
            }


            @Override
            public void onFailure(Call<DefaultResponseModel> call, Throwable t) {
                try {
                    // Timeouts are shown as a server connection problem and socket or network
                    // errors as an internet problem. Any other failure gets the generic message.
                    if ((t instanceof TimeoutException) || (t instanceof SocketTimeoutException)) {
                        onErrorToast(context.getString(R.string.msg_unable_connect_server));
                    } else if ((t instanceof NetworkErrorException) || (t instanceof SocketException)) {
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
}
