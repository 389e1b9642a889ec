/*
 * Fills an editable form from the stored session user, validates changes and, when online, posts
 * them with the user's access_token through UpdateProfilePresenter, which calls back onSuccess.
 * Without a stored user the activity closes at once. On a true status the returned user replaces
 * both the field and the stored copy, and the form is refilled from it. The screen then shows what
 * the server returned rather than what was typed.
 */
package com.zaltefen.astrochakrascience.activity;

import android.os.Bundle;
import android.view.MenuItem;
import android.view.View;

import androidx.databinding.DataBindingUtil;

import com.bumptech.glide.Glide;
import com.zaltefen.astrochakrascience.R;
import com.zaltefen.astrochakrascience.apiPersenter.UpdateProfilePresenter;
import com.zaltefen.astrochakrascience.databinding.ActivityMyProfileBinding;
import com.zaltefen.astrochakrascience.listener.UpdateProfileListener;
import com.zaltefen.astrochakrascience.models.ResponseLoginRegister;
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
 * Shows the logged-in user's details and sends their changes; the answer is saved as the session's
 * user.
 */
public class MyProfileActivity extends BaseActivity implements View.OnClickListener, UpdateProfileListener {
    private ActivityMyProfileBinding binding;
    private UpdateProfilePresenter presenter;
    /**
     * Non-null once onCreate passes its check, so onClick and showUser use it without checking.
     */
    private UserInfoModel userInfo;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        binding = DataBindingUtil.setContentView(this, R.layout.activity_my_profile);
        setSupportActionBar(binding.toolbar);
        presenter = new UpdateProfilePresenter();
        presenter.setView(this);

        userInfo = SessionStorage.getUserDetail(this);
        // No session user means there is nothing to edit or send. The return also keeps the button
        // listener from being set.
        if (userInfo == null) {
            finish();
            return;
        }
        showUser();
        binding.btnUpdate.setOnClickListener(this);
    }

    private void showUser() {
        binding.etFname.setText(userInfo.getFirstName());
        binding.etLname.setText(userInfo.getLastName());
        binding.etEmail.setText(userInfo.getEmail());
        binding.etPhone.setText(userInfo.getPhone());
        // Glide shows the placeholder until the image loads.
        Glide.with(this).load(userInfo.getImage()).placeholder(R.drawable.user_placeholder).into(binding.imgProfile);
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        if (item.getItemId() == android.R.id.home)
            super.onBackPressed();
        return super.onOptionsItemSelected(item);
    }

    @Override
    public void onClick(View view) {
        String firstName = binding.etFname.getText().toString().trim();
        String lastName = binding.etLname.getText().toString().trim();
        String email = binding.etEmail.getText().toString().trim();
        String phone = binding.etPhone.getText().toString().trim();

        // Checks run in order and stop at the first failure: first name, then email, then phone.
        if (firstName.isEmpty()) {
            binding.etFname.requestFocus();
            binding.etFname.setError(getText(R.string.alert_enter_name));
        } else if (!Utils.isValidEmail(email)) {
            binding.etEmail.requestFocus();
            binding.etEmail.setError(getText(R.string.alert_enter_valid_email));
        } else if (!phone.isEmpty() && !Utils.isValidContact(phone)) {
            binding.etPhone.requestFocus();
            binding.etPhone.setError(getText(R.string.alert_enter_valid_phone));
        } else if (CheckInternetConnection.isInternetConnection(this)) {
            HashMap<String, RequestBody> params = new HashMap<>();
            params.put("api_key", RequestBody.create(MediaType.parse("multipart/form-data"), Constants.API_KEY));
            params.put("access_token", RequestBody.create(MediaType.parse("multipart/form-data"), userInfo.getAccessToken()));
            params.put("first_name", RequestBody.create(MediaType.parse("multipart/form-data"), firstName));
            // Last name is not validated, so an empty value is posted as an empty part.
            params.put("last_name", RequestBody.create(MediaType.parse("multipart/form-data"), lastName));
            params.put("email", RequestBody.create(MediaType.parse("multipart/form-data"), email));
            params.put("phone", RequestBody.create(MediaType.parse("multipart/form-data"), phone));
            presenter.updateProfile(this, params);
        } else {
            DialogClasses.showDialogInternetAlert(this);
        }
    }

    @Override
    public void onSuccess(ResponseLoginRegister response) {
        if (response == null)
            return;
        // The message is shown on both success and failure. On failure the user's edits remain in
        // the fields.
        Utils.showToast(this, response.getMessage());
        if (response.isStatus()) {
            // The returned user replaces both the field and the stored copy, so later updates from
            // this screen send its access token.
            userInfo = response.getUserInfo();
            SessionStorage.saveUserDetail(this, userInfo);
            showUser();
        }
    }
}
