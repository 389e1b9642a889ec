/*
 * Lists the signed-in user's chat sessions for a chosen month and shows their wallet balance, and
 * opens a chat screen when a finished session is tapped. onCreate sets up the presenter, sets the
 * month label from today's date and builds the list through setData. onStart calls onRefresh,
 * which calls callApi, so the list reloads each time the screen becomes visible. The month label
 * txtSelectedMonth is shared state: the date picker writes it, and callApi sends its text as the
 * filter_by parameter. Results come back through onSuccess and replace the adapter's rows.
 */
package com.zaltefen.astrochakrascience.activity.chatSessionHistory;

import android.content.Intent;
import android.os.Bundle;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;

import androidx.databinding.DataBindingUtil;
import androidx.recyclerview.widget.DividerItemDecoration;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import com.zaltefen.astrochakrascience.DatePickerCustom.DatePicker;
import com.zaltefen.astrochakrascience.DatePickerCustom.SpinnerDatePickerDialogBuilder;
import com.zaltefen.astrochakrascience.R;
import com.zaltefen.astrochakrascience.activity.BaseActivity;
import com.zaltefen.astrochakrascience.activity.chat.ChatActivity;
import com.zaltefen.astrochakrascience.apiPersenter.ChatSessionHistoryPresenter;
import com.zaltefen.astrochakrascience.databinding.ActivityChatHistoryBinding;
import com.zaltefen.astrochakrascience.enums.ChatSessionStatus;
import com.zaltefen.astrochakrascience.listener.ChatSessionHistoryListener;
import com.zaltefen.astrochakrascience.models.ChatSessionHistoryModel;
import com.zaltefen.astrochakrascience.models.ResponseChatSessionHistory;
import com.zaltefen.astrochakrascience.models.UserInfoModel;
import com.zaltefen.astrochakrascience.utils.CheckInternetConnection;
import com.zaltefen.astrochakrascience.utils.Constants;
import com.zaltefen.astrochakrascience.utils.DateUtils;
import com.zaltefen.astrochakrascience.utils.DialogClasses;
import com.zaltefen.astrochakrascience.utils.SessionStorage;
import com.zaltefen.astrochakrascience.utils.Utils;

import java.util.Calendar;
import java.util.HashMap;

import okhttp3.MediaType;
import okhttp3.RequestBody;

public class ChatSessionHistoryActivity extends BaseActivity implements ChatSessionHistoryListener, SwipeRefreshLayout.OnRefreshListener {

    private ActivityChatHistoryBinding binding;
    private ChatSessionHistoryPresenter presenter;
    private UserInfoModel userInfo;
    private ChatSessionHistoryAdapter adapter;
    /**
     * The last chosen date, with the month stored one-based (1 to 12), unlike java.util.Calendar.
     */
    int mYear, mMonth, mDay;


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        binding = DataBindingUtil.setContentView(this, R.layout.activity_chat_history);
        setSupportActionBar(binding.toolbar);
        userInfo = SessionStorage.getUserDetail(this);

        presenter = new ChatSessionHistoryPresenter();
        presenter.setView(this);

        final Calendar c = Calendar.getInstance();
        mYear = c.get(Calendar.YEAR); // current year
        // Calendar.MONTH is zero-based, so March comes back as 2 and is stored as 3.
        mMonth = c.get(Calendar.MONTH) + 1; // current month
        mDay = c.get(Calendar.DAY_OF_MONTH); // current day
        // The parts are joined without zero padding, then reparsed with pattern yyyy-MM-dd and
        // reformatted as MM-yyyy.
        String dateVal = mYear + "-" + mMonth + "-" + mDay;
        String formateDate = DateUtils.getDateFormatFromOneToOther(dateVal, "yyyy-MM-dd", "MM-yyyy");
        // Lowercased to match the text the picker callback writes; callApi later reads this text
        // back as the request filter.
        binding.txtSelectedMonth.setText(formateDate.toLowerCase());

        // The adapter must exist before onStart triggers the first request, because onSuccess
        // hands its results to it.
        setData();
        binding.swipeRefreshLayout.setOnRefreshListener(this);


    }


    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        getMenuInflater().inflate(R.menu.menu_chat_history, menu);
        return true;
    }

    @Override
    public void onRefresh() {
        // The spinner is stopped right away, before the request completes, so a pull-to-refresh
        // only starts a new request.
        binding.swipeRefreshLayout.setRefreshing(false);
        callApi();
    }

    @Override
    protected void onStart() {
        super.onStart();

        // Refreshing here, not only in onCreate, reloads the list whenever the user returns to
        // this screen, such as after closing a chat.
        onRefresh();
    }


    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        if (item.getItemId() == android.R.id.home) {
            super.onBackPressed();
        } else if (item.getItemId() == R.id.action_filter) {
            // Opens the picker at the date chosen last.
            showDate(mYear, mMonth, mDay);

        }
        // The superclass result is returned even after the home or filter item has been handled
        // here.
        return super.onOptionsItemSelected(item);
    }


    private void showDate(int mYear, int mMonth, int mDay) {

        Calendar calendar = Calendar.getInstance();
        int maxYear = calendar.get(Calendar.YEAR); // current year
        // Kept zero-based, because maxDate takes the picker's zero-based month, unlike the
        // one-based mMonth.
        int maxMonth = calendar.get(Calendar.MONTH); // current month
        int maxDay = calendar.get(Calendar.DAY_OF_MONTH);

        // The picker shows only month and year and limits selection to today or earlier;
        // confirming a date updates the label and requests that month's history.
        new SpinnerDatePickerDialogBuilder()
                .context(ChatSessionHistoryActivity.this)
                .callback((DatePicker view, int year, int monthOfYear, int dayOfMonth) -> {
                    ChatSessionHistoryActivity.this.mYear = year;
                    // The callback's month is zero-based; adding 1 keeps mMonth one-based, as
                    // onCreate stores it.
                    ChatSessionHistoryActivity.this.mMonth = monthOfYear + 1;
                    ChatSessionHistoryActivity.this.mDay = dayOfMonth;
                    String dateVal = ChatSessionHistoryActivity.this.mYear + "-" + ChatSessionHistoryActivity.this.mMonth
                            + "-" + ChatSessionHistoryActivity.this.mDay;

                    String formateDate = DateUtils.getDateFormatFromOneToOther(dateVal, "yyyy-MM-dd", "MM-yyyy");

                    binding.txtSelectedMonth.setText(formateDate.toLowerCase());
                    // Sends a new request straight away with the filter that was just changed.
                    callApi();
                })
                .spinnerTheme(R.style.DatePickerSpinner)
                // the picker takes a zero-based month, the stored month is one-based
                .defaultDate(mYear, mMonth - 1, mDay)
                .maxDate(maxYear, maxMonth, maxDay)
                .showDaySpinner(false)
                .build().show();
    }


    private void setBalanceData() {
        // The balance is read from local session storage, not from the server, and formatted to
        // two decimals inside the available_balance string.
        double balance = SessionStorage.getWalletBalance(this);
        binding.txtBalance.setText(getString(R.string.available_balance, Utils.priceTwoDecimal(balance)));
    }


    private void setData() {
        setBalanceData();

        binding.txtNoData.setVisibility(View.GONE);

        LinearLayoutManager linearLayoutManager = new LinearLayoutManager(this, RecyclerView.VERTICAL, false);
        binding.recyclerView.setLayoutManager(linearLayoutManager);
        binding.recyclerView.addItemDecoration(new DividerItemDecoration(binding.recyclerView.getContext(),
                DividerItemDecoration.VERTICAL));
        // The adapter's agent flag is never set here, so each row shows the agent's details and
        // the price charged.
        adapter = new ChatSessionHistoryAdapter(this, new ChatSessionHistoryAdapter.onClickListener() {
            @Override
            public void onItemClick(int pos, ChatSessionHistoryModel model) {
                // Sessions that are rejected, pending or not responded only show a toast; any
                // other status opens ChatActivity with the session model passed under the key
                // chatSessionData.
                if (model.getStatus().equals(ChatSessionStatus.reject) ||
                        model.getStatus().equals(ChatSessionStatus.pending) ||
                        model.getStatus().equals(ChatSessionStatus.notrespond)) {
                    Utils.showToast(getApplicationContext(), getString(R.string.chat_history_not));
                } else {
                    startActivity(new Intent(getApplicationContext(), ChatActivity.class).putExtra("chatSessionData", model));
                }
            }
        });
        binding.recyclerView.setAdapter(adapter);
    }


    private void callApi() {
        // When offline, an alert dialog is shown and no request is sent, so the list keeps its
        // current rows.
        if (CheckInternetConnection.isInternetConnection(this)) {
            HashMap<String, RequestBody> params = new HashMap<String, RequestBody>();
            // Every field is sent as a multipart/form-data part, and the API key and access token
            // go with each request.
            params.put("api_key", RequestBody.create(MediaType.parse("multipart/form-data"), Constants.API_KEY));
            params.put("access_token", RequestBody.create(MediaType.parse("multipart/form-data"), userInfo.getAccessToken()));
            params.put("user_id", RequestBody.create(MediaType.parse("multipart/form-data"), userInfo.getId()));
            // The filter is the lowercased MM-yyyy text shown in the month label.
            params.put("filter_by", RequestBody.create(MediaType.parse("multipart/form-data"), binding.txtSelectedMonth.getText().toString()));

            presenter.chatSessionHistory(this, params);
        } else {

            DialogClasses.showDialogInternetAlert(this);
        }
    }

    @Override
    public void onSuccess(ResponseChatSessionHistory response) {
        // The adapter copies the returned rows; an empty list shows the no-data text instead.
        adapter.setData(response.getList());
        if (response.getList().isEmpty()) {
            binding.txtNoData.setVisibility(View.VISIBLE);
        } else {
            binding.txtNoData.setVisibility(View.GONE);
        }
    }


}
