/*
 * Lists the signed-in user's manual report history for one chosen month and shows a balance line
 * above the list. onCreate reads the user from the session, and onCreateView builds the list,
 * labels it with the current month and hooks up the month picker and swipe-to-refresh. The month
 * label is shared state: callManualReportsApi reads its text back as the filter_by field, so
 * whatever the label shows is what the request filters by. Requests go out through the presenter,
 * which reports back through onSuccess, where the list, balance and empty-state text are updated.
 */
package com.zaltefen.astrochakrascience.activity.orderHistory.manualReport;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.databinding.DataBindingUtil;
import androidx.recyclerview.widget.DividerItemDecoration;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import com.zaltefen.astrochakrascience.DatePickerCustom.SpinnerDatePickerDialogBuilder;
import com.zaltefen.astrochakrascience.R;
import com.zaltefen.astrochakrascience.activity.BaseFragment;
import com.zaltefen.astrochakrascience.apiPersenter.ManualReportHistoryPresenter;
import com.zaltefen.astrochakrascience.databinding.FragmentChatHistoryBinding;
import com.zaltefen.astrochakrascience.listener.ManualReportHistoryListener;
import com.zaltefen.astrochakrascience.models.ResponseManualReportHistory;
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

public class ManualReportHistoryFragment extends BaseFragment implements ManualReportHistoryListener, SwipeRefreshLayout.OnRefreshListener{
    /**
     * mYear, mMonth and mDay hold the last chosen date, with mMonth kept 1-based (January is 1)
     * because it is built straight into the yyyy-MM-dd string.
     */
    int mYear;
    int mMonth;
    int mDay;

    private UserInfoModel userInfo;
    private FragmentChatHistoryBinding binding;
    private ManualReportHistoryAdapter adapter;
    private ManualReportHistoryPresenter presenter;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setHasOptionsMenu(true);
        // userInfo must be set before onCreateView runs, because setData, setBalanceData and
        // callManualReportsApi all read it.
        userInfo = SessionStorage.getUserDetail(getActivity());
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {

        binding = DataBindingUtil.inflate(inflater, R.layout.fragment_chat_history, container, false);
        presenter = new ManualReportHistoryPresenter();
        // Registering this fragment as the view is what routes the server reply into onSuccess.
        presenter.setView(this);

        final Calendar c = Calendar.getInstance();
        mYear = c.get(Calendar.YEAR);
        mMonth = c.get(Calendar.MONTH);
        mDay = c.get(Calendar.DAY_OF_MONTH);

        // Calendar.MONTH is 0-based, so a month index of 2 becomes 3 here. The string is then
        // built without zero padding, e.g. year-3-day, and DateUtils converts it from yyyy-MM-dd
        // to MM-yyyy.
        mMonth = mMonth + 1;
        String date = mYear + "-" + mMonth + "-" + mDay;
        date = DateUtils.getDateFormatFromOneToOther(date, "yyyy-MM-dd", "MM-yyyy");

        // The lowercased text is later sent as filter_by, so changing its format also changes what
        // the server receives.
        binding.txtSelectedMonth.setText(date.toLowerCase());
        setData();
        // mMonth is 1-based, the picker expects a 0-based month
        binding.ivFilter.setOnClickListener(v -> showDate(mYear, mMonth - 1, mDay));

        binding.swipeRefreshLayout.setOnRefreshListener(this);

        return binding.getRoot();
    }

    @Override
    public void onRefresh() {
        // The refresh spinner is cleared at once rather than when the reply arrives.
        binding.swipeRefreshLayout.setRefreshing(false);
        callManualReportsApi();
    }

    @Override
    public void onResume() {
        super.onResume();
        // binding is null until onCreateView has run. onCreateView never calls the API itself, so
        // this is where the first load of the list happens.
        if (binding != null && isVisible()) {
            onRefresh();
        }
    }

    private void showDate(int year, int month, int day) {
        final Calendar calendar = Calendar.getInstance();
        // Today is the picker's upper limit; Calendar.MONTH is already 0-based here, matching the
        // picker's own month argument.
        int maxYear = calendar.get(Calendar.YEAR);
        int maxMonth = calendar.get(Calendar.MONTH);
        int maxDay = calendar.get(Calendar.DAY_OF_MONTH);
        new SpinnerDatePickerDialogBuilder()
                .context(getActivity())
                .callback((view, selectedYear, selectedMonth, selectedDay) -> {
                    mYear = selectedYear;
                    // The picker hands back a 0-based month, so it is shifted to match the 1-based
                    // mMonth used elsewhere.
                    mMonth = selectedMonth + 1;
                    mDay = selectedDay;
                    String selectedDate = mYear + "-" + mMonth + "-" + mDay;
                    selectedDate = DateUtils.getDateFormatFromOneToOther(selectedDate, "yyyy-MM-dd", "MM-yyyy");

                    binding.txtSelectedMonth.setText(selectedDate.toLowerCase());

                    callManualReportsApi();
                })
                .spinnerTheme(R.style.DatePickerSpinner).defaultDate(year, month, day)
                .maxDate(maxYear, maxMonth, maxDay)
                .showDaySpinner(false).build().show();
    }

    private void setBalanceData(double totalEarning){
        // Users see their stored wallet balance and ignore the argument. Everyone else sees
        // totalEarning, which is 0 from setData and the server balance after a reply.
        if (userInfo.isUser()){
            double walletBalance = SessionStorage.getWalletBalance(getActivity());

            binding.txtBalance.setText(getString(R.string.available_balance,
                    Utils.priceTwoDecimal(walletBalance)));
        }
        else {
            binding.txtBalance.setText(getString(R.string.total_earning,
                    Utils.priceTwoDecimal(totalEarning)));
        }
    }

    private void setData() {
        // Starts with a zero earning and a hidden empty message until the first reply arrives.
        setBalanceData(0);
        binding.txtNoData.setVisibility(View.GONE);
        LinearLayoutManager layoutManager = new LinearLayoutManager(getActivity(), LinearLayoutManager.VERTICAL, false);
        binding.recyclerView.setLayoutManager(layoutManager);
        binding.recyclerView.addItemDecoration(new DividerItemDecoration(binding.recyclerView.getContext(), DividerItemDecoration.VERTICAL));
        // Tapping a row opens the detail screen with the tapped model under the "reportDetail"
        // extra.
        adapter = new ManualReportHistoryAdapter(getActivity(), (position, model) -> {
            startActivity(new Intent(getActivity(), ManualReportDetailActivity.class)
                    .putExtra("reportDetail", model));
        });

        adapter.setIsAgent(userInfo.isAgent());
        binding.recyclerView.setAdapter(adapter);
    }

    private void callManualReportsApi(){
        if (CheckInternetConnection.isInternetConnection(getActivity())) {
            HashMap<String, RequestBody> hashMap = new HashMap<>();
            hashMap.put("api_key", RequestBody.create(MediaType.parse("multipart/form-data"), Constants.API_KEY));
            hashMap.put("access_token", RequestBody.create(MediaType.parse("multipart/form-data"), userInfo.getAccessToken()));
            hashMap.put("user_id", RequestBody.create(MediaType.parse("multipart/form-data"), userInfo.getId()));
            hashMap.put("filter_by", RequestBody.create(MediaType.parse("multipart/form-data"),
                    binding.txtSelectedMonth.getText().toString()));

            // The call returns before the reply; the results arrive later in onSuccess.
            presenter.manualReportHistory(getActivity(), hashMap);
        } else {
            // When offline, the list is hidden, and it only becomes visible again after a reply
            // that has at least one item.
            binding.txtNoData.setVisibility(View.VISIBLE);
            binding.txtNoData.setText(getString(R.string.alert_internet_not_connect));
            binding.recyclerView.setVisibility(View.GONE);
        }
    }

    @Override
    public void onSuccess(ResponseManualReportHistory result) {
        // A null result only shows a toast, and the list keeps its previous content.
        if (result == null) {
            Utils.showToast(getActivity(), getString(R.string.msg_something_went_wrong));
        } else {
            adapter.setData(result.getData());
            setBalanceData(result.getBalance());
            // An empty list shows the no-data text but leaves the list view's visibility as it
            // was.
            if (result.getData().isEmpty()) {
                binding.txtNoData.setVisibility(View.VISIBLE);
                binding.txtNoData.setText(getString(R.string.no_data_found));
            } else {
                binding.txtNoData.setVisibility(View.GONE);
                binding.recyclerView.setVisibility(View.VISIBLE);
            }
        }
    }

    @Override
    public Context getContext() {
        return getActivity();
    }
}
