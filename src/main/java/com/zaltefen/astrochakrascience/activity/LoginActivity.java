/*
 * Checks an identifier and password and, when online, posts a login with device details through
 * LoginSignupPresenter, which answers via onSuccess. The same click handler also opens the
 * register and forgot-password screens. On a true status the returned user is saved to
 * SessionStorage before the next screen starts. The flags and finishAffinity leave that screen as
 * the only one in a new task, so Back cannot return here.
 */
package com.zaltefen.astrochakrascience.activity;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;

import androidx.databinding.DataBindingUtil;

import com.zaltefen.astrochakrascience.R;
import com.zaltefen.astrochakrascience.activity.expert.ExpertActivity;
import com.zaltefen.astrochakrascience.apiPersenter.LoginSignupPresenter;
import com.zaltefen.astrochakrascience.databinding.ActivityLoginBinding;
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
 * Logs in with email or phone and password; a user goes on to MainActivity, an agent to
 * ExpertActivity.
 */
public class LoginActivity extends BaseActivity implements View.OnClickListener, LoginSignupListener {
    private ActivityLoginBinding binding;
    private LoginSignupPresenter presenter;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        binding = DataBindingUtil.setContentView(this, R.layout.activity_login);
        setSupportActionBar(binding.toolbar);
        presenter = new LoginSignupPresenter();
        presenter.setView(this);

        binding.btnLogin.setOnClickListener(this);
        binding.txtRegister.setOnClickListener(this);
        binding.txtForgotPassword.setOnClickListener(this);
    }

    @Override
    public void onClick(View view) {
        // One listener serves three views, which are told apart by id.
        switch (view.getId()) {
            case R.id.btnLogin:
                login();
                break;
            case R.id.txtRegister:
                startActivity(new Intent(this, RegisterActivity.class));
                break;
            case R.id.txtForgotPassword:
                startActivity(new Intent(this, ForgotPasswordActivity.class));
                break;
        }
    }

    private void login() {
        // The identifier is trimmed but the password is not, so spaces around a password are sent
        // as typed.
        String email = binding.etEmail.getText().toString().trim();
        String password = binding.etPassword.getText().toString();

        // Only emptiness is checked, because the field accepts an email or a phone number; no
        // format check is made.
        if (email.isEmpty()) {
            binding.etEmail.requestFocus();
            binding.etEmail.setError(getText(R.string.alert_enter_email_or_phone));
        } else if (password.isEmpty()) {
            binding.etPassword.requestFocus();
            binding.etPassword.setError(getText(R.string.alert_enter_password));
        } else if (CheckInternetConnection.isInternetConnection(this)) {
            HashMap<String, RequestBody> params = new HashMap<>();
            params.put("api_key", RequestBody.create(MediaType.parse("multipart/form-data"), Constants.API_KEY));
            // Besides the credentials, the map carries login_type and three device fields.
            // device_id comes from Utils.getAndroidId, and device_token is read from the fcm_token
            // entry in SessionStorage.
            params.put("login_type", RequestBody.create(MediaType.parse("multipart/form-data"), Constants.LOGIN_TYPE_NORMAL));
            params.put("email", RequestBody.create(MediaType.parse("multipart/form-data"), email));
            params.put("password", RequestBody.create(MediaType.parse("multipart/form-data"), password));
            params.put("device_id", RequestBody.create(MediaType.parse("multipart/form-data"), Utils.getAndroidId(this)));
            params.put("device_type", RequestBody.create(MediaType.parse("multipart/form-data"), Constants.DEVICE_TYPE));
            params.put("device_token", RequestBody.create(MediaType.parse("multipart/form-data"), new SessionStorage(this).getStringStorage("fcm_token")));
            presenter.login(this, params);
        } else {
            DialogClasses.showDialogInternetAlert(this);
        }
    }

    @Override
    public void onSuccess(ResponseLoginRegister response) {
        if (response == null)
            return;
        // A false status only shows the server's message, and the screen stays with its input
        // kept.
        if (!response.isStatus()) {
            Utils.showToast(this, response.getMessage());
            return;
        }
        // Saved first, so the session user is in place before the next screen is started.
        SessionStorage.saveUserDetail(this, response.getUserInfo());
        // An agent's home is ExpertActivity, everyone else's MainActivity.
        Intent intent = response.getUserInfo().isAgent()
                ? new Intent(this, ExpertActivity.class)
                : new Intent(this, MainActivity.class).putExtra("from_login", true);
        // CLEAR_TASK with NEW_TASK empties the task before the next screen starts. finishAffinity
        // then finishes this activity and any below it with the same affinity.
        intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP | Intent.FLAG_ACTIVITY_CLEAR_TASK | Intent.FLAG_ACTIVITY_NEW_TASK);
        startActivity(intent);
        finishAffinity();
    }
}
