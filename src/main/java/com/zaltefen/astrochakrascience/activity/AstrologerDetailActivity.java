/*
 * Shows an astrologer's profile, first from the "astrologerDetail" intent extra and then from the
 * server, and turns the bottom button into a chat, call or report action chosen by the "viewType"
 * extra. The profile is reloaded on every resume and, without the foreground prompts, when an
 * "agent_status_changed" broadcast arrives; each successful response replaces astrologerDetail and
 * redraws the whole screen through setAstrologerDetail. A click on the bottom button does not
 * navigate directly: it sets isCallButtonClicked and asks for a fresh profile, and the redraw then
 * ends in onCallChatButtonClick, which decides using the newest online status. Reviews come from
 * the profile's review list and are fed to the adapter 20 at a time as the scroll view reaches its
 * bottom.
 */
package com.zaltefen.astrochakrascience.activity;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.text.TextUtils;
import android.view.MenuItem;
import android.view.View;

import androidx.core.content.ContextCompat;
import androidx.core.widget.NestedScrollView;
import androidx.databinding.DataBindingUtil;
import androidx.recyclerview.widget.LinearLayoutManager;

import com.zaltefen.astrochakrascience.R;
import com.zaltefen.astrochakrascience.activity.expert.ReviewAdapter;
import com.zaltefen.astrochakrascience.activity.report.ManualReportTypeActivity;
import com.zaltefen.astrochakrascience.activity.wallet.RechargePlanActivity;
import com.zaltefen.astrochakrascience.apiPersenter.ProfileDetailPresenter;
import com.zaltefen.astrochakrascience.databinding.ActivityAstrologerDetailBinding;
import com.zaltefen.astrochakrascience.listener.ProfileDetailListener;
import com.zaltefen.astrochakrascience.models.ResponseLoginRegister;
import com.zaltefen.astrochakrascience.models.UserInfoModel;
import com.zaltefen.astrochakrascience.utils.CheckInternetConnection;
import com.zaltefen.astrochakrascience.utils.Constants;
import com.zaltefen.astrochakrascience.utils.DialogClasses;
import com.zaltefen.astrochakrascience.utils.SessionStorage;
import com.zaltefen.astrochakrascience.utils.Utils;
import com.bumptech.glide.Glide;
import com.google.common.base.Strings;

import java.util.HashMap;

import okhttp3.MediaType;
import okhttp3.RequestBody;

public class AstrologerDetailActivity extends BaseActivity implements View.OnClickListener, ProfileDetailListener {
    private ActivityAstrologerDetailBinding binding;
    /**
     * astrologerDetail is replaced by each successful profile response; userInfo is null when no
     * user is stored in the session, and onClick then sends the user to login.
     */
    private UserInfoModel astrologerDetail, userInfo;
    private ProfileDetailPresenter profileDetailPresenter;
    private String viewType = "";
    private ReviewAdapter reviewAdapter;
    /**
     * isNotifyAgentStatusChanged marks the next profile request as a background refresh,
     * isCallButtonClicked keeps a bottom-button click pending until the response arrives, and
     * isLoadingReview guards the review pager.
     */
    private boolean isNotifyAgentStatusChanged = false, isCallButtonClicked = false, isLoadingReview = false;
    /**
     * Review paging state: currentLoadReviewPage is 1-based and reaches totalReviewPages when
     * every review has been shown; both are 0 when there are no reviews.
     */
    private int totalReviews = 0, totalReviewPages = 0, currentLoadReviewPage = 0;
    private final int loadMoreReviewItemsPerPage = 20;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        binding = DataBindingUtil.setContentView(this, R.layout.activity_astrologer_detail);
        setSupportActionBar(binding.toolbar);

        // A missing or empty extra falls back to "chat"; "report" and "call" are the other values
        // checked below.
        viewType = getIntent().getStringExtra("viewType");
        if (Strings.isNullOrEmpty(viewType))
            viewType = "chat";

        // The extra must be present, since its name is read on the next line and its id and access
        // token are used by every profile request.
        astrologerDetail = getIntent().getParcelableExtra("astrologerDetail");
        userInfo = SessionStorage.getUserDetail(this);

        binding.toolbar.setTitle(astrologerDetail.getFullName());

        profileDetailPresenter = new ProfileDetailPresenter();
        profileDetailPresenter.setView(this);

        binding.btnReadMoreAbout.setOnClickListener(this);
        binding.layoutBottomBtn.setOnClickListener(this);

        // setDefaultValues creates the review adapter, which setAstrologerDetail clears and fills,
        // so this order must stay.
        setDefaultValues();
        setAstrologerDetail();
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        // The toolbar's up arrow behaves like the back button.
        if (item.getItemId() == android.R.id.home)
            super.onBackPressed();
        return super.onOptionsItemSelected(item);
    }

    @Override
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.layoutBottomBtn:
                if (userInfo != null) {
                    // Report requests skip the wallet check entirely and go straight to the
                    // profile refresh.
                    if (viewType.equals("report")) {
                        isCallButtonClicked = true;
                        callProfileDetailApi();
                    } else {
                        double walletBalance = SessionStorage.getWalletBalance(getApplicationContext());
                        double walletBalanceMinutes = SessionStorage.getWalletBalanceMinutes(getApplicationContext());
                        // remainingBal equals the required minimum, so the second balance test
                        // gives the same result as the first and the toast always shows the
                        // minimum amount.
                        double remainingBal = Constants.MINIMUM_WALLET_BALANCE_REQ;

                        // A chat with remaining wallet minutes skips the money check; calls, and
                        // chats without minutes, need a balance of at least the minimum, otherwise
                        // the user is shown the amount and sent to recharge.
                        if (viewType.equals("chat") && (walletBalanceMinutes > 0)) {
                            isCallButtonClicked = true;
                            // Navigation happens later, in onCallChatButtonClick, once the
                            // refreshed profile has been drawn.
                            callProfileDetailApi();
                        } else if (walletBalance >= Constants.MINIMUM_WALLET_BALANCE_REQ && ((walletBalance >= remainingBal))) {
                            isCallButtonClicked = true;
                            callProfileDetailApi();
                        } else {
                            Utils.showToast(getApplicationContext(), getString(R.string.need_min_balance_in_wallet, ("" + (remainingBal < Constants.MINIMUM_WALLET_BALANCE_REQ ? Constants.MINIMUM_WALLET_BALANCE_REQ : remainingBal))));
                            startActivity(new Intent(getApplicationContext(), RechargePlanActivity.class));
                        }
                    }
                } else {
                    Utils.showToast(getApplicationContext(), getString(R.string.alert_need_login_first));
                    startActivity(new Intent(getApplicationContext(), LoginActivity.class));
                    // This screen is closed, so it is not left behind the login screen.
                    finish();
                }
                break;
            case R.id.btnReadMoreAbout:
                // Expanding is one-way: the button is hidden and the text is shown uncut, with no
                // way to collapse it again.
                binding.btnReadMoreAbout.setVisibility(View.GONE);
                binding.txtAbout.setMaxLines(Integer.MAX_VALUE);
                binding.txtAbout.setEllipsize(null);
                break;
        }
    }

    @Override
    protected void onStart() {
        super.onStart();
    }

    @Override
    public void onResume() {
        super.onResume();
        // Registered on the application context for the "notification" action and unregistered in
        // onPause, so status updates are only handled while the screen is in the foreground.
        getApplicationContext().registerReceiver(mMessageReceiver, new IntentFilter("notification"));
        // Clearing the flag keeps the refresh on resume from replaying a click made before the
        // screen was left.
        isCallButtonClicked = false;
        callProfileDetailApi();
    }

    @Override
    public void onPause() {
        getApplicationContext().unregisterReceiver(mMessageReceiver);
        super.onPause();
    }

    private final BroadcastReceiver mMessageReceiver = new BroadcastReceiver() {
        @Override
        public void onReceive(Context context, Intent intent) {
            if (intent.hasExtra("notify_type")) {
                String notification_type = intent.getStringExtra("notify_type");

                // Only status changes are acted on; the refresh is silent and never navigates,
                // because the pending click is cleared.
                if (notification_type.equals("agent_status_changed")) {
                    isNotifyAgentStatusChanged = true;
                    isCallButtonClicked = false;
                    callProfileDetailApi();
                }
            }
        }
    };

    private void setDefaultValues() {
        binding.txtName.setText("");
        binding.txtExpertise.setText("");
        binding.txtLanguage.setText("");
        binding.txtAbout.setText("");
        binding.txtExp.setText("");
        binding.txtRating.setText("");
        // The action button stays hidden until setAstrologerDetail has profile data to label it
        // with.
        binding.layoutBottomBtn.setVisibility(View.GONE);
        setReviewAdapter();
    }

    private void setReviewAdapter() {
        LinearLayoutManager layoutManager = new LinearLayoutManager(this, LinearLayoutManager.VERTICAL, false);
        binding.recyclerReview.setLayoutManager(layoutManager);

        reviewAdapter = new ReviewAdapter(this);
        binding.recyclerReview.setAdapter(reviewAdapter);

        binding.nestedScrollView.setOnScrollChangeListener(new NestedScrollView.OnScrollChangeListener() {
            @Override
            public void onScrollChange(NestedScrollView view, int scrollX, int scrollY, int oldScrollX, int oldScrollY) {
                // The bottom is reached when scrollY is at least the content height minus the
                // viewport height, e.g. content 3000 px in a 1200 px view triggers at scrollY
                // 1800.
                if (scrollY >= view.getChildAt(0).getMeasuredHeight() - view.getMeasuredHeight()) {
                    // Stops once the last page has been appended.
                    if(currentLoadReviewPage >= totalReviewPages)
                        return;

                    if(!isLoadingReview) {
                        // The page number is raised before loading, because loadMoreReviews
                        // computes its slice from currentLoadReviewPage.
                        currentLoadReviewPage++;
                        loadMoreReviews();
                    }
                }
            }
        });
    }

    /**
     * Redraws every field from astrologerDetail; it runs once on create and again after each
     * successful profile response.
     */
    private void setAstrologerDetail() {
        if (astrologerDetail != null) {
            binding.txtName.setText(astrologerDetail.getFullName());
            binding.txtExpertise.setText(astrologerDetail.getExpertise());
            binding.txtLanguage.setText(astrologerDetail.getLanguage());
            binding.txtExp.setText(String.format("%s Years", astrologerDetail.getExperience()));
            binding.txtRating.setText(getString(R.string.ratings, astrologerDetail.getRating()));
            binding.btnReadMoreAbout.setVisibility(View.VISIBLE);
            binding.txtAbout.setMaxLines(6);
            binding.txtAbout.setEllipsize(TextUtils.TruncateAt.END);
            binding.txtAbout.setText(astrologerDetail.getAbout());
            try {
                // Image load errors are swallowed so a bad image URL cannot stop the rest of the
                // screen from being filled.
                Glide.with(this).load(astrologerDetail.getImage()).placeholder(R.drawable.user_placeholder).error(R.drawable.user_placeholder).fitCenter().into(binding.imgProfile);
            } catch (Exception e) {
            }

            // Clearing the adapter and resetting the counters on each redraw stops a refresh from
            // appending the same reviews a second time.
            reviewAdapter.setData(null);
            // The review list must be non-null; an empty list hides the reviews card.
            totalReviews = astrologerDetail.getReviewList().size();
            totalReviewPages = 0; currentLoadReviewPage = 0;

            if(totalReviews > 0) {
                // Page count is a ceiling division: 45 reviews give 45/20 = 2, plus 1 for the
                // remaining 5, so 3 pages.
                totalReviewPages = totalReviews/loadMoreReviewItemsPerPage;

                if((totalReviews % loadMoreReviewItemsPerPage) > 0)
                    totalReviewPages += 1;

                // The first page is loaded at once; later pages only load on scroll.
                currentLoadReviewPage = 1;
                binding.cvReviews.setVisibility(View.VISIBLE);
                loadMoreReviews();
            }
            else
                binding.cvReviews.setVisibility(View.GONE);

            binding.layoutBottomBtn.setVisibility(View.VISIBLE);
            // Button colour follows the relevant status: red for busy, green for online, gray with
            // an offline label for any other value.
            if (viewType.equals("report")) {
                binding.txtPrice.setText(String.format("%s (₹ %s/Report)", getString(R.string.get_report), astrologerDetail.getReport_price()));
                binding.txtPrice.setCompoundDrawablesWithIntrinsicBounds(R.drawable.ic_report, 0, 0, 0);
                if (astrologerDetail.getReportOnlineStatus().equalsIgnoreCase("busy")) {
                    binding.layoutBottomBtn.setBackground(ContextCompat.getDrawable(getContext(), R.drawable.btn_red_no_radious));
                    binding.txtPrice.setText(String.format("%s (₹ %s/Report)", getString(R.string.busy_now), astrologerDetail.getReport_price()));
                } else if (astrologerDetail.getReportOnlineStatus().equalsIgnoreCase("online")) {
                    binding.layoutBottomBtn.setBackground(ContextCompat.getDrawable(getContext(), R.drawable.btn_green_no_radious));
                } else {
                    binding.layoutBottomBtn.setBackground(ContextCompat.getDrawable(getContext(), R.drawable.btn_gray_no_radious));
                    binding.txtPrice.setText(String.format("%s (₹ %s/Report)", getString(R.string.offline), astrologerDetail.getReport_price()));
                }
            } else {
                if (viewType.equals("call")) {
                    binding.txtPrice.setText(String.format("%s (₹ %s/Min)", getString(R.string.call_now), astrologerDetail.getPrice()));
                    binding.txtPrice.setCompoundDrawablesWithIntrinsicBounds(R.drawable.ic_baseline_call_24, 0, 0, 0);
                } else {
                    binding.txtPrice.setText(String.format("%s (₹ %s/Min)", getString(R.string.chat_now), astrologerDetail.getPrice()));
                    binding.txtPrice.setCompoundDrawablesWithIntrinsicBounds(R.drawable.ic_baseline_chat_24, 0, 0, 0);
                }

                // A busy chat or call status marks the astrologer busy in both call and chat mode.
                if (astrologerDetail.getOnlineStatus().equalsIgnoreCase("busy") || astrologerDetail.getCallOnlineStatus().equalsIgnoreCase("busy")) {
                    binding.layoutBottomBtn.setBackground(ContextCompat.getDrawable(getContext(), R.drawable.btn_red_no_radious));
                    binding.txtPrice.setText(String.format("%s (₹ %s/Min)", getString(R.string.busy_now), astrologerDetail.getPrice()));
                } else {
                    if (viewType.equals("call")) {
                        if (astrologerDetail.getCallOnlineStatus().equalsIgnoreCase("online")) {
                            binding.layoutBottomBtn.setBackground(ContextCompat.getDrawable(getContext(), R.drawable.btn_green_no_radious));
                        } else {
                            binding.layoutBottomBtn.setBackground(ContextCompat.getDrawable(getContext(), R.drawable.btn_gray_no_radious));
                            binding.txtPrice.setText(String.format("%s (₹ %s/Min)", getString(R.string.offline), astrologerDetail.getPrice()));
                        }
                    } else {
                        if (astrologerDetail.getOnlineStatus().equalsIgnoreCase("online")) {
                            binding.layoutBottomBtn.setBackground(ContextCompat.getDrawable(getContext(), R.drawable.btn_green_no_radious));
                        } else {
                            binding.layoutBottomBtn.setBackground(ContextCompat.getDrawable(getContext(), R.drawable.btn_gray_no_radious));
                            binding.txtPrice.setText(String.format("%s (₹ %s/Min)", getString(R.string.offline), astrologerDetail.getPrice()));
                        }
                    }
                }
            }

            // Runs the pending click, if any, only after the button reflects the freshly loaded
            // status.
            onCallChatButtonClick();
        }
    }

    private void onCallChatButtonClick() {
        // The flag is consumed at once, so a single click leads to at most one navigation, even if
        // more redraws follow.
        if (!isCallButtonClicked)
            return;

        isCallButtonClicked = false;

        if (viewType.equals("report")) {
            if (astrologerDetail.getReportOnlineStatus().equalsIgnoreCase("online")) {
                startActivity(new Intent(getApplicationContext(), ManualReportTypeActivity.class)
                        .putExtra("astrologerDetail", astrologerDetail)
                        .putExtra("requestType", "report"));
            } else {
                Utils.showToast(getApplicationContext(), getString(R.string.not_avail_for_report_request));
            }
        } else if (astrologerDetail.getOnlineStatus().equalsIgnoreCase("busy") || astrologerDetail.getCallOnlineStatus().equalsIgnoreCase("busy")) {
            Utils.showToast(getApplicationContext(), getString(R.string.busy_with_someone_other));
        } else {
            if (viewType.equals("chat")) {
                if (astrologerDetail.getOnlineStatus().equalsIgnoreCase("online")) {
                    double walletBalance = SessionStorage.getWalletBalance(getApplicationContext());
                    double walletBalanceMinutes = SessionStorage.getWalletBalanceMinutes(getApplicationContext());
                    double remainingBal = Constants.MINIMUM_WALLET_BALANCE_REQ;

                    // Free minutes only count here when the promo chat flag is "1"; otherwise a
                    // chat falls through to the money check, which the click handler may not have
                    // applied.
                    if (astrologerDetail.getPromoChatActive().equals("1") && walletBalanceMinutes > 0) {
                        startActivity(new Intent(getApplicationContext(), ChatRequestIntakeActivity.class)
                                .putExtra("astrologerDetail", astrologerDetail)
                                .putExtra("requestType", "chat"));
                    } else if (walletBalance >= Constants.MINIMUM_WALLET_BALANCE_REQ && (walletBalance >= remainingBal)) {
                        startActivity(new Intent(getApplicationContext(), ChatRequestIntakeActivity.class)
                                .putExtra("astrologerDetail", astrologerDetail)
                                .putExtra("requestType", "chat"));
                    } else {
                        Utils.showToast(getApplicationContext(), getString(R.string.need_min_balance_in_wallet, ("" + (remainingBal < Constants.MINIMUM_WALLET_BALANCE_REQ ? Constants.MINIMUM_WALLET_BALANCE_REQ : remainingBal))));
                        startActivity(new Intent(getApplicationContext(), RechargePlanActivity.class));
                    }
                } else {
                    Utils.showToast(getApplicationContext(), getString(R.string.not_avail_for_chat));
                }
            } else {
                // Call requests are not checked against the wallet at this point; only the online
                // status decides.
                if (astrologerDetail.getCallOnlineStatus().equalsIgnoreCase("online")) {
                    startActivity(new Intent(getApplicationContext(), ChatRequestIntakeActivity.class)
                            .putExtra("astrologerDetail", astrologerDetail)
                            .putExtra("requestType", "call"));
                } else {
                    Utils.showToast(getApplicationContext(), getString(R.string.not_avail_for_call));
                }
            }
        }
    }

    // Appends the current page of reviews; the last page may hold fewer items.
    private void loadMoreReviews() {
        // Set before posting, so scroll callbacks that arrive before the task runs load nothing.
        isLoadingReview = true;
        binding.progressBarReviews.setVisibility(View.VISIBLE);
        Handler mainHandler = new Handler(Looper.getMainLooper());
        // Posting to the main looper defers the slice until the current scroll callback has
        // returned, so the progress bar is shown first.
        mainHandler.post(() -> {
            int startIndex = 0;

            // Pages before the current one are skipped, e.g. page 3 starts at index (3 - 1) * 20 =
            // 40.
            if(currentLoadReviewPage > 1)
                startIndex = (currentLoadReviewPage-1) * loadMoreReviewItemsPerPage;

            int endIndex;
            // Only the last page can be short: with 45 reviews, page 3 ends at 40 + 5 = 45; with
            // 40 reviews the remainder is 0, so page 2 ends at 20 + 20 = 40.
            if(currentLoadReviewPage == totalReviewPages) {
                int mod = totalReviews % loadMoreReviewItemsPerPage;

                if(mod > 0)
                    endIndex = startIndex + mod;
                else
                    endIndex = startIndex + loadMoreReviewItemsPerPage;
            }
            else
                endIndex = startIndex + loadMoreReviewItemsPerPage;

            // A task posted before a profile refresh cleared the list finds it shorter than its
            // start and appends nothing; the refresh posts its own first page.
            if (reviewAdapter.getItemCount() == startIndex)
                reviewAdapter.update(astrologerDetail.getReviewList().subList(startIndex, endIndex));

            isLoadingReview = false;
            binding.progressBarReviews.setVisibility(View.GONE);
        });
    }

    /**
     * Asks for the astrologer's own profile, sending the API key, the astrologer's access token
     * and its id as multipart parts.
     */
    private void callProfileDetailApi() {
        if (CheckInternetConnection.isInternetConnection(this)) {
            HashMap<String, RequestBody> map = new HashMap<>();
            map.put("api_key", RequestBody.create(MediaType.parse("multipart/form-data"), Constants.API_KEY));
            map.put("access_token", RequestBody.create(MediaType.parse("multipart/form-data"), astrologerDetail.getAccessToken()));
            map.put("user_id", RequestBody.create(MediaType.parse("multipart/form-data"), "" + astrologerDetail.getId()));

            // The second argument is true for loads started by the user and false for a broadcast
            // refresh.
            profileDetailPresenter.profile_data(this, !isNotifyAgentStatusChanged, map);
        } else if (!isNotifyAgentStatusChanged) {
            // Without a connection the alert is only shown for requests not started by a status
            // broadcast.
            DialogClasses.showDialogInternetAlert(getApplicationContext());
        }
        // Cleared with or without a connection, so only one request is treated as background.
        isNotifyAgentStatusChanged = false;
    }

    @Override
    public void onSuccessProfileDetail(ResponseLoginRegister responseLoginRegister) {
        // A response with a false status leaves the old data on screen and any pending click
        // unhandled.
        if (responseLoginRegister.isStatus()) {
            astrologerDetail = responseLoginRegister.getUserInfo();
            setAstrologerDetail();
        }
    }

    /**
     * Returns the activity itself; setAstrologerDetail uses it to load button backgrounds.
     */
    public Context getContext() {
        return this;
    }
}
