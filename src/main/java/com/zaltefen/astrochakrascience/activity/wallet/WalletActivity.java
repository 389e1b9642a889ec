/*
 * Shows the wallet balance and the full transaction history, and opens the recharge plan screen
 * from its button. Each start requests the history with filter "all". A successful reply is kept,
 * its balance and minutes are written to session storage, and setData then redraws the balance
 * from storage and attaches a new adapter over the reply's data. A reply with a false status
 * changes nothing on screen.
 */
package com.zaltefen.astrochakrascience.activity.wallet;

import android.content.Intent;
import android.os.Bundle;
import android.view.MenuItem;
import android.view.View;

import androidx.databinding.DataBindingUtil;
import androidx.recyclerview.widget.LinearLayoutManager;

import com.zaltefen.astrochakrascience.R;
import com.zaltefen.astrochakrascience.activity.BaseActivity;
import com.zaltefen.astrochakrascience.apiPersenter.WalletHistoryPresenter;
import com.zaltefen.astrochakrascience.databinding.ActivityWalletBinding;
import com.zaltefen.astrochakrascience.listener.WalletHistoryListener;
import com.zaltefen.astrochakrascience.models.ResponseWalletHistory;
import com.zaltefen.astrochakrascience.models.UserInfoModel;
import com.zaltefen.astrochakrascience.utils.CheckInternetConnection;
import com.zaltefen.astrochakrascience.utils.Constants;
import com.zaltefen.astrochakrascience.utils.DialogClasses;
import com.zaltefen.astrochakrascience.utils.SessionStorage;
import com.zaltefen.astrochakrascience.utils.Utils;

import java.util.HashMap;

import okhttp3.MediaType;
import okhttp3.RequestBody;

public class WalletActivity extends BaseActivity implements WalletHistoryListener {

    private ActivityWalletBinding binding;
    private UserInfoModel userInfo;
    private WalletHistoryPresenter walletHistoryPresenter;
    /**
     * Holds the latest successful reply. It starts as an empty object so setData can run before
     * any reply arrives.
     */
    private ResponseWalletHistory walletResponseModal;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        binding = DataBindingUtil.setContentView(this, R.layout.activity_wallet);
        setSupportActionBar(binding.toolbar);

        userInfo = SessionStorage.getUserDetail(this);
        walletHistoryPresenter = new WalletHistoryPresenter();
        walletHistoryPresenter.setView(this);

        walletResponseModal = new ResponseWalletHistory();

        // Stays hidden until a reply reports an empty history.
        binding.txtNoData.setVisibility(View.GONE);
        setData();

        // Returning from the recharge flow triggers onStart again, which refetches the history and
        // balance.
        binding.btnRechargeWallet.setOnClickListener(view -> startActivity(new Intent(this, RechargePlanActivity.class)));
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        if (item.getItemId() == android.R.id.home) {
            super.onBackPressed();
        }
        return super.onOptionsItemSelected(item);
    }

    @Override
    protected void onStart() {
        super.onStart();
        // Runs on every start, so the balance and list refresh after a recharge.
        callApi();
    }

    private void setData() {
        double balance = SessionStorage.getWalletBalance(this);
        // Read from storage rather than from the reply, so onSuccess must save the balance before
        // calling setData.
        binding.txtBalance.setText(getString(R.string.amount_only, Utils.priceTwoDecimal(balance)));

        LinearLayoutManager layoutManager = new LinearLayoutManager(this, LinearLayoutManager.VERTICAL, false);
        binding.recyclerView.setLayoutManager(layoutManager);
        // A new adapter is built on each call, because a reply replaces the data list instead of
        // filling the old one.
        WalletHistoryAdapter adapter = new WalletHistoryAdapter(this, walletResponseModal.getData());
        binding.recyclerView.setAdapter(adapter);
    }

    private void callApi() {
        if (CheckInternetConnection.isInternetConnection(this)) {
            HashMap<String, RequestBody> map = new HashMap<>();
            map.put("api_key", RequestBody.create(MediaType.parse("multipart/form-data"), Constants.API_KEY));
            map.put("access_token", RequestBody.create(MediaType.parse("multipart/form-data"), userInfo.getAccessToken()));
            map.put("filter_type", RequestBody.create(MediaType.parse("multipart/form-data"), "all"));
            walletHistoryPresenter.walletHistory(this, true, map);
        } else {
            DialogClasses.showDialogInternetAlert(this);
        }
    }

    @Override
    public void onSuccess(ResponseWalletHistory responseWalletHistory) {
        // On a false status, the previous list, balance and empty-state text are left as they
        // were.
        if (responseWalletHistory.isStatus()) {
            walletResponseModal = responseWalletHistory;
            // Both values arrive as strings: the balance is parsed as a float (for example
            // "125.5") and the minutes as an int (for example "30").
            SessionStorage.saveWalletBalance(this, Float.parseFloat(responseWalletHistory.getAvl_balance()));
            SessionStorage.saveWalletBalanceMinutes(getApplicationContext(), Integer.parseInt(responseWalletHistory.getAvl_balance_minutes()));
            // Called after both saves, so the balance label shows the value from this reply.
            setData();

            if (walletResponseModal.getData().isEmpty()) {
                binding.txtNoData.setVisibility(View.VISIBLE);
            } else {
                binding.txtNoData.setVisibility(View.GONE);
            }
        }
    }
}
