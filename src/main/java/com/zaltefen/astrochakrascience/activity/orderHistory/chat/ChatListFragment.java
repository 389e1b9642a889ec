/*
 * Shows the signed-in account's chat session history for one chosen month, with a balance line
 * above the list. onCreate loads the session user, and onCreateView builds the presenter, sets the
 * month label to today and wires up the list, the filter icon and pull-to-refresh. Every load goes
 * through callApi, triggered by onResume, a refresh or a month pick, and the presenter returns the
 * result to onSuccess. The month label text is also the filter sent with each request. Tapping a
 * session either opens its chat transcript or, for sessions that never ran, only shows a notice.
 */
package com.zaltefen.astrochakrascience.activity.orderHistory.chat;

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
import com.zaltefen.astrochakrascience.activity.chat.ChatActivity;
import com.zaltefen.astrochakrascience.activity.chatSessionHistory.ChatSessionHistoryAdapter;
import com.zaltefen.astrochakrascience.apiPersenter.ChatSessionHistoryPresenter;
import com.zaltefen.astrochakrascience.databinding.FragmentChatHistoryBinding;
import com.zaltefen.astrochakrascience.enums.ChatSessionStatus;
import com.zaltefen.astrochakrascience.listener.ChatSessionHistoryListener;
import com.zaltefen.astrochakrascience.models.ResponseChatSessionHistory;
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

public class ChatListFragment extends BaseFragment implements ChatSessionHistoryListener, SwipeRefreshLayout.OnRefreshListener {

    private FragmentChatHistoryBinding binding;
    /**
     * Last picked date, with the month stored 1-based (Calendar.MONTH 2 becomes 3); showDate uses
     * it as the picker's starting point after lowering the month again.
     */
    int mYear;
    int mMonth;
    int mDay;
    private ChatSessionHistoryPresenter presenter;
    private ChatSessionHistoryAdapter adapter;
    private UserInfoModel userInfo;

    /**
     * Hands out the host activity as the context, which is null once the fragment is detached.
     */
    @Override
    public Context getContext() {
        return getActivity();
    }


    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setHasOptionsMenu(true);
        // Loaded once when the fragment is created; the role checks and the request credentials
        // read this copy.
        userInfo = SessionStorage.getUserDetail(getActivity());
    }


    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        binding = DataBindingUtil.inflate(inflater, R.layout.fragment_chat_history, container, false);
        presenter = new ChatSessionHistoryPresenter();
        // Makes this fragment the presenter's listener, so a result comes back through onSuccess.
        presenter.setView(this);
        final Calendar c = Calendar.getInstance();
        mYear = c.get(Calendar.YEAR);
        mMonth = c.get(Calendar.MONTH) + 1;
        mDay = c.get(Calendar.DAY_OF_MONTH);
        // Formats today as month-year for the label; no request starts here, so the first load
        // comes from onResume.
        String monthYear = DateUtils.getDateFormatFromOneToOther(mYear + "-" + mMonth + "-" + mDay, "yyyy-MM-dd", "MM-yyyy");
        binding.txtSelectedMonth.setText(monthYear.toLowerCase());

        setData();

        binding.ivFilter.setOnClickListener(v -> showDate(mYear, mMonth, mDay));
        binding.swipeRefreshLayout.setOnRefreshListener(this);
        return binding.getRoot();
    }


    @Override
    public void onRefresh() {
        // The spinner is cleared straight away, before the request completes, because nothing in
        // the callbacks clears it afterwards.
        binding.swipeRefreshLayout.setRefreshing(false);
        callApi();
    }

    @Override
    public void onResume() {
        super.onResume();
        // Guards against onResume running before the view is built or while the fragment is
        // hidden, so refresh neither touches a null binding nor loads off-screen.
        if (binding != null) {
            if (isVisible()) {
                onRefresh();
            }
        }
    }



    /**
     * Opens a month-and-year picker with no day spinner, starting at the given month and capped at
     * today. The picker counts months from 0, so defaultMonth goes in minus one and monthOfYear
     * comes back plus one: choosing the third month yields monthOfYear 2 and stores mMonth 3. The
     * label is rewritten with the new month, and callApi reloads using it.
     */
    private void showDate(int defaultYear, int defaultMonth, int defaultDay) {
        final Calendar calendar = Calendar.getInstance();
        int maxYear = calendar.get(Calendar.YEAR);
        // Kept 0-based because maxDate expects the picker's own numbering.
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
     * Users see the wallet balance held in session storage whatever the argument is; other
     * accounts see totalEarning, which shows 0 from setData until a response arrives.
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
     * Called once per created view, so the fresh RecyclerView gets a single divider; repeating it
     * on the same view would add another decoration.
     */
    private void setData() {
        setBalanceData(0);

        binding.txtNoData.setVisibility(View.GONE);
        LinearLayoutManager linearLayoutManager = new LinearLayoutManager(getActivity(), RecyclerView.VERTICAL, false);
        binding.recyclerView.setLayoutManager(linearLayoutManager);
        DividerItemDecoration dividerItemDecoration = new DividerItemDecoration(binding.recyclerView.getContext(), DividerItemDecoration.VERTICAL);
        binding.recyclerView.addItemDecoration(dividerItemDecoration);

        adapter = new ChatSessionHistoryAdapter(getActivity(), (position, model) -> {
            // Rejected, pending and not-responded sessions have no transcript to show, so tapping
            // one only shows a toast.
            if (model.getStatus().equals(ChatSessionStatus.reject) || model.getStatus().equals(ChatSessionStatus.pending) || model.getStatus().equals(ChatSessionStatus.notrespond)) {
                Utils.showToast(getActivity(), getString(R.string.chat_history_not));
            } else {
                // Every other status opens ChatActivity with the session model and fromHistory set
                // to true.
                Intent intent = new Intent(getActivity(), ChatActivity.class);
                intent.putExtra("chatSessionData", model);
                intent.putExtra("fromHistory", true);
                startActivity(intent);
            }
        });
        // Tells the adapter whether the account is an agent, read from the session user.
        adapter.setIsAgent(userInfo.isAgent());
        binding.recyclerView.setAdapter(adapter);
    }

    /**
     * Posts the API key, access token, user id and the label text as multipart parts, so filter_by
     * is exactly the month-year string currently on screen. Without a connection it hides the list
     * and shows a message instead, and the list reappears only after a non-empty onSuccess.
     */
    private void callApi() {
        if (CheckInternetConnection.isInternetConnection(getActivity())) {
            HashMap<String, RequestBody> map = new HashMap<>();
            map.put("api_key", RequestBody.create(MediaType.parse("multipart/form-data"), Constants.API_KEY));
            map.put("access_token", RequestBody.create(MediaType.parse("multipart/form-data"), userInfo.getAccessToken()));
            map.put("user_id", RequestBody.create(MediaType.parse("multipart/form-data"), userInfo.getId()));
            map.put("filter_by", RequestBody.create(MediaType.parse("multipart/form-data"), binding.txtSelectedMonth.getText().toString()));
            presenter.chatSessionHistory(getActivity(), map);
        } else {
            binding.txtNoData.setVisibility(View.VISIBLE);
            binding.txtNoData.setText(getString(R.string.alert_internet_not_connect));
            binding.recyclerView.setVisibility(View.GONE);
        }
    }

    @Override
    public void onSuccess(ResponseChatSessionHistory response) {
        // On a null response a toast is shown and the list keeps its previous rows.
        if (response == null) {
            Utils.showToast(getActivity(), getString(R.string.msg_something_went_wrong));
        } else {
            adapter.setData(response.getList());
            setBalanceData(response.getBalance());
            // For an empty list the no-data message appears, but the list's visibility is not
            // changed.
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
