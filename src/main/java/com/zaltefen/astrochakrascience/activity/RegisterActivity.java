/*
 * Validates a sign-up form and, when online, posts it through the same LoginSignupPresenter as
 * login, adding a fixed role_id and device fields. LoginSignupListener.onSuccess receives the
 * answer. The login link only finishes this screen, returning to whatever started it. On a true
 * status the new user is saved, and MainActivity opens with from_register set in a fresh task that
 * replaces every screen below.
 */
package com.zaltefen.astrochakrascience.activity;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;

import androidx.databinding.DataBindingUtil;

import com.zaltefen.astrochakrascience.R;
import com.zaltefen.astrochakrascience.apiPersenter.LoginSignupPresenter;
import com.zaltefen.astrochakrascience.databinding.ActivityRegisterBinding;
import com.zaltefen.astrochakrascience.listener.LoginSignupListener;
import com.zaltefen.astrochakrascience.models.ResponseLoginRegister;
import com.zaltefen.astrochakrascience.utils.CheckInternetConnection;
import com.zaltefen.astrochakrascience.utils.Constants;
import com.zaltefen.astrochakrascience.utils.DialogClasses;
import com.zaltefen.astrochakrascience.utils.SessionStorage;
import com.zaltefen.astrochakrascience.utils.Utils;

import java.util.HashMap;

import okhttp3.MediaType;
import okhttp3.RequestBody;

/**
 * Signs up a user; the new user is saved and goes on to MainActivity as after a login.
 */
public class RegisterActivity extends BaseActivity implements View.OnClickListener, LoginSignupListener {
    private ActivityRegisterBinding binding;
    private LoginSignupPresenter presenter;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        binding = DataBindingUtil.setContentView(this, R.layout.activity_register);
        setSupportActionBar(binding.toolbar);
        presenter = new LoginSignupPresenter();
        presenter.setView(this);

        binding.btnRegister.setOnClickListener(this);
        binding.txtLogin.setOnClickListener(this);
    }

    @Override
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.btnRegister:
                register();
                break;
            case R.id.txtLogin:
                // Finishing returns to the activity underneath instead of stacking a new login
                // screen.
                finish();
                break;
        }
    }

    private void register() {
        // Every text field is trimmed except the password, whose spaces count toward its length
        // and are sent as typed.
        String firstName = binding.etFname.getText().toString().trim();
        String lastName = binding.etLname.getText().toString().trim();
        String email = binding.etEmail.getText().toString().trim();
        String phone = binding.etPhone.getText().toString().trim();
        String password = binding.etPassword.getText().toString();

        // Checks stop at the first failing field, in this order: first name, email, phone,
        // password. Unlike the profile screen, a phone number is required here.
        if (firstName.isEmpty()) {
            binding.etFname.requestFocus();
            binding.etFname.setError(getText(R.string.alert_enter_name));
        } else if (!Utils.isValidEmail(email)) {
            binding.etEmail.requestFocus();
            binding.etEmail.setError(getText(R.string.alert_enter_valid_email));
        } else if (!Utils.isValidContact(phone)) {
            binding.etPhone.requestFocus();
            binding.etPhone.setError(getText(R.string.alert_enter_valid_phone));
        } else if (password.length() < 6) {
            binding.etPassword.requestFocus();
            binding.etPassword.setError(getText(R.string.alert_password_min_length));
        } else if (CheckInternetConnection.isInternetConnection(this)) {
            HashMap<String, RequestBody> params = new HashMap<>();
            params.put("api_key", RequestBody.create(MediaType.parse("multipart/form-data"), Constants.API_KEY));
            params.put("login_type", RequestBody.create(MediaType.parse("multipart/form-data"), Constants.LOGIN_TYPE_NORMAL));
            // role_id is always Constants.ROLE_ID_USER; the form offers no choice of role.
            params.put("role_id", RequestBody.create(MediaType.parse("multipart/form-data"), Constants.ROLE_ID_USER));
            params.put("first_name", RequestBody.create(MediaType.parse("multipart/form-data"), firstName));
            // Last name is not checked and may be sent as an empty part.
            params.put("last_name", RequestBody.create(MediaType.parse("multipart/form-data"), lastName));
            params.put("email", RequestBody.create(MediaType.parse("multipart/form-data"), email));
            params.put("phone", RequestBody.create(MediaType.parse("multipart/form-data"), phone));
            params.put("password", RequestBody.create(MediaType.parse("multipart/form-data"), password));
            params.put("device_id", RequestBody.create(MediaType.parse("multipart/form-data"), Utils.getAndroidId(this)));
            params.put("device_type", RequestBody.create(MediaType.parse("multipart/form-data"), Constants.DEVICE_TYPE));
            // device_token comes from the fcm_token entry in SessionStorage, the same source login
            // uses.
            params.put("device_token", RequestBody.create(MediaType.parse("multipart/form-data"), new SessionStorage(this).getStringStorage("fcm_token")));
            presenter.signup(this, params);
        } else {
            DialogClasses.showDialogInternetAlert(this);
        }
    }

    @Override
    public void onSuccess(ResponseLoginRegister response) {
        if (response == null)
            return;
        // A false status shows the server's message and keeps the form filled.
        if (!response.isStatus()) {
            Utils.showToast(this, response.getMessage());
            return;
        }
        // Saved before the switch, so the session user exists when MainActivity starts.
        SessionStorage.saveUserDetail(this, response.getUserInfo());
        // Unlike login, every new account goes to MainActivity, and the extra tells it the user
        // arrived from sign-up.
        Intent intent = new Intent(this, MainActivity.class).putExtra("from_register", true);
        // CLEAR_TASK with NEW_TASK empties the task, and finishAffinity then closes this screen
        // and the login screen below it.
        intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP | Intent.FLAG_ACTIVITY_CLEAR_TASK | Intent.FLAG_ACTIVITY_NEW_TASK);
        startActivity(intent);
        finishAffinity();
    }
}
