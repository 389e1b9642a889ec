/*
 * Shows one call session passed in the launching intent under "callDetail", and lets a user rate a
 * completed call that has no rating yet. The fields shown depend on the viewer's role. An agent
 * sees the caller's name and photo, the agent charge and the amount received. Anyone else sees the
 * agent, the per-minute price and the amount charged. The rate button opens a dialog whose submit
 * button checks the input and posts the review with Retrofit. A success status from the server
 * dismisses the dialog and closes the screen. Pull-to-refresh only stops the spinner and reloads
 * nothing.
 */
package com.zaltefen.astrochakrascience.activity.orderHistory.call;

import android.accounts.NetworkErrorException;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.MenuItem;
import android.view.View;

import androidx.appcompat.app.AlertDialog;
import androidx.databinding.DataBindingUtil;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import com.zaltefen.astrochakrascience.MyApplication;
import com.zaltefen.astrochakrascience.R;
import com.zaltefen.astrochakrascience.activity.BaseActivity;
import com.zaltefen.astrochakrascience.databinding.ActivityCallDetailBinding;
import com.zaltefen.astrochakrascience.databinding.DialogReviewAstrologerBinding;
import com.zaltefen.astrochakrascience.enums.CallSessionStatus;
import com.zaltefen.astrochakrascience.models.CallSessionHistoryModel;
import com.zaltefen.astrochakrascience.models.DefaultResponseModel;
import com.zaltefen.astrochakrascience.models.UserInfoModel;
import com.zaltefen.astrochakrascience.utils.CheckInternetConnection;
import com.zaltefen.astrochakrascience.utils.Constants;
import com.zaltefen.astrochakrascience.utils.DialogClasses;
import com.zaltefen.astrochakrascience.utils.SessionStorage;
import com.zaltefen.astrochakrascience.utils.Utils;
import com.bumptech.glide.Glide;
import com.google.common.base.Strings;

import java.net.SocketException;
import java.net.SocketTimeoutException;
import java.util.HashMap;
import java.util.concurrent.TimeoutException;

import okhttp3.MediaType;
import okhttp3.RequestBody;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

public class CallDetailActivity extends BaseActivity implements SwipeRefreshLayout.OnRefreshListener {
    private UserInfoModel userInfo;
    /**
     * Kept so the dialog's close icon and the response callback dismiss the same dialog. It is
     * reassigned each time the dialog opens.
     */
    private AlertDialog dialogRateReview;
    private CallSessionHistoryModel callDetail;

    private ActivityCallDetailBinding binding;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        binding = DataBindingUtil.setContentView(this, R.layout.activity_call_detail);
        setSupportActionBar(binding.toolbar);
        // Must be present before setData runs, because setData reads it and its nested details
        // without checks.
        callDetail = getIntent().getParcelableExtra("callDetail");
        userInfo = SessionStorage.getUserDetail(this);
        binding.swipeRefreshLayout.setOnRefreshListener(this);
        setData();
        binding.btnRateCall.setOnClickListener(view -> shareReviewDialog());
    }

    @Override
    public void onRefresh() {
        // Only clears the refresh indicator. The shown data comes from the intent and is not
        // fetched again.
        binding.swipeRefreshLayout.setRefreshing(false);
    }

    @Override
    protected void onStart() {
        super.onStart();
        // Runs on every start, so the indicator is cleared whenever the screen comes back.
        onRefresh();
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        if (item.getItemId() == android.R.id.home)
            super.onBackPressed();
        return super.onOptionsItemSelected(item);
    }

    private void setData() {
        binding.txtName.setText(userInfo.isAgent() ? callDetail.getUserDetail().getFullName() : callDetail.getAgentDetail().getFullName());
        binding.txtStatus.setText(getString(R.string.status, callDetail.getStatus()));
        // The price strings are parsed as doubles before two-decimal formatting. A value that is
        // not a number throws NumberFormatException.
        String callRate = Utils.priceTwoDecimal(Double.parseDouble(userInfo.isAgent() ? callDetail.getAgentCharge() : callDetail.getPricePerMinute()));
        binding.txtCallRate.setText(getString(R.string.call_rate, callRate));
        String amount = Utils.priceTwoDecimal(Double.parseDouble(userInfo.isAgent() ? callDetail.getAgentReceived() : callDetail.getPriceCharged()));
        binding.txtAmount.setText(getString(R.string.amount_and_duration, amount, callDetail.getDuration()));
        binding.txtDate.setText(callDetail.getCreatedAt());
        binding.txtReview.setText(getString(R.string.review, callDetail.getReview()));

        // The rating card appears only for completed calls. If there is no rating, a user gets the
        // rate button and any other role gets no card at all. If there is a rating, the stars and
        // review are shown and the button is hidden.
        if (callDetail.getStatus().equals(CallSessionStatus.completed.getValue())) {
            binding.cvRate.setVisibility(View.VISIBLE);
            if (Strings.isNullOrEmpty(callDetail.getRating())) {
                binding.ratingBar.setVisibility(View.GONE);
                binding.txtReview.setVisibility(View.GONE);
                if (userInfo.isUser()) {
                    binding.cvRate.setVisibility(View.VISIBLE);
                    binding.btnRateCall.setVisibility(View.VISIBLE);
                } else {
                    binding.cvRate.setVisibility(View.GONE);
                    binding.btnRateCall.setVisibility(View.GONE);
                }
            } else {
                binding.ratingBar.setVisibility(View.VISIBLE);
                binding.txtReview.setVisibility(View.VISIBLE);
                binding.ratingBar.setRating(Float.parseFloat(callDetail.getRating()));
                binding.btnRateCall.setVisibility(View.GONE);
            }
        } else {
            binding.cvRate.setVisibility(View.GONE);
        }

        // Cleared first so the field stays empty when the session has no form data.
        binding.txtRequestForm.setText("");
        if (callDetail.getFormData() != null) {
            String requestForm = "Name: " + callDetail.getFormData().getFullName() +
                    "\nGender: " + callDetail.getFormData().getGender() +
                    "\nBirth Datetime: " + callDetail.getFormData().getFullBirthDateTime() +
                    "\nBirth Place: " + callDetail.getFormData().getFullBirthPlace() +
                    "\nTopic: " + callDetail.getFormData().getTopic() +
                    "\nQuestion: " + callDetail.getFormData().getQuestion();
            // Partner lines are added only when the form is marked as a partner reading.
            if (callDetail.getFormData().isIs_partner()) {
                requestForm += "\nPARTNER DETAIL\n Name: " + callDetail.getFormData().getPartner_name() +
                        "\n Birth Datetime: " + callDetail.getFormData().getPartnerFullBirthDateTime() +
                        "\n Birth Place: " + callDetail.getFormData().getPartner_place_of_birth();
            }
            if (callDetail.getStatus().equals(CallSessionStatus.inprogress.getValue())) {
                // Precedence makes the integer division happen before string concatenation. A
                // limit of "330" becomes 330 / 60 = 5, so the text reads "5 Minutes" and the
                // leftover seconds are dropped.
                requestForm += "\nCall Limit: " + Integer.parseInt(callDetail.getTimeLimit()) / 60 + " Minutes";
            }
            binding.txtRequestForm.setText(requestForm);
        }
        // The photo follows the same role rule as the name: the caller's photo for an agent,
        // otherwise the agent's photo.
        Glide.with(this).load(userInfo.isAgent() ? callDetail.getUserDetail().getImage() : callDetail.getAgentDetail().getImage()).placeholder(R.drawable.user_placeholder).into(binding.imgProfile);
    }

    private void shareReviewDialog() {
        DialogReviewAstrologerBinding reviewBinding = DataBindingUtil.inflate(LayoutInflater.from(this), R.layout.dialog_review_astrologer, null, false);
        AlertDialog.Builder builder = new AlertDialog.Builder(this);
        // Back presses and outside touches do not close the dialog. Only the close icon or a
        // successful submit dismisses it.
        builder.setCancelable(false);
        builder.setView(reviewBinding.getRoot());
        // The rating and the trimmed comment are read when the button is clicked, so a comment
        // made only of spaces counts as empty.
        reviewBinding.btnSubmit.setOnClickListener(view -> submitReview(reviewBinding.ratExpert.getRating(), reviewBinding.edtComment.getText().toString().trim()));
        reviewBinding.ivClose.setOnClickListener(view -> {
            if (dialogRateReview != null && dialogRateReview.isShowing()) {
                dialogRateReview.dismiss();
            }
        });
        dialogRateReview = builder.create();
        // Makes the window background transparent so only the inflated layout's own background
        // shows.
        dialogRateReview.getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
        dialogRateReview.show();
    }

    private void submitReview(float rating, String msg) {
        // A RatingBar value of 0 means no stars were chosen. It is checked before the comment, so
        // only one toast shows at a time.
        if (rating <= 0) {
            Utils.showToast(this, "Please add rating to expert.");
            return;
        }
        if (TextUtils.isEmpty(msg)) {
            Utils.showToast(this, "Please enter comment.");
            return;
        }
        if (CheckInternetConnection.isInternetConnection(this)) {
            HashMap<String, RequestBody> params = new HashMap<>();
            params.put("api_key", RequestBody.create(MediaType.parse("multipart/form-data"), Constants.API_KEY));
            params.put("access_token", RequestBody.create(MediaType.parse("multipart/form-data"), userInfo.getAccessToken()));
            params.put("call_session_id", RequestBody.create(MediaType.parse("multipart/form-data"), callDetail.getId()));
            // The float is turned into text, so four stars are sent as "4.0".
            params.put("rating", RequestBody.create(MediaType.parse("multipart/form-data"), rating + ""));
            params.put("comment", RequestBody.create(MediaType.parse("multipart/form-data"), msg));

            // The loading bar is shown before the call is queued. Both callbacks turn it off.
            enableLoadingBar(CallDetailActivity.this, true, getString(R.string.txt_please_wait));
            MyApplication.getInstance().getApiInterface().reviewOnCallSession(params).enqueue(new Callback<DefaultResponseModel>() {
                @Override
                public void onResponse(Call<DefaultResponseModel> call, Response<DefaultResponseModel> response) {
                    enableLoadingBar(getApplicationContext(), false, "");
                    // Needs HTTP 200 and a body. The server's message is shown either way, but the
                    // dialog closes only when the status is true. Otherwise it stays open for
                    // another try.
                    if (response.isSuccessful() && response.code() == 200 && response.body() != null) {
                        Utils.showToast(getApplicationContext(), response.body().getMessage());
                        if (response.body().isStatus()) {
                            if (dialogRateReview != null && dialogRateReview.isShowing()) {
                                dialogRateReview.dismiss();
                            }
                            finish();
                        }
                    } else {
                        onErrorToast(getString(R.string.msg_something_went_wrong));
                    }
                }

                @Override
                public void onFailure(Call<DefaultResponseModel> call, Throwable t) {
                    try {
                        // Timeouts map to an unable-to-connect message and socket or network
                        // errors map to a check-connection message. Anything else gets the generic
                        // message.
                        if (t instanceof TimeoutException || t instanceof SocketTimeoutException) {
                            onErrorToast(getString(R.string.msg_unable_connect_server));
                        } else if (t instanceof NetworkErrorException || t instanceof SocketException) {
                            onErrorToast(getString(R.string.msg_check_internet_connection));
                        } else {
                            onErrorToast(getString(R.string.msg_something_went_wrong));
                        }
                        // The bar is hidden after the toast. Any exception raised in this block is
                        // caught and only logged.
                        enableLoadingBar(getApplicationContext(), false, "");
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                }
            });
        } else {
            DialogClasses.showDialogInternetAlert(this);
        }
    }
}
