/*
 * Lists the report types available for the astrologer passed in the intent, and opens
 * ManualReportRequestIntakeActivity for the type whose button is tapped. setData creates the
 * adapter once, over the list field. onStart requests the types each time the screen becomes
 * visible. onSuccess refills that same list and refreshes the adapter and the empty-state label.
 */
package com.zaltefen.astrochakrascience.activity.report;

import android.content.Intent;
import android.os.Bundle;
import android.view.MenuItem;

import androidx.annotation.NonNull;
import androidx.databinding.DataBindingUtil;
import androidx.recyclerview.widget.GridLayoutManager;

import com.zaltefen.astrochakrascience.R;
import com.zaltefen.astrochakrascience.activity.BaseActivity;
import com.zaltefen.astrochakrascience.apiPersenter.ManualReportTypePresenter;
import com.zaltefen.astrochakrascience.databinding.ActivityReportTypesBinding;
import com.zaltefen.astrochakrascience.listener.ManualReportTypeListener;
import com.zaltefen.astrochakrascience.models.ManualReportTypeModel;
import com.zaltefen.astrochakrascience.models.ResponseManualReportType;
import com.zaltefen.astrochakrascience.models.UserInfoModel;
import com.zaltefen.astrochakrascience.utils.CheckInternetConnection;
import com.zaltefen.astrochakrascience.utils.Constants;
import com.zaltefen.astrochakrascience.utils.DialogClasses;
import com.zaltefen.astrochakrascience.utils.SessionStorage;
import com.zaltefen.astrochakrascience.utils.Utils;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

import okhttp3.MediaType;
import okhttp3.RequestBody;

public class ManualReportTypeActivity extends BaseActivity implements ManualReportTypeListener {

    private ActivityReportTypesBinding binding;
    /**
     * This single list instance is shared with the adapter by reference, so it is cleared and
     * refilled in place and never replaced.
     */
    private List<ManualReportTypeModel> list;

    private ManualReportTypePresenter reportTypePresenter;
    private ManualReportTypeAdapter adapter;
    /**
     * userInfo must be non-null, because its access token is read for every request.
     * astrologerDetail is forwarded unchanged to the intake screen.
     */
    private UserInfoModel userInfo,astrologerDetail;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        binding = DataBindingUtil.setContentView(this, R.layout.activity_report_types);
        setSupportActionBar(binding.toolbar);

        astrologerDetail = getIntent().getParcelableExtra("astrologerDetail");
        userInfo = SessionStorage.getUserDetail(this);

        reportTypePresenter = new ManualReportTypePresenter();
        reportTypePresenter.setView(this);

        list = new ArrayList<>();

        setData();
    }

    @Override
    public boolean onOptionsItemSelected(@NonNull MenuItem item) {
        final int id = item.getItemId();
        if (id == android.R.id.home) {
            // The superclass back handling is called directly, and the method then still returns
            // the superclass result.
            super.onBackPressed();
        }
        return super.onOptionsItemSelected(item);
    }

    @Override
    protected void onStart() {
        super.onStart();
        // Because the request runs in onStart, the list is fetched again whenever the user comes
        // back from the intake screen.
        callReportTypeApi();
    }

    private void setData() {
        binding.txtNoData.setText("");
        // A span count of 1 lays the report types out as a single column.
        GridLayoutManager manager = new GridLayoutManager(this, 1);
        binding.recyclerView.setLayoutManager(manager);
        // A tap forwards the tapped model as "selectedReportType", together with the astrologer,
        // which are the two extras the intake screen requires.
        adapter = new ManualReportTypeAdapter(this, (position, reportType) -> startActivity(new Intent(getApplicationContext(), ManualReportRequestIntakeActivity.class)
                .putExtra("astrologerDetail", astrologerDetail).putExtra("selectedReportType",reportType).putExtra("requestType","report")), list);
        binding.recyclerView.setAdapter(adapter);
    }

    private void callReportTypeApi() {
        if (CheckInternetConnection.isInternetConnection(this)) {
            HashMap<String, RequestBody> map = new HashMap<>();
            map.put("api_key", RequestBody.create(MediaType.parse("multipart/form-data"), Constants.API_KEY));
            map.put("access_token", RequestBody.create(MediaType.parse("multipart/form-data"), userInfo.getAccessToken()));

            // The request carries only the API key and access token. The result arrives in
            // onSuccess because this activity was registered as the presenter's view.
            reportTypePresenter.manualReportType(this, true, map);
        } else {
            DialogClasses.showDialogInternetAlert(this);
        }
    }

    @Override
    public void onSuccess(ResponseManualReportType responseBody) {
        // Clearing first means a null or failed response leaves an empty list. For example, a
        // status of false shows the server message, an empty list and the no-data text.
        list.clear();

        if (responseBody==null)
            Utils.showToast(this,getString(R.string.msg_something_went_wrong));
        else if (!responseBody.isStatus())
            Utils.showToast(this,responseBody.getMessage());
        else
            list.addAll(responseBody.getData());

        adapter.notifyDataSetChanged();
        if (list.isEmpty())
            binding.txtNoData.setText(getString(R.string.no_data_found));
        else
            binding.txtNoData.setText("");
    }
}
