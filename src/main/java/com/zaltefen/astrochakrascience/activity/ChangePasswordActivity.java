/*
 * Screen where the logged-in user changes their password. The three fields are checked locally,
 * then the current and new passwords are sent with the stored access token through
 * ChangePasswordPresenter, which reports back through onSuccess. Nothing is sent unless every
 * check passes, the device is online and a user detail is stored.
 */
package com.zaltefen.astrochakrascience.activity;

import android.os.Bundle;
import android.text.InputFilter;
import android.view.MenuItem;
import android.view.View;

import androidx.databinding.DataBindingUtil;

import com.zaltefen.astrochakrascience.R;
import com.zaltefen.astrochakrascience.apiPersenter.ChangePasswordPresenter;
import com.zaltefen.astrochakrascience.databinding.ActivityChangePasswordBinding;
import com.zaltefen.astrochakrascience.listener.ChangePasswordListener;
import com.zaltefen.astrochakrascience.models.DefaultResponseModel;
import com.zaltefen.astrochakrascience.models.UserInfoModel;
import com.zaltefen.astrochakrascience.utils.CheckInternetConnection;
import com.zaltefen.astrochakrascience.utils.Constants;
import com.zaltefen.astrochakrascience.utils.DialogClasses;
import com.zaltefen.astrochakrascience.utils.DisableEmojiInEditText;
import com.zaltefen.astrochakrascience.utils.SessionStorage;
import com.zaltefen.astrochakrascience.utils.Utils;

import java.util.HashMap;

import okhttp3.MediaType;
import okhttp3.RequestBody;

public class ChangePasswordActivity extends BaseActivity implements View.OnClickListener, ChangePasswordListener {
    private ActivityChangePasswordBinding binding;
    private ChangePasswordPresenter presenter;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        binding = DataBindingUtil.setContentView(this, R.layout.activity_change_password);
        setSupportActionBar(binding.toolbar);
        presenter = new ChangePasswordPresenter();
        // The presenter is given this view before any request, so its result can reach onSuccess.
        presenter.setView(this);

        // setFilters replaces each field's whole filter array, so these fields carry only the
        // emoji filter.
        binding.etCurrentPassword.setFilters(new InputFilter[] { new DisableEmojiInEditText() });
        binding.etNewPassword.setFilters(new InputFilter[] { new DisableEmojiInEditText() });
        binding.etConfirmPassword.setFilters(new InputFilter[] { new DisableEmojiInEditText() });

        binding.btnChange.setOnClickListener(this);
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        switch (item.getItemId()){
            case android.R.id.home:
                // Home goes back like the back button; super.onOptionsItemSelected still runs
                // afterwards.
                super.onBackPressed();
                break;
        }
        return super.onOptionsItemSelected(item);
    }

    @Override
    public void onClick(View view) {
        switch (view.getId()){
            case R.id.btnChange:
                changePassword();
                break;
        }
    }

    private void changePassword() {
        String current_password = binding.etCurrentPassword.getText().toString();
        String new_password = binding.etNewPassword.getText().toString();
        String confirm_password = binding.etConfirmPassword.getText().toString();

        //validation
        if (current_password.isEmpty()) {
            binding.etCurrentPassword.requestFocus();
            binding.etCurrentPassword.setError(getText(R.string.alert_enter_current_password));
        } else if (new_password.isEmpty()) {
            binding.etNewPassword.requestFocus();
            binding.etNewPassword.setError(getText(R.string.alert_enter_new_password));
        } else if (binding.etNewPassword.getText().toString().length() < 6){
            binding.etNewPassword.requestFocus();
            binding.etNewPassword.setError(getText(R.string.alert_password_min_length));
        } else if (!new_password.equals(confirm_password)) {
            binding.etConfirmPassword.requestFocus();
            binding.etConfirmPassword.setError(getText(R.string.alert_new_confirm_same_password));
        } else {
            //api call
            if (CheckInternetConnection.isInternetConnection(this)){
                UserInfoModel userInfoModel = SessionStorage.getUserDetail(this);
                // With no stored user, the request is skipped and no message is shown.
                if (userInfoModel != null){
                    HashMap<String, RequestBody> params = new HashMap<>();
                    params.put("api_key", RequestBody.create(MediaType.parse("multipart/form-data"), Constants.API_KEY));
                    params.put("access_token", RequestBody.create(MediaType.parse("multipart/form-data"), userInfoModel.getAccessToken()));
                    // The id is turned into text by concatenating it with an empty string.
                    params.put("user_id", RequestBody.create(MediaType.parse("multipart/form-data"), ""+userInfoModel.getId()));
                    params.put("current_password", RequestBody.create(MediaType.parse("multipart/form-data"), current_password));
                    params.put("new_password", RequestBody.create(MediaType.parse("multipart/form-data"), new_password));

                    presenter.changePassword(this, params);
                }
            } else {
                DialogClasses.showDialogInternetAlert(this);
            }
        }

    }

    @Override
    public void onSuccess(DefaultResponseModel responseModel) {
        // The server message is shown whatever the status; the screen closes only when status is
        // true, so a false status leaves the entries in place for another try.
        Utils.showToast(this, responseModel.getMessage());
        if (responseModel.isStatus()){
            finish();
        }
    }
}
