/*
 * Lists the signed-in user's notifications. onCreate sets up the layout and toolbar, reads the
 * session user, attaches a presenter that reports back to this activity, builds an empty list, and
 * then requests the data. setData must run before callApi, because onSuccess writes into the
 * adapter that setData creates. The request carries the API key and the user's access token as
 * multipart form parts. onSuccess fills the list and shows or hides a no-data message.
 */
package com.zaltefen.astrochakrascience.activity.notification;

import android.os.Bundle;
import android.view.MenuItem;
import android.view.View;

import androidx.databinding.DataBindingUtil;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.zaltefen.astrochakrascience.R;
import com.zaltefen.astrochakrascience.activity.BaseActivity;
import com.zaltefen.astrochakrascience.apiPersenter.NotificationsPresenter;
import com.zaltefen.astrochakrascience.databinding.ActivityNotificationsBinding;
import com.zaltefen.astrochakrascience.listener.NotificationsListener;
import com.zaltefen.astrochakrascience.models.ResponseNotifications;
import com.zaltefen.astrochakrascience.models.UserInfoModel;
import com.zaltefen.astrochakrascience.utils.CheckInternetConnection;
import com.zaltefen.astrochakrascience.utils.Constants;
import com.zaltefen.astrochakrascience.utils.DialogClasses;
import com.zaltefen.astrochakrascience.utils.SessionStorage;

import java.util.HashMap;

import okhttp3.MediaType;
import okhttp3.RequestBody;

public class NotificationsActivity extends BaseActivity implements NotificationsListener {
    private UserInfoModel userInfo;

    private NotificationsAdapter adapter;
    private NotificationsPresenter presenter;
    private ActivityNotificationsBinding binding;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        binding = DataBindingUtil.setContentView(this, R.layout.activity_notifications);
        setSupportActionBar(binding.toolbar);
        // Must be loaded before callApi, which reads the access token from it.
        userInfo = SessionStorage.getUserDetail(this);
        presenter = new NotificationsPresenter();
        presenter.setView(this);
        setData();
        callApi();
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        // The toolbar's home arrow acts as back, and the call still passes on to the superclass
        // afterwards.
        if (item.getItemId() == android.R.id.home)
            super.onBackPressed();
        return super.onOptionsItemSelected(item);
    }

    private void setData() {
        // The no-data message stays hidden until a response shows an empty list, so it does not
        // appear while the request is still loading.
        binding.txtNoData.setVisibility(View.GONE);
        RecyclerView.LayoutManager layoutManager = new LinearLayoutManager(this, RecyclerView.VERTICAL, false);
        binding.recyclerView.setLayoutManager(layoutManager);
        // Passes a listener with no methods, so rows have no click handling.
        adapter = new NotificationsAdapter(this, new NotificationsAdapter.onClickListener() {});
        binding.recyclerView.setAdapter(adapter);
    }

    private void callApi() {
        // When offline, nothing is requested and only an alert is shown. The list stays empty and
        // the no-data text stays hidden.
        if (CheckInternetConnection.isInternetConnection(this)) {
            HashMap<String, RequestBody> params = new HashMap<>();
            // Each value is wrapped as a RequestBody typed multipart/form-data, so the presenter
            // can send the map as named multipart parts.
            params.put("api_key", RequestBody.create(MediaType.parse("multipart/form-data"), Constants.API_KEY));
            params.put("access_token", RequestBody.create(MediaType.parse("multipart/form-data"), userInfo.getAccessToken()));
            presenter.notifications(this, params);
        } else {
            DialogClasses.showDialogInternetAlert(this);
        }
    }

    @Override
    public void onSuccess(ResponseNotifications result) {
        // The adapter is filled before the empty check, so an empty response clears any earlier
        // rows and then shows the message.
        adapter.setData(result.getData());
        if (result.getData().isEmpty()) {
            binding.txtNoData.setVisibility(View.VISIBLE);
        } else {
            binding.txtNoData.setVisibility(View.GONE);
        }
    }
}
