/*
 * Shows one manual report passed in through the intent, its message thread between user and agent,
 * and a way for the user to rate the report. onCreate reads the report and the session user, and
 * setData fills the header and creates the message adapter. onStart then calls onRefresh, which
 * reloads the whole thread through allMessages, so the adapter must exist before the first start.
 * Sending a message posts it and appends what the server returns, while submitting a review posts
 * the rating and closes the screen on success. All three requests share the binding, reportDetail,
 * userInfo and the adapter.
 */
package com.zaltefen.astrochakrascience.activity.orderHistory.manualReport;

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
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import com.zaltefen.astrochakrascience.MyApplication;
import com.zaltefen.astrochakrascience.R;
import com.zaltefen.astrochakrascience.activity.BaseActivity;
import com.zaltefen.astrochakrascience.databinding.ActivityManualReportDetailBinding;
import com.zaltefen.astrochakrascience.databinding.DialogReviewAstrologerBinding;
import com.zaltefen.astrochakrascience.models.DefaultResponseModel;
import com.zaltefen.astrochakrascience.models.ManualReportModel;
import com.zaltefen.astrochakrascience.models.ManualReportReplyModel;
import com.zaltefen.astrochakrascience.models.ResponseManualReportReply;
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
import java.util.List;
import java.util.Map;
import java.util.concurrent.TimeoutException;

import okhttp3.MediaType;
import okhttp3.RequestBody;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

public class ManualReportDetailActivity extends BaseActivity implements SwipeRefreshLayout.OnRefreshListener {

    private ActivityManualReportDetailBinding binding;
    /**
     * Created in setMessageData during onCreate; allMessages and addReportMessage use it without a
     * null check, so it must exist before the first refresh.
     */
    private ManualReportMessageAdapter reportMessageAdapter;
    /**
     * Read once from the "reportDetail" intent extra and never reassigned, so the header, rating
     * and form show the report as it was at launch.
     */
    private ManualReportModel reportDetail;
    /**
     * Kept as a field so the close icon and the review callback can dismiss the dialog; it holds
     * the most recently built dialog.
     */
    private AlertDialog dialogRateReview;

    /**
     * Session user: isUser/isAgent pick whose name, image and price are shown, and its access
     * token goes into each of the three requests.
     */
    private UserInfoModel userInfo;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        binding = DataBindingUtil.setContentView(this, R.layout.activity_manual_report_detail);

        setSupportActionBar(binding.toolbar);

        // setData dereferences reportDetail at once with no null check, so the launching screen
        // has to supply this extra.
        reportDetail = getIntent().getParcelableExtra("reportDetail");
        userInfo = SessionStorage.getUserDetail(this);

        binding.swipeRefreshLayout.setOnRefreshListener(this);

        // This also creates the message adapter, so it has to run here, before onStart triggers
        // the first message load.
        setData();

        // A user is asking questions, so the hint says so; any other role gets the answer hint.
        if (userInfo.isUser()) {
            binding.edtMsg.setHint(getString(R.string.type_your_question));
        }else{
            binding.edtMsg.setHint(getString(R.string.type_your_answer));
        }

        binding.btnRateReport.setOnClickListener(v -> shareReviewDialog());

        binding.btnSend.setOnClickListener(v -> {
            // Trimmed first, so a message made only of spaces counts as empty and gets a toast
            // instead of a request.
            String msg = binding.edtMsg.getText().toString().trim();
            if (TextUtils.isEmpty(msg)) {
                Utils.showToast(this, "Enter your message");
            } else {
                sentMessage(msg);
            }
        });
    }

    @Override
    public void onRefresh() {
        // The swipe spinner is hidden at once; allMessages shows the loading bar instead.
        binding.swipeRefreshLayout.setRefreshing(false);
        allMessages();
    }

    @Override
    protected void onStart() {
        super.onStart();
        // Reloading on every start keeps the thread current after returning to the screen.
        // allMessages clears the adapter before adding, so repeated loads don't duplicate rows.
        onRefresh();
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        // The toolbar home arrow behaves like the system back button.
        if (item.getItemId() == android.R.id.home) {
            super.onBackPressed();
        }
        return super.onOptionsItemSelected(item);
    }


    /**
     * Fills the header by role: an agent sees the user's name, image and agent charge, and anyone
     * else sees the agent's name, image and report price. It then picks the rating and input
     * sections, builds the request form text, and creates the message adapter last.
     */
    private void setData() {
        /**
         * Set Report Details
         */

        binding.txtName.setText(userInfo.isAgent() ? reportDetail.getUser().getFullName() : reportDetail.getAgent().getFullName());
        binding.txtReportType.setText(getString(R.string.report_type, reportDetail.getReportType().getName()));

        // The price arrives as text. For example "499" parses to 499.0 before formatting, and an
        // empty or non-numeric string throws NumberFormatException.
        String txtPrice = Utils.priceTwoDecimal(Double.parseDouble(userInfo.isAgent() ? reportDetail.getReportAgentCharge() : reportDetail.getReportPrice()));
        binding.txtAmount.setText(getString(R.string.amount, txtPrice));
        binding.txtDate.setText(reportDetail.getCreatedAt());


        // If the report has a rating, the branch below replaces this formatted text with the raw
        // review.
        binding.txtReview.setText(getString(R.string.review, reportDetail.getReview()));


        // Both sections start hidden, and the branches below reveal only what the rating state and
        // role allow.
        binding.editFieldLayout.setVisibility(View.GONE);
        binding.rateLayout.setVisibility(View.GONE);

        // Before a rating exists, a user gets the message field and the rate button, and any other
        // role gets only the message field. Once a rating is set, the message field stays hidden
        // for everyone and the stored stars, date and review are shown.
        if (Strings.isNullOrEmpty(reportDetail.getRating())) {

            if (userInfo.isUser()) {
                binding.editFieldLayout.setVisibility(View.VISIBLE);
                binding.rateLayout.setVisibility(View.VISIBLE);
                binding.ratingBar.setVisibility(View.GONE);
                binding.txtRateDate.setVisibility(View.GONE);
                binding.txtReview.setVisibility(View.GONE);
                binding.btnRateReport.setVisibility(View.VISIBLE);
            } else {
                binding.editFieldLayout.setVisibility(View.VISIBLE);
            }
        } else {

            binding.rateLayout.setVisibility(View.VISIBLE);
            binding.ratingBar.setVisibility(View.VISIBLE);
            binding.txtRateDate.setVisibility(View.VISIBLE);
            binding.txtReview.setVisibility(View.VISIBLE);
            binding.btnRateReport.setVisibility(View.GONE);

            binding.txtReview.setText(reportDetail.getReview());
            // The report's update time is shown as the rating date.
            binding.txtRateDate.setText(reportDetail.getUpdatedAt());
            // The rating is stored as text, so "4.5" fills four and a half stars, and non-numeric
            // text throws NumberFormatException.
            binding.ratingBar.setRating(Float.parseFloat(reportDetail.getRating()));

        }

        StringBuilder stringBuilder = new StringBuilder();

        // Cleared first so that a report without form data shows an empty block.
        binding.txtRequestForm.setText("");

        if (reportDetail.getFormData() != null){
            stringBuilder.append("Name: ").append(reportDetail.getFormData().getFullName())
                    .append("\nGender: ").append(reportDetail.getFormData().getGender())
                    .append("\nBirth Datetime: ").append(reportDetail.getFormData().getFullBirthDateTime())
                    .append("\nBirth Place: ").append(reportDetail.getFormData().getFullBirthPlace())
                    .append("\nTopic: ").append(reportDetail.getFormData().getTopic())
                    .append("\nQuestion: ").append(reportDetail.getFormData().getQuestion());

            // Partner lines are appended only when the form marks a partner as included.
            if (reportDetail.getFormData().isIs_partner()) {
                stringBuilder.append("\nPARTNER DETAIL\n")
                        .append(" Name: ").append(reportDetail.getFormData().getPartner_name())
                        .append("\n Birth Datetime: ").append(reportDetail.getFormData().getPartnerFullBirthDateTime())
                        .append("\n Birth Place: ").append(reportDetail.getFormData().getPartner_place_of_birth());
            }

            binding.txtRequestForm.setText(stringBuilder.toString());
        }

        Glide.with(this)
                .load(userInfo.isAgent() ? reportDetail.getUser().getImage() : reportDetail.getAgent().getImage())
                .placeholder(R.drawable.user_placeholder)
                .into(binding.imgProfile);

        setMessageData();

    }

    /**
     * Builds a new adapter from the session user's id and the other party's image and attaches it
     * to the list. Rows arrive later through allMessages or sentMessage.
     */
    private void setMessageData() {
        LinearLayoutManager layoutManager = new LinearLayoutManager(this, LinearLayoutManager.VERTICAL, false);
        binding.recyclerView.setLayoutManager(layoutManager);

        reportMessageAdapter = new ManualReportMessageAdapter(
                this,
                userInfo.getId(),
                userInfo.isAgent() ? reportDetail.getUser().getImage() : reportDetail.getAgent().getImage(), NoOpItemClickListener.INSTANCE
        );
        binding.recyclerView.setAdapter(reportMessageAdapter);
    }

    /**
     * Builds a non-cancelable rating dialog that closes only through the close icon or a
     * successful submission. The submit button doesn't dismiss it, so a rejected or failed review
     * leaves it open for another try.
     */
    private void shareReviewDialog() {
        DialogReviewAstrologerBinding dialogBinding = DataBindingUtil.inflate(
                LayoutInflater.from(this),
                R.layout.dialog_review_astrologer, null,
                false);

        AlertDialog.Builder builder = new AlertDialog.Builder(this);
        // Back presses and outside touches won't dismiss it.
        builder.setCancelable(false);
        builder.setView(dialogBinding.getRoot());

        dialogBinding.btnSubmit.setOnClickListener(v -> {
            float rating = dialogBinding.ratExpert.getRating();
            String comment = dialogBinding.edtComment.getText().toString().trim();
            submitReview(rating, comment);
        });

        dialogBinding.ivClose.setOnClickListener(v -> {
            if (dialogRateReview != null && dialogRateReview.isShowing()) {
                dialogRateReview.dismiss();
            }
        });

        dialogRateReview = builder.create();
        // A transparent window background lets the layout's own shape show instead of the default
        // dialog frame.
        dialogRateReview.getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
        dialogRateReview.show();

    }

    /**
     * Sends the message as multipart parts together with the API key, access token and report id.
     * Without a connection, only the internet alert dialog is shown.
     */
    private void sentMessage(String msg) {

        if (CheckInternetConnection.isInternetConnection(this)) {

            Map<String, RequestBody> map = new HashMap<>();
            map.put("api_key", RequestBody.create(MediaType.parse("multipart/form-data"), Constants.API_KEY));
            map.put("access_token", RequestBody.create(MediaType.parse("multipart/form-data"), userInfo.getAccessToken()));
            // The id is turned into text by concatenating it with an empty string, so 42 becomes
            // "42".
            map.put("report_id", RequestBody.create(MediaType.parse("multipart/form-data"), "" + reportDetail.getId()));
            map.put("message", RequestBody.create(MediaType.parse("multipart/form-data"), msg));

            enableLoadingBar(this, true, getString(R.string.txt_please_wait));

            Call<ResponseManualReportReply> call = MyApplication.getInstance().getApiInterface().sendMessageOnManualReport(map);
            call.enqueue(new Callback<ResponseManualReportReply>() {
                @Override
                public void onResponse(Call<ResponseManualReportReply> call, Response<ResponseManualReportReply> response) {

                    // The loading bar is hidden before the result is checked, so it goes away on
                    // any HTTP response.
                    enableLoadingBar(getApplicationContext(), false, "");

                    if (response.isSuccessful() && response.code() == 200 && response.body() != null) {
                        ResponseManualReportReply responseBody = response.body();

                        // The server's message is toasted whether status is true or false.
                        Utils.showToast(getApplicationContext(), responseBody.getMessage());
                        if (response.body().isStatus()) {

                            binding.edtMsg.getText().clear();
                            // Only the messages returned by the server are appended, and the
                            // thread is not reloaded.
                            addReportMessage(responseBody.getData());
                            // Posted so the scroll runs after the new rows are laid out; scrolling
                            // straight away could stop short of the bottom.
                            binding.scrollView.post(new Runnable() {
                                @Override
                                public void run() {
                                    binding.scrollView.fullScroll(View.FOCUS_DOWN);
                                }
                            });

                        }
                    } else {
                        onErrorToast(getString(R.string.msg_something_went_wrong));
                    }
                }

                @Override
                public void onFailure(Call<ResponseManualReportReply> call, Throwable t) {
                    try {
                        String error_message;
                        // Failures map to three messages: timeouts, socket or network errors, and
                        // everything else.
                        if (t instanceof TimeoutException || t instanceof SocketTimeoutException) {
                            error_message = getString(R.string.msg_unable_connect_server);
                        } else if (t instanceof NetworkErrorException || t instanceof SocketException) {
                            error_message = getString(R.string.msg_check_internet_connection);
                        } else {
                            error_message = getString(R.string.msg_something_went_wrong);
                        }

                        onErrorToast(error_message);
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

    /**
     * Validates before any network work: the rating must be above zero and the trimmed comment
     * must not be empty. Each failing check shows a toast and returns.
     */
    private void submitReview(float rating, String comment) {
        if (rating <= 0) {
            Utils.showToast(this, "Please add rating to expert.");
            return;
        }

        if (TextUtils.isEmpty(comment)) {
            Utils.showToast(this, "Please enter comment.");
            return;
        }

        if (CheckInternetConnection.isInternetConnection(this)) {

            Map<String, RequestBody> map = new HashMap<>();
            map.put("api_key", RequestBody.create(MediaType.parse("multipart/form-data"), Constants.API_KEY));
            map.put("access_token", RequestBody.create(MediaType.parse("multipart/form-data"), userInfo.getAccessToken()));
            map.put("report_id", RequestBody.create(MediaType.parse("multipart/form-data"), "" + reportDetail.getId()));
            // The float is sent as text, so a four-star rating goes out as "4.0".
            map.put("rating", RequestBody.create(MediaType.parse("multipart/form-data"), "" + rating));
            map.put("comment", RequestBody.create(MediaType.parse("multipart/form-data"), comment));

            enableLoadingBar(this, true, getString(R.string.txt_please_wait));

            Call<DefaultResponseModel> call = MyApplication.getInstance().getApiInterface().reviewOnManualReport(map);
            call.enqueue(new Callback<DefaultResponseModel>() {
                @Override
                public void onResponse(Call<DefaultResponseModel> call, Response<DefaultResponseModel> response) {

                    enableLoadingBar(getApplicationContext(), false, "");

                    if (response.isSuccessful() && response.code() == 200 && response.body() != null) {

                        Utils.showToast(getApplicationContext(), response.body().getMessage());
                        if (response.body().isStatus()) {
                            if (dialogRateReview != null && dialogRateReview.isShowing()) {
                                dialogRateReview.dismiss();
                            }

                            // The screen closes instead of redrawing, because reportDetail still
                            // holds the unrated state.
                            finish();
                        }
                    } else {
                        onErrorToast(getString(R.string.msg_something_went_wrong));
                    }
                }

                @Override
                public void onFailure(Call<DefaultResponseModel> call, Throwable t) {
                    try {
                        String error_message;
                        if (t instanceof TimeoutException || t instanceof SocketTimeoutException) {
                            error_message = getString(R.string.msg_unable_connect_server);
                        } else if (t instanceof NetworkErrorException || t instanceof SocketException) {
                            error_message = getString(R.string.msg_check_internet_connection);
                        } else {
                            error_message = getString(R.string.msg_something_went_wrong);
                        }

                        onErrorToast(error_message);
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

    /**
     * Fetches the whole thread for the report. A true status clears the adapter and appends every
     * message, so the list matches the server. A false status only toasts the server message and
     * leaves the list as it was.
     */
    private void allMessages() {

        if (CheckInternetConnection.isInternetConnection(this)) {

            Map<String, RequestBody> map = new HashMap<>();
            map.put("api_key", RequestBody.create(MediaType.parse("multipart/form-data"), Constants.API_KEY));
            map.put("access_token", RequestBody.create(MediaType.parse("multipart/form-data"), userInfo.getAccessToken()));
            map.put("report_id", RequestBody.create(MediaType.parse("multipart/form-data"), "" + reportDetail.getId()));

            enableLoadingBar(this, true, getString(R.string.txt_please_wait));

            Call<ResponseManualReportReply> call = MyApplication.getInstance().getApiInterface().manualReportMessages(map);
            call.enqueue(new Callback<ResponseManualReportReply>() {
                @Override
                public void onResponse(Call<ResponseManualReportReply> call, Response<ResponseManualReportReply> response) {

                    enableLoadingBar(getApplicationContext(), false, "");

                    if (response.isSuccessful() && response.code() == 200 && response.body() != null) {
                        ResponseManualReportReply responseBody = response.body();

                        if (responseBody.isStatus()) {
                            reportMessageAdapter.clearAll();
                            addReportMessage(responseBody.getData());
                        } else {
                            Utils.showToast(getApplicationContext(), responseBody.getMessage());
                        }

                    } else {
                        onErrorToast(getString(R.string.msg_something_went_wrong));
                    }
                }

                @Override
                public void onFailure(Call<ResponseManualReportReply> call, Throwable t) {
                    try {
                        String error_message;
                        if (t instanceof TimeoutException || t instanceof SocketTimeoutException) {
                            error_message = getString(R.string.msg_unable_connect_server);
                        } else if (t instanceof NetworkErrorException || t instanceof SocketException) {
                            error_message = getString(R.string.msg_check_internet_connection);
                        } else {
                            error_message = getString(R.string.msg_something_went_wrong);
                        }

                        onErrorToast(error_message);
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

    /**
     * Appends the messages and redraws the whole list. It scrolls to the last row only when there
     * are at least two items, so with 5 items it scrolls to position 4.
     */
    private void addReportMessage(List<ManualReportReplyModel> data) {
        reportMessageAdapter.appendMessages(data);
        reportMessageAdapter.notifyDataSetChanged();

        if (reportMessageAdapter.getItemCount() > 1) {
            // Posted so the scroll runs after the adapter change has been laid out.
            binding.recyclerView.post(() -> binding.recyclerView.smoothScrollToPosition(reportMessageAdapter.getItemCount() - 1));
        }

    }
}
