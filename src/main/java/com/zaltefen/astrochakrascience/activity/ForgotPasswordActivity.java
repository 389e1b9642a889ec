/*
 * Validates a single email field and, when online, posts it with api_key through
 * ForgotPasswordPresenter, which answers via onSuccess because this activity is its listener. No
 * session user is read and no access_token is sent. The server's message is shown as a toast, and
 * the screen closes only on a true status.
 */
package com.zaltefen.astrochakrascience.activity;

import android.os.Bundle;
import android.view.View;

import androidx.databinding.DataBindingUtil;

import com.zaltefen.astrochakrascience.R;
import com.zaltefen.astrochakrascience.apiPersenter.ForgotPasswordPresenter;
import com.zaltefen.astrochakrascience.databinding.ActivityForgotPasswordBinding;
import com.zaltefen.astrochakrascience.listener.ForgotPasswordListener;
import com.zaltefen.astrochakrascience.models.DefaultResponseModel;
import com.zaltefen.astrochakrascience.utils.CheckInternetConnection;
import com.zaltefen.astrochakrascience.utils.Constants;
import com.zaltefen.astrochakrascience.utils.DialogClasses;
import com.zaltefen.astrochakrascience.utils.Utils;

import java.util.HashMap;

import okhttp3.MediaType;
import okhttp3.RequestBody;

/**
 * Asks the server to send a password reset for an email and shows its answer.
 */
public class ForgotPasswordActivity extends BaseActivity implements View.OnClickListener, ForgotPasswordListener {
    private ActivityForgotPasswordBinding binding;
    private ForgotPasswordPresenter presenter;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        binding = DataBindingUtil.setContentView(this, R.layout.activity_forgot_password);
        setSupportActionBar(binding.toolbar);
        presenter = new ForgotPasswordPresenter();
        presenter.setView(this);

        binding.btnSubmit.setOnClickListener(this);
    }

    @Override
    public void onClick(View view) {
        // Trimmed first, so surrounding spaces neither fail the email check nor reach the server.
        String email = binding.etEmail.getText().toString().trim();

        // An invalid email stops here with an error on the field. Connectivity is checked only
        // once the email passes.
        if (!Utils.isValidEmail(email)) {
            binding.etEmail.requestFocus();
            binding.etEmail.setError(getText(R.string.alert_enter_valid_email));
        } else if (CheckInternetConnection.isInternetConnection(this)) {
            HashMap<String, RequestBody> params = new HashMap<>();
            params.put("api_key", RequestBody.create(MediaType.parse("multipart/form-data"), Constants.API_KEY));
            params.put("email", RequestBody.create(MediaType.parse("multipart/form-data"), email));
            presenter.forgotPassword(this, params);
        } else {
            DialogClasses.showDialogInternetAlert(this);
        }
    }

    @Override
    public void onSuccess(DefaultResponseModel response) {
        // A null answer is dropped without any message, and the screen stays open.
        if (response == null)
            return;
        Utils.showToast(this, response.getMessage());
        if (response.isStatus())
            finish();
    }
}
