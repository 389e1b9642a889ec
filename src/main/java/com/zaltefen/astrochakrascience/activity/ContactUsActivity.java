/*
 * Validates a contact form and posts it through ContactUsPresenter, which reports back to
 * onSuccess because this activity is its listener. The stored session user, when present, also
 * supplies access_token for the request. With no user the form is still sent, carrying only
 * api_key alongside the fields. Each submit checks the fields in order and stops at the first one
 * that fails.
 */
package com.zaltefen.astrochakrascience.activity;

import android.os.Bundle;
import android.view.MenuItem;
import android.view.View;

import androidx.databinding.DataBindingUtil;

import com.zaltefen.astrochakrascience.R;
import com.zaltefen.astrochakrascience.apiPersenter.ContactUsPresenter;
import com.zaltefen.astrochakrascience.databinding.ActivityContactUsBinding;
import com.zaltefen.astrochakrascience.listener.ContactUsListener;
import com.zaltefen.astrochakrascience.models.DefaultResponseModel;
import com.zaltefen.astrochakrascience.models.UserInfoModel;
import com.zaltefen.astrochakrascience.utils.CheckInternetConnection;
import com.zaltefen.astrochakrascience.utils.Constants;
import com.zaltefen.astrochakrascience.utils.DialogClasses;
import com.zaltefen.astrochakrascience.utils.SessionStorage;
import com.zaltefen.astrochakrascience.utils.Utils;

import java.util.HashMap;

import okhttp3.MediaType;
import okhttp3.RequestBody;

/**
 * Sends a message to the app's team; name and email start from the logged-in user.
 */
public class ContactUsActivity extends BaseActivity implements View.OnClickListener, ContactUsListener {
    private ActivityContactUsBinding binding;
    private ContactUsPresenter presenter;
    /**
     * May be null; every use checks it first.
     */
    private UserInfoModel userInfo;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        binding = DataBindingUtil.setContentView(this, R.layout.activity_contact_us);
        setSupportActionBar(binding.toolbar);
        presenter = new ContactUsPresenter();
        presenter.setView(this);

        userInfo = SessionStorage.getUserDetail(this);
        if (userInfo != null) {
            binding.etName.setText(userInfo.getFullName());
            binding.etEmail.setText(userInfo.getEmail());
        }
        binding.btnSubmit.setOnClickListener(this);
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        if (item.getItemId() == android.R.id.home)
            super.onBackPressed();
        return super.onOptionsItemSelected(item);
    }

    @Override
    public void onClick(View view) {
        // All three fields are trimmed, so input made only of spaces counts as empty.
        String name = binding.etName.getText().toString().trim();
        String email = binding.etEmail.getText().toString().trim();
        String message = binding.etMessage.getText().toString().trim();

        // Only the first failing field gets focus and an error. The fields after it are not
        // checked until it is fixed.
        if (name.isEmpty()) {
            binding.etName.requestFocus();
            binding.etName.setError(getText(R.string.alert_enter_name));
        } else if (!Utils.isValidEmail(email)) {
            binding.etEmail.requestFocus();
            binding.etEmail.setError(getText(R.string.alert_enter_valid_email));
        } else if (message.isEmpty()) {
            binding.etMessage.requestFocus();
            binding.etMessage.setError(getText(R.string.alert_enter_message));
        } else if (CheckInternetConnection.isInternetConnection(this)) {
            HashMap<String, RequestBody> params = new HashMap<>();
            // Each value is wrapped as its own multipart part under the field name used as the map
            // key.
            params.put("api_key", RequestBody.create(MediaType.parse("multipart/form-data"), Constants.API_KEY));
            // access_token is left out of the map entirely when no user is stored.
            if (userInfo != null)
                params.put("access_token", RequestBody.create(MediaType.parse("multipart/form-data"), userInfo.getAccessToken()));
            params.put("name", RequestBody.create(MediaType.parse("multipart/form-data"), name));
            params.put("email", RequestBody.create(MediaType.parse("multipart/form-data"), email));
            params.put("message", RequestBody.create(MediaType.parse("multipart/form-data"), message));
            presenter.contactUs(this, params);
        } else {
            DialogClasses.showDialogInternetAlert(this);
        }
    }

    @Override
    public void onSuccess(DefaultResponseModel response) {
        // A null answer is ignored without any toast.
        if (response == null)
            return;
        // The server's message is shown either way, but only a true status closes the screen. On
        // failure the typed text stays for another try.
        Utils.showToast(this, response.getMessage());
        if (response.isStatus())
            finish();
    }
}
