/*
 * Shows the signed-in account's call session history for one chosen month, with a balance line
 * above the list. onCreate loads the session user, and onCreateView creates the presenter, seeds
 * the month label from today and wires up the list, the filter icon and pull-to-refresh. Loading
 * starts from onResume, a refresh or a month pick, and each goes through callApi, whose result the
 * presenter hands back to onSuccess to fill the adapter and the balance. The month label doubles
 * as the filter state: callApi sends its text, so whatever changes the label changes the next
 * request.
 */
package com.zaltefen.astrochakrascience.activity.orderHistory.call;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingUtil;
import androidx.recyclerview.widget.DividerItemDecoration;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import com.zaltefen.astrochakrascience.DatePickerCustom.SpinnerDatePickerDialogBuilder;
import com.zaltefen.astrochakrascience.R;
import com.zaltefen.astrochakrascience.activity.BaseFragment;
import com.zaltefen.astrochakrascience.apiPersenter.CallSessionHistoryPresenter;
import com.zaltefen.astrochakrascience.databinding.FragmentChatHistoryBinding;
import com.zaltefen.astrochakrascience.listener.CallSessionHistoryListener;
import com.zaltefen.astrochakrascience.models.ResponseCallSessionHistory;
import com.zaltefen.astrochakrascience.models.UserInfoModel;
import com.zaltefen.astrochakrascience.utils.CheckInternetConnection;
import com.zaltefen.astrochakrascience.utils.Constants;
import com.zaltefen.astrochakrascience.utils.DateUtils;
import com.zaltefen.astrochakrascience.utils.SessionStorage;
import com.zaltefen.astrochakrascience.utils.Utils;

import java.util.Calendar;
import java.util.HashMap;

import okhttp3.MediaType;
import okhttp3.RequestBody;

public class CallHistoryFragment extends BaseFragment implements CallSessionHistoryListener, SwipeRefreshLayout.OnRefreshListener {

    private FragmentChatHistoryBinding binding;
    /**
     * Last chosen date, with the month stored 1-based (Calendar.MONTH 2 is kept as 3); it seeds
     * the picker default and is turned back to 0-based in showDate.
     */
    int mYear;
    int mMonth;
    int mDay;
    private CallSessionHistoryPresenter presenter;
    private CallHistoryAdapter adapter;
    private UserInfoModel userInfo;

    /**
     * Returns the host activity rather than the fragment's own context, so this is null while the
     * fragment is detached.
     */
    @Override
    public Context getContext() {
        return getActivity();
    }


    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setHasOptionsMenu(true);
        // Read once per creation; callApi and setBalanceData both use this copy of the session
        // user.
        userInfo = SessionStorage.getUserDetail(getActivity());
    }


    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        binding = DataBindingUtil.inflate(inflater, R.layout.fragment_chat_history, container, false);
        presenter = new CallSessionHistoryPresenter();
        // Registers this fragment as the presenter's listener so results come back through
        // onSuccess.
        presenter.setView(this);
        final Calendar c = Calendar.getInstance();
        mYear = c.get(Calendar.YEAR);
        mMonth = c.get(Calendar.MONTH) + 1;
        mDay = c.get(Calendar.DAY_OF_MONTH);
        // Only formats today as month-year for the label; no request is sent here, so the first
        // load comes from onResume.
        String monthYear = DateUtils.getDateFormatFromOneToOther(mYear + "-" + mMonth + "-" + mDay, "yyyy-MM-dd", "MM-yyyy");
        binding.txtSelectedMonth.setText(monthYear.toLowerCase());

        setData();

        binding.ivFilter.setOnClickListener(v -> showDate(mYear, mMonth, mDay));
        binding.swipeRefreshLayout.setOnRefreshListener(this);
        return binding.getRoot();
    }


    @Override
    public void onRefresh() {
        // The spinner is hidden at once rather than when the response arrives, since none of the
        // callbacks clear it later.
        binding.swipeRefreshLayout.setRefreshing(false);
        callApi();
    }

    @Override
    public void onResume() {
        super.onResume();
        // onResume can run before a view exists or while the fragment is hidden; these checks keep
        // refresh from touching a null binding or loading an invisible page.
        if (binding != null) {
            if (isVisible()) {
                onRefresh();
            }
        }
    }



    /**
     * Opens a month-and-year spinner with the day spinner hidden, starting at the given month and
     * capped at today. Picker months are 0-based, so defaultMonth is lowered by one on the way in
     * and monthOfYear raised by one in the callback: picking the third month gives monthOfYear 2
     * and mMonth 3. The new month replaces the label text, and callApi reloads with it.
     */
    private void showDate(int defaultYear, int defaultMonth, int defaultDay) {
        final Calendar calendar = Calendar.getInstance();
        int maxYear = calendar.get(Calendar.YEAR);
        // Left 0-based because maxDate takes the picker's own month numbering.
        int maxMonth = calendar.get(Calendar.MONTH);
        int maxDay = calendar.get(Calendar.DATE);
        new SpinnerDatePickerDialogBuilder()
                .context(getActivity())
                .callback((view, year, monthOfYear, dayOfMonth) -> {
                    mYear = year;
                    mMonth = monthOfYear + 1;
                    mDay = dayOfMonth;
                    String monthYear = DateUtils.getDateFormatFromOneToOther(mYear + "-" + mMonth + "-" + mDay, "yyyy-MM-dd", "MM-yyyy");
                    binding.txtSelectedMonth.setText(monthYear.toLowerCase());
                    callApi();
                })
                .spinnerTheme(R.style.DatePickerSpinner)
                .defaultDate(defaultYear, defaultMonth - 1, defaultDay)
                .maxDate(maxYear, maxMonth, maxDay)
                .showDaySpinner(false)
                .build()
                .show();
    }

    /**
     * Users always see the wallet balance stored in the session and the argument is ignored; any
     * other account sees totalEarning, which is 0 from setData until a response supplies the
     * figure.
     */
    private void setBalanceData(double totalEarning) {
        if (userInfo.isUser()) {
            double balance = SessionStorage.getWalletBalance(getActivity());
            binding.txtBalance.setText(getString(R.string.available_balance, Utils.priceTwoDecimal(balance)));
        } else {
            binding.txtBalance.setText(getString(R.string.total_earning, Utils.priceTwoDecimal(totalEarning)));
        }
    }

    /**
     * Runs once per view creation, so each fresh RecyclerView gets exactly one divider decoration;
     * calling it again on the same view would add a second one.
     */
    private void setData() {
        setBalanceData(0);

        binding.txtNoData.setVisibility(View.GONE);
        LinearLayoutManager linearLayoutManager = new LinearLayoutManager(getActivity(), RecyclerView.VERTICAL, false);
        binding.recyclerView.setLayoutManager(linearLayoutManager);
        DividerItemDecoration dividerItemDecoration = new DividerItemDecoration(binding.recyclerView.getContext(), DividerItemDecoration.VERTICAL);
        binding.recyclerView.addItemDecoration(dividerItemDecoration);

        // Tapping a row opens CallDetailActivity with that row's model under the callDetail extra.
        adapter = new CallHistoryAdapter(getActivity(), (position, model) -> {
            Intent intent = new Intent(getActivity(), CallDetailActivity.class);
            intent.putExtra("callDetail", model);
            startActivity(intent);
        });
        adapter.setIsAgent(userInfo.isAgent());
        binding.recyclerView.setAdapter(adapter);
    }

    /**
     * Sends the API key, access token, user id and the label text as multipart fields, so
     * filter_by is whatever month-year string the label shows right now. When offline, the list is
     * hidden behind a message instead, and only a later non-empty onSuccess makes it visible
     * again.
     */
    private void callApi() {
        if (CheckInternetConnection.isInternetConnection(getActivity())) {
            HashMap<String, RequestBody> map = new HashMap<>();
            map.put("api_key", RequestBody.create(MediaType.parse("multipart/form-data"), Constants.API_KEY));
            map.put("access_token", RequestBody.create(MediaType.parse("multipart/form-data"), userInfo.getAccessToken()));
            map.put("user_id", RequestBody.create(MediaType.parse("multipart/form-data"), userInfo.getId()));
            map.put("filter_by", RequestBody.create(MediaType.parse("multipart/form-data"), binding.txtSelectedMonth.getText().toString()));
            presenter.callSessionHistory(getActivity(), map);
        } else {
            binding.txtNoData.setVisibility(View.VISIBLE);
            binding.txtNoData.setText(getString(R.string.alert_internet_not_connect));
            binding.recyclerView.setVisibility(View.GONE);
        }
    }

    @Override
    public void onSuccess(ResponseCallSessionHistory response) {
        // A null response only shows a toast and leaves whatever the adapter already holds on
        // screen.
        if (response == null) {
            Utils.showToast(getActivity(), getString(R.string.msg_something_went_wrong));
        } else {
            adapter.setData(response.getList());
            setBalanceData(response.getBalance());
            // On an empty list the message is shown, but the list's visibility is left as it was.
            if (response.getList().isEmpty()) {
                binding.txtNoData.setVisibility(View.VISIBLE);
                binding.txtNoData.setText(getString(R.string.no_data_found));
            } else {
                binding.txtNoData.setVisibility(View.GONE);
                binding.recyclerView.setVisibility(View.VISIBLE);
            }
        }
    }


}
