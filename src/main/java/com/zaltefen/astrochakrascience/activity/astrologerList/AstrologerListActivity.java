/*
 * Lists astrologers for one kind of service, chosen by the "viewType" extra (chat, call or report,
 * defaulting to chat), and lets a logged-in user start that service. Each refresh fetches the
 * astrologer list through AstrologerListPresenter and, when a user is stored, the wallet balance
 * through WalletHistoryPresenter. The results arrive in the two onSuccess callbacks, which refill
 * the shared list and the saved balance. Tapping an astrologer's action first checks login and
 * wallet rules, then fetches that astrologer's current profile, and onSuccessProfileDetail opens
 * the intake or report screen only if the astrologer is available. A broadcast of an agent status
 * change triggers a quieter refresh that skips the wallet call.
 */
package com.zaltefen.astrochakrascience.activity.astrologerList;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.Bundle;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.widget.SearchView;

import androidx.appcompat.app.AlertDialog;
import androidx.core.view.MenuItemCompat;
import androidx.databinding.DataBindingUtil;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import com.zaltefen.astrochakrascience.R;
import com.zaltefen.astrochakrascience.activity.AstrologerDetailActivity;
import com.zaltefen.astrochakrascience.activity.BaseActivity;
import com.zaltefen.astrochakrascience.activity.ChatRequestIntakeActivity;
import com.zaltefen.astrochakrascience.activity.LoginActivity;
import com.zaltefen.astrochakrascience.activity.report.ManualReportTypeActivity;
import com.zaltefen.astrochakrascience.activity.wallet.RechargePlanActivity;
import com.zaltefen.astrochakrascience.apiPersenter.AstrologerListPresenter;
import com.zaltefen.astrochakrascience.apiPersenter.ProfileDetailPresenter;
import com.zaltefen.astrochakrascience.apiPersenter.WalletHistoryPresenter;
import com.zaltefen.astrochakrascience.databinding.ActivityAstrologerListBinding;
import com.zaltefen.astrochakrascience.listener.AstrologerListListener;
import com.zaltefen.astrochakrascience.listener.ProfileDetailListener;
import com.zaltefen.astrochakrascience.listener.WalletHistoryListener;
import com.zaltefen.astrochakrascience.models.ResponseAstrologers;
import com.zaltefen.astrochakrascience.models.ResponseLoginRegister;
import com.zaltefen.astrochakrascience.models.ResponseWalletHistory;
import com.zaltefen.astrochakrascience.models.UserInfoModel;
import com.zaltefen.astrochakrascience.utils.CheckInternetConnection;
import com.zaltefen.astrochakrascience.utils.Constants;
import com.zaltefen.astrochakrascience.utils.DialogClasses;
import com.zaltefen.astrochakrascience.utils.SessionStorage;
import com.zaltefen.astrochakrascience.utils.Utils;
import com.google.common.base.Strings;

import java.util.ArrayList;
import java.util.HashMap;

import okhttp3.MediaType;
import okhttp3.RequestBody;

public class AstrologerListActivity extends BaseActivity implements View.OnClickListener, WalletHistoryListener, AstrologerListListener, ProfileDetailListener, SwipeRefreshLayout.OnRefreshListener {

    /**
     * Static flag that is true between onResume and onPause and can be read from outside this
     * activity.
     */
    public static boolean isActive;
    public UserInfoModel userInfo;
    /**
     * filter_type stays empty until a sort option is picked, and it is then sent on every later
     * list request.
     */
    private String viewType = "", filter_type = "";
    /**
     * Set by the broadcast receiver just before its refresh. It suppresses the wallet call and the
     * no-internet dialog and makes the list call's boolean argument false; callAstroListApi clears
     * it after sending.
     */
    private boolean isNotifyAgentStatusChanged = false;
    private AstrologerListPresenter astrologerListPresenter;
    private WalletHistoryPresenter walletHistoryPresenter;
    private ProfileDetailPresenter profileDetailPresenter;
    private ActivityAstrologerListBinding binding;
    private AstrologerListAdapter adapter;
    /**
     * Owned here and handed to the adapter; onSuccess(ResponseAstrologers) mutates it in place and
     * then notifies the adapter.
     */
    private ArrayList<UserInfoModel> list;

    private BroadcastReceiver mMessageReceiver = new BroadcastReceiver() {
        @Override
        public void onReceive(Context context, Intent intent) {
            // Only broadcasts whose notify_type is agent_status_changed cause a refresh; other
            // notification broadcasts are ignored.
            if (intent.hasExtra("notify_type") && intent.getStringExtra("notify_type").equals("agent_status_changed")) {
                isNotifyAgentStatusChanged = true;
                onRefresh();
            }
        }
    };

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        binding = DataBindingUtil.setContentView(this, R.layout.activity_astrologer_list);
        setSupportActionBar(binding.toolbar);
        viewType = getIntent().getStringExtra("viewType");
        userInfo = SessionStorage.getUserDetail(this);

        // A missing or empty extra falls back to chat, so the equals calls below never see null.
        if (Strings.isNullOrEmpty(viewType))
            viewType = "chat";

        profileDetailPresenter = new ProfileDetailPresenter();
        // Every presenter gets its view before any request, since responses come back through this
        // activity's listener methods.
        profileDetailPresenter.setView(this);

        astrologerListPresenter = new AstrologerListPresenter();
        astrologerListPresenter.setView(this);

        walletHistoryPresenter = new WalletHistoryPresenter();
        walletHistoryPresenter.setView(this);

        binding.btnRecharge.setOnClickListener(this);
        binding.swipe.setOnRefreshListener(this);

        // Any viewType other than these three keeps the layout's default title, but it is still
        // sent as the list request's type.
        if (viewType.equals("report")) {
            binding.toolbar.setTitle(getString(R.string.order_report));
        } else if (viewType.equals("chat")) {
            binding.toolbar.setTitle(getString(R.string.chat_with_astrologer));
        } else if (viewType.equals("call")) {
            binding.toolbar.setTitle(getString(R.string.talk_to_astro));
        }

        // The adapter and list must exist before onResume triggers the first onRefresh, whose
        // response writes into them.
        setAdapter();
        checkIsLogin();
        // Shows the balance already saved in session storage; the server value replaces it once
        // the wallet response arrives.
        setWalletBalance();
    }

    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        getMenuInflater().inflate(R.menu.astrologer_menu, menu);
        MenuItem item = menu.findItem(R.id.item_search);
        item.setVisible(true);
        final SearchView searchView = (SearchView) MenuItemCompat.getActionView(item);

        searchView.setOnQueryTextListener(new SearchView.OnQueryTextListener() {
            @Override
            public boolean onQueryTextSubmit(String query) {
                searchView.clearFocus();
                return false;
            }

            @Override
            public boolean onQueryTextChange(String newText) {
                // Each keystroke filters through the adapter's filter; submitting only hides the
                // keyboard by clearing focus.
                if (adapter != null)
                    adapter.getFilter().filter(newText);
                return false;
            }
        });
        return super.onCreateOptionsMenu(menu);
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        if (item.getItemId() == android.R.id.home) {
            onBackPressed();
        } else if (item.getItemId() == R.id.item_filter) {
            showSortDialog();
        }
        return super.onOptionsItemSelected(item);
    }

    @Override
    public void onResume() {
        super.onResume();
        isActive = true;

        // The receiver is registered on the application context for "notification" broadcasts, and
        // onPause must unregister it on that same context.
        getApplicationContext().registerReceiver(mMessageReceiver, new IntentFilter("notification"));
        // Every return to the foreground reloads both the list and the wallet balance.
        onRefresh();
    }

    @Override
    public void onPause() {
        isActive = false;
        getApplicationContext().unregisterReceiver(mMessageReceiver);
        super.onPause();
    }

    @Override
    public void onBackPressed() {
        super.onBackPressed();
        finish();
    }

    @Override
    public void onClick(View v) {
        if (v.getId() == R.id.btnRecharge) {
            startActivity(new Intent(getApplicationContext(), RechargePlanActivity.class));
        }
    }

    private void showSortDialog() {
        try {
            String sortOptions[] = {"Sort By", "Price : Low to High", "Price : High to Low", "Rating : High to Low", "Rating : Low to High"};
            AlertDialog.Builder builder = new AlertDialog.Builder(this);
            // Index 0 is the "Sort By" heading: picking it leaves filter_type unchanged and sends
            // no request. Indexes 1 to 4 map to a sort key and reload the list; for example,
            // tapping "Rating : High to Low" (which = 3) sends filter_type rating_high_low.
            builder.setItems(sortOptions, (dialog, which) -> {
                if (which == 1) {
                    filter_type = "price_low_high";
                } else if (which == 2) {
                    filter_type = "price_high_low";
                } else if (which == 3) {
                    filter_type = "rating_high_low";
                } else if (which == 4) {
                    filter_type = "rating_low_high";
                }
                if (which > 0)
                    callAstroListApi();
            });
            builder.show();
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    private void checkIsLogin() {
        // The balance area is only shown when a user is stored in the session.
        if (userInfo != null) {
            binding.layoutBalance.setVisibility(View.VISIBLE);
        } else {
            binding.layoutBalance.setVisibility(View.GONE);
        }
    }

    private void setWalletBalance() {
        try {
            float balance_amount = SessionStorage.getWalletBalance(getApplicationContext());
            // The saved float is formatted to two decimals and placed into the amount_only string.
            binding.txtBalance.setText(getString(R.string.amount_only, Utils.priceTwoDecimal(balance_amount)));
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    private void setAdapter() {
        list = new ArrayList<>();
        LinearLayoutManager layoutManager = new LinearLayoutManager(this, RecyclerView.VERTICAL, false);
        binding.recyclerView.setLayoutManager(layoutManager);
        adapter = new AstrologerListAdapter(this, list, new AstrologerListAdapter.onClickListener() {
            @Override
            public void onChatClick(int position, UserInfoModel model) {
                // Guest users are sent to login and this screen is closed, so no profile request
                // is made without a user.
                if (userInfo != null) {
                    if (viewType.equals("report")) {
                        // Report orders skip every wallet check at this stage.
                        checkStatusAstrologer(model);
                    } else {
                        double walletBalance = SessionStorage.getWalletBalance(getApplicationContext());
                        double walletBalanceMinutes = SessionStorage.getWalletBalanceMinutes(getApplicationContext());
                        double MinimumWalletBalance = Constants.MINIMUM_WALLET_BALANCE_REQ;
                        // Remaining chat minutes allow a chat without the minimum balance
                        if (viewType.equals("chat") && walletBalanceMinutes > 0) {
                            checkStatusAstrologer(model);
                        } else {
                            // Otherwise a balance below MINIMUM_WALLET_BALANCE_REQ blocks the
                            // request and opens recharge. For example, with a minimum of 50, a
                            // balance of 30 shows the message, while a balance of 50 passes on to
                            // the status check. MinimumWalletBalance equals the constant, so the
                            // message always shows the constant.
                            if (walletBalance < Constants.MINIMUM_WALLET_BALANCE_REQ && walletBalance < MinimumWalletBalance) {
                                Utils.showToast(getApplicationContext(),
                                        getString(R.string.need_min_balance_in_wallet, MinimumWalletBalance < Constants.MINIMUM_WALLET_BALANCE_REQ ? "" + Constants.MINIMUM_WALLET_BALANCE_REQ : "" + MinimumWalletBalance));
                                startActivity(new Intent(getApplicationContext(), RechargePlanActivity.class));
                            } else {
                                checkStatusAstrologer(model);
                            }
                        }
                    }
                } else {
                    Utils.showToast(getApplicationContext(), getString(R.string.alert_need_login_first));
                    startActivity(new Intent(getApplicationContext(), LoginActivity.class));
                    finish();
                }
            }

            @Override
            public void onItemClick(int position, UserInfoModel model) {
                // Tapping the row itself opens the detail screen with the model and viewType,
                // without login or balance checks.
                startActivity(new Intent(getApplicationContext(), AstrologerDetailActivity.class).putExtra("astrologerDetail", model).putExtra("viewType", viewType));
            }
        });
        adapter.setViewType(viewType);
        binding.recyclerView.setAdapter(adapter);
    }

    /**
     * Asks the server for the tapped astrologer's current profile using that astrologer's own
     * access token and id. The answer is handled in onSuccessProfileDetail, so the availability
     * decision uses a fresh status rather than the list row.
     */
    private void checkStatusAstrologer(UserInfoModel model) {
        if (CheckInternetConnection.isInternetConnection(getApplicationContext())) {
            HashMap<String, RequestBody> params = new HashMap<>();
            params.put("api_key", RequestBody.create(MediaType.parse("multipart/form-data"), Constants.API_KEY));
            params.put("access_token", RequestBody.create(MediaType.parse("multipart/form-data"), model.getAccessToken()));
            params.put("user_id", RequestBody.create(MediaType.parse("multipart/form-data"), "" + model.getId()));
            profileDetailPresenter.profile_data(getApplicationContext(), true, params);
        } else {
            DialogClasses.showDialogInternetAlert(getApplicationContext());
        }
    }

    private void callWalletBalanceApi() {
        // Skipped while refreshing for an agent status broadcast
        if (isNotifyAgentStatusChanged) return;

        if (CheckInternetConnection.isInternetConnection(getApplicationContext())) {
            HashMap<String, RequestBody> params = new HashMap<>();
            params.put("api_key", RequestBody.create(MediaType.parse("multipart/form-data"), Constants.API_KEY));
            // userInfo is dereferenced here, which is why onRefresh only calls this method when a
            // user is stored; the result arrives in onSuccess(ResponseWalletHistory).
            params.put("access_token", RequestBody.create(MediaType.parse("multipart/form-data"), userInfo.getAccessToken()));
            params.put("filter_type", RequestBody.create(MediaType.parse("multipart/form-data"), "balance"));
            walletHistoryPresenter.walletHistory(getApplicationContext(), false, params);
        } else {
            DialogClasses.showDialogInternetAlert(getApplicationContext());
        }
    }

    private void callAstroListApi() {
        if (CheckInternetConnection.isInternetConnection(getApplicationContext())) {
            HashMap<String, RequestBody> params = new HashMap<>();
            params.put("api_key", RequestBody.create(MediaType.parse("multipart/form-data"), Constants.API_KEY));
            params.put("filter_type", RequestBody.create(MediaType.parse("multipart/form-data"), filter_type));
            params.put("type", RequestBody.create(MediaType.parse("multipart/form-data"), viewType));

            // Guests can browse the list, so the access token is only attached when a user is
            // stored.
            if (userInfo != null) {
                params.put("access_token", RequestBody.create(MediaType.parse("multipart/form-data"), userInfo.getAccessToken()));
            }
            // The boolean passed is false for a broadcast-driven refresh and true otherwise.
            astrologerListPresenter.agentList(getApplicationContext(), !isNotifyAgentStatusChanged, params);
        } else {
            // A broadcast-driven refresh stays silent when offline instead of showing the internet
            // dialog.
            if (!isNotifyAgentStatusChanged) {
                DialogClasses.showDialogInternetAlert(getApplicationContext());
            }
        }
        // Cleared with or without a connection, so later refreshes behave normally.
        isNotifyAgentStatusChanged = false;
    }

    @Override
    public void onSuccessProfileDetail(ResponseLoginRegister model) {
        // A response with a false status is ignored with no message.
        if (model.isStatus()) {
            UserInfoModel userInfoModel = model.getUserInfo();

            if (viewType.equals("report")) {
                // Report requests only need reportOnlineStatus to be online; a busy chat or call
                // status does not matter here.
                if (userInfoModel.getReportOnlineStatus().equalsIgnoreCase("online")) {
                    startActivity(new Intent(getApplicationContext(), ManualReportTypeActivity.class).putExtra("astrologerDetail", userInfoModel).putExtra("requestType", "report"));
                } else {
                    Utils.showToast(getApplicationContext(), getString(R.string.not_avail_for_report_request));
                }
            } else {
                // For chat and call, a busy state on either channel blocks both, so an astrologer
                // busy on a call cannot take a chat.
                if (!userInfoModel.getOnlineStatus().equalsIgnoreCase("busy") && !userInfoModel.getCallOnlineStatus().equalsIgnoreCase("busy")) {
                    if (viewType.equals("chat")) {
                        if (userInfoModel.getOnlineStatus().equalsIgnoreCase("online")) {
                            double walletBalance = SessionStorage.getWalletBalance(getApplicationContext());
                            double walletBalanceMinutes = SessionStorage.getWalletBalanceMinutes(getApplicationContext());
                            double MinimumWalletBalance = Constants.MINIMUM_WALLET_BALANCE_REQ;

                            // Remaining minutes skip the balance check only when the astrologer's
                            // promo chat flag is "1". For example, with 5 minutes left and a flag
                            // of "0", the minimum balance rule still applies, unlike in
                            // onChatClick.
                            if (userInfoModel.getPromoChatActive().equals("1") && walletBalanceMinutes > 0) {
                                startActivity(new Intent(getApplicationContext(), ChatRequestIntakeActivity.class).putExtra("astrologerDetail", userInfoModel).putExtra("requestType", "chat"));
                            } else {
                                if (walletBalance < Constants.MINIMUM_WALLET_BALANCE_REQ && walletBalance < MinimumWalletBalance) {
                                    Utils.showToast(getApplicationContext(),
                                            getString(R.string.need_min_balance_in_wallet, (MinimumWalletBalance < Constants.MINIMUM_WALLET_BALANCE_REQ) ? "" + Constants.MINIMUM_WALLET_BALANCE_REQ : "" + MinimumWalletBalance));
                                    startActivity(new Intent(getApplicationContext(), RechargePlanActivity.class));
                                } else {
                                    startActivity(new Intent(getApplicationContext(), ChatRequestIntakeActivity.class).putExtra("astrologerDetail", userInfoModel).putExtra("requestType", "chat"));
                                }
                            }
                        } else {
                            Utils.showToast(getApplicationContext(), getString(R.string.not_avail_for_chat));
                        }
                    } else {
                        // Call requests get no second balance check here; the list click already
                        // applied it.
                        if (userInfoModel.getCallOnlineStatus().equalsIgnoreCase("online")) {
                            startActivity(new Intent(getApplicationContext(), ChatRequestIntakeActivity.class).putExtra("astrologerDetail", userInfoModel).putExtra("requestType", "call"));
                        } else {
                            Utils.showToast(getApplicationContext(), getString(R.string.not_avail_for_call));
                        }
                    }
                } else {
                    Utils.showToast(getApplicationContext(), getString(R.string.busy_with_someone_other));
                }
            }
        }
    }

    @Override
    public void onSuccess(ResponseWalletHistory history) {
        if (history.isStatus()) {
            // The strings are parsed before saving, so a non-numeric value throws
            // NumberFormatException out of this callback.
            SessionStorage.saveWalletBalance(getApplicationContext(), Float.parseFloat(history.getAvl_balance()));
            SessionStorage.saveWalletBalanceMinutes(getApplicationContext(), Integer.parseInt(history.getAvl_balance_minutes()));
            setWalletBalance();
        }
    }

    @Override
    public void onSuccess(ResponseAstrologers model) {
        // The list is cleared even when status is false, so a failed response shows an empty list.
        list.clear();
        if (model.isStatus()) {
            list.addAll(model.getList());
        }
        adapter.notifyDataSetChanged();
    }

    @Override
    public void onRefresh() {
        // The swipe spinner is stopped at once rather than when the responses arrive.
        binding.swipe.setRefreshing(false);
        if (userInfo != null) {
            callWalletBalanceApi();
        }
        callAstroListApi();
    }
}
