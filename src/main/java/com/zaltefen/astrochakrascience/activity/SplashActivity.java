package com.zaltefen.astrochakrascience.activity;

import android.content.Intent;
import android.os.Bundle;

import com.zaltefen.astrochakrascience.activity.expert.ExpertActivity;
import com.zaltefen.astrochakrascience.models.UserInfoModel;
import com.zaltefen.astrochakrascience.utils.SessionStorage;

/**
 * The launcher: signs in to Firebase anonymously, then sends a guest or user to MainActivity and
 * an agent to ExpertActivity, handing on the extras it was opened with.
 */
public class SplashActivity extends BaseActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        firebaseSignInAnonymously();

        UserInfoModel userInfo = SessionStorage.getUserDetail(this);
        Intent intent = new Intent(this, userInfo != null && userInfo.isAgent() ? ExpertActivity.class : MainActivity.class);
        if (getIntent().getExtras() != null)
            intent.putExtras(getIntent().getExtras());
        startActivity(intent);
        finish();
    }
}
