/*
 * Shared base for the app's screens: it turns failed Retrofit responses into either an
 * account-deactivated dialog or an error alert, and shows and hides the progress dialog through
 * Utils. It also offers logout, contact, rating, sharing and battery-optimisation helpers. Logout
 * paths share one sequence: Firebase anonymous sign-out, clearing SessionStorage, then starting
 * LoginActivity and finishing the activity stack. The status and device-token helpers build
 * multipart form parts from the stored UserInfoModel and hand them to DeviceTokenUpdatePresenter,
 * doing nothing when the user is null or the device is offline. Dialogs colour their positive
 * button once shown, because the button exists only after show.
 */
package com.zaltefen.astrochakrascience.activity;

import android.app.Activity;
import android.content.ActivityNotFoundException;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.content.pm.ResolveInfo;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.os.PowerManager;
import android.provider.Settings;
import android.widget.Button;
import android.widget.Toast;

import androidx.annotation.NonNull;
import androidx.appcompat.app.AlertDialog;
import androidx.appcompat.app.AppCompatActivity;

import com.zaltefen.astrochakrascience.R;
import com.zaltefen.astrochakrascience.apiPersenter.DeviceTokenUpdatePresenter;
import com.zaltefen.astrochakrascience.models.UserInfoModel;
import com.zaltefen.astrochakrascience.utils.CheckInternetConnection;
import com.zaltefen.astrochakrascience.utils.Constants;
import com.zaltefen.astrochakrascience.utils.Logger;
import com.zaltefen.astrochakrascience.utils.SessionStorage;
import com.zaltefen.astrochakrascience.utils.Utils;
import com.google.android.gms.tasks.OnCompleteListener;
import com.google.android.gms.tasks.Task;
import com.google.firebase.auth.ActionCodeSettings;
import com.google.firebase.auth.AuthResult;
import com.google.firebase.auth.FirebaseAuth;
import com.google.firebase.auth.FirebaseUser;

import java.util.HashMap;
import java.util.List;

import okhttp3.MediaType;
import okhttp3.RequestBody;

import org.json.JSONObject;

import retrofit2.Response;

public abstract class BaseActivity extends AppCompatActivity {
    public final int RC_SIGN_IN = 2000;

    /**
     * Static so it can be called with any context; both dialogLogout and UserLogoutDeleteAccount
     * call it before going to LoginActivity.
     */
    public static void clearCache(Context context) {
        SessionStorage.clearAll(context);
    }

    @Override
    public void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
    }

    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }

    protected void onStart() {
        super.onStart();
    }

    protected void onStop() {
        super.onStop();
    }

    /**
     * Returns false only when the response has no error body, so callers can fall back to their
     * own handling. With an error body it always handles the error itself and returns true, even
     * when the body is not JSON. The message is taken from "error", else "message". Example: code
     * 400 with {"message":"Invalid token"} gives onError("Invalid token"); code 401 with
     * {"error":"Blocked"}, or any code with {"active":false,...}, opens the deactivation dialog.
     */
    public boolean handleError(Response response) {
        if (response.errorBody() != null) {
            try {
                // An OkHttp response body can be read only once, so it is read here a single time
                // and the string is reused.
                String errorData = response.errorBody().string();
                JSONObject errorObj = new JSONObject(errorData);
                String error = "";
                if (errorObj.has("error")) {
                    error = errorObj.optString("error");
                } else {
                    error = errorObj.optString("message");
                }
                // A 401 counts as deactivation only when the body has an "error" key; a 401
                // carrying just "message" goes to onError instead.
                if ((response.code() == 401 && errorObj.has("error")) || (errorObj.has("active") && !errorObj.getBoolean("active"))) {
                    dialogAccountDeactivate(error.isEmpty() ? "" : error);
                    return true;
                } else {
                    // An empty message becomes null so onErrorToast falls back to the default
                    // error text.
                    if (error.isEmpty()) {
                        onError(null);
                    } else {
                        onError(error);
                    }

                    return true;
                }
            } catch (Exception ex) {
                // A body that is not JSON, or fails to read, ends here and shows the default
                // error.
                ex.printStackTrace();
                onError(null);
                return true;
            }
        }
        return false;
    }

    public void showProgressDialog() {
        try {
            // Posted to the UI thread so this can be called from callbacks on other threads; any
            // exception is only logged.
            runOnUiThread(() -> Utils.progress_show(BaseActivity.this));
        } catch (Exception ex) {
            ex.printStackTrace();
        }
    }

    public void dismissProgressDialog() {
        try {
            // Runs on the caller's thread, unlike showProgressDialog, so callers should already be
            // on the UI thread.
            Utils.progress_dismiss(BaseActivity.this);
        } catch (Exception ex) {
            ex.printStackTrace();
        }
    }

    /**
     * The context and loadingMessage arguments are ignored; only the flag decides which dialog call is
     * made.
     */
    public void enableLoadingBar(Context context, boolean enable, String loadingMessage) {
        if (enable) {
            showProgressDialog();
        } else {
            dismissProgressDialog();
        }
    }

    /**
     * Single entry point for error display that handleError routes through; subclasses can
     * override it to present errors differently.
     */
    public void onError(String error) {
        onErrorToast(error);
    }

    public void onErrorToast(String error) {
        // Null or empty text falls back to R.string.msg_default_error, so the user never sees a
        // blank alert.
        if (error != null && !error.isEmpty()) {
            Utils.showErrorAlert(this, error);
        } else {
            Utils.showErrorAlert(this, getString(R.string.msg_default_error));
        }
    }

    /**
     * Cancelable, so back or an outside tap dismisses it without logging out; only the OK button
     * runs UserLogoutDeleteAccount.
     */
    public void dialogAccountDeactivate(String message) {
        AlertDialog.Builder alertDialogBuilder = new AlertDialog.Builder(this);
        alertDialogBuilder.setTitle(getString(R.string.text_warning));
        alertDialogBuilder.setMessage(message);
        alertDialogBuilder.setCancelable(true);
        alertDialogBuilder.setPositiveButton(getString(R.string.btn_ok),
                (dialog, id) -> {
                    dialog.cancel();
                    UserLogoutDeleteAccount();
                });

        final AlertDialog dialog = alertDialogBuilder.create();
        // getButton returns the button only once the dialog is shown, so the colour is applied in
        // the show listener.
        dialog.setOnShowListener(dialog1 -> {
            Button button = dialog.getButton(AlertDialog.BUTTON_POSITIVE);
            button.setTextColor(getResources().getColor(R.color.colorAccent));
        });
        dialog.show();
    }

    public void dialogLogout() {
        AlertDialog.Builder alertDialogBuilder = new AlertDialog.Builder(this);
        alertDialogBuilder.setTitle("Logout");
        alertDialogBuilder.setMessage("Are you sure you want to logout?");
        alertDialogBuilder.setPositiveButton("Yes",
                (dialog, which) -> {
                    // The three offline updates are issued while the stored user detail is still
                    // in place, ahead of clearCache. The two agent calls skip users who are not
                    // agents.
                    callOnlineOfflineStatusUpdateApi(SessionStorage.getUserDetail(this), "offline");
                    callOnlineOfflineCallStatusUpdateApiAgent(SessionStorage.getUserDetail(this), "offline");
                    callOnlineOfflineReportStatusUpdateApiAgent(SessionStorage.getUserDetail(this), "offline");
                    firebaseLogout();
                    clearCache(this);
                    // This start has no task flags; finishAffinity below removes this activity and
                    // those beneath it in the task, leaving the newly started LoginActivity.
                    startActivity(new Intent(this, LoginActivity.class));
                    //Finish all opened activities
                    finishAffinity();
                });
        alertDialogBuilder.setNegativeButton("No",
                (dialog, which) -> dialog.dismiss());

        alertDialogBuilder.show();
    }

    /**
     * Opens the system chooser for an email to the given addresses, subject and text; a Gmail
     * handler, when found, is set as the only target.
     */
    public void contactUsEmailIntent(Activity context, String[] email, String subject, String text) {

        final Intent emailIntent = new Intent(android.content.Intent.ACTION_SEND);
        emailIntent.putExtra(android.content.Intent.EXTRA_EMAIL, email);
        emailIntent.putExtra(android.content.Intent.EXTRA_SUBJECT, subject);
        emailIntent.putExtra(android.content.Intent.EXTRA_TEXT, text);

        emailIntent.setType("text/html");
        emailIntent.setType("message/rfc822");

        PackageManager pm = context.getPackageManager();

        List<ResolveInfo> resInfo = pm.queryIntentActivities(emailIntent, 0);
        // The loop does not stop at the first match, so if several package or activity names
        // contain "gmail" (case-insensitive), the last one in query order becomes the target. With
        // no match, the chooser lists every handler.
        if (!resInfo.isEmpty()) {
            for (int i = 0; i < resInfo.size(); i++) {
                // Prefer a Gmail handler when one is installed
                ResolveInfo ri = resInfo.get(i);
                String packageName = ri.activityInfo.packageName;
                if ((packageName.toLowerCase().contains("gmail")) || (ri.activityInfo.name.toLowerCase().contains("gmail"))) {
                    emailIntent.setPackage(ri.activityInfo.packageName);

                }
            }
        }
        context.startActivity(Intent.createChooser(emailIntent, context.getString(R.string.title_contactUs)));
    }

    /**
     * Opens the Play Store web page for this fixed package id; a device with no handler for the
     * URL gets a toast instead of a crash.
     */
    public void rateApp() {
        String appPackageName = "com.zaltefen.astrochakrascience";
        Uri uri = Uri.parse("https://play.google.com/store/apps/details?id=" + appPackageName);
        Intent goToMarket = new Intent(Intent.ACTION_VIEW, uri);
        try {
            startActivity(goToMarket);
        } catch (ActivityNotFoundException e) {
            Toast.makeText(this, " unable to find market app", Toast.LENGTH_LONG).show();
        }
    }

    public void openWebLink(String link) {
        // Null, empty or whitespace-only links are ignored and nothing is shown.
        if (link != null && !link.trim().isEmpty()) {
            Uri uri = Uri.parse(link);
            Intent browserIntent = new Intent(Intent.ACTION_VIEW, uri);
            try {
                startActivity(browserIntent);
            } catch (ActivityNotFoundException e) {
                Toast.makeText(this, " unable to find market app", Toast.LENGTH_LONG).show();
            }
        }
    }

    public void shareApp() {
        try {
            final Intent shareIntent = new Intent(android.content.Intent.ACTION_SEND);
            shareIntent.setType("text/plain");
            shareIntent.putExtra(android.content.Intent.EXTRA_SUBJECT, getString(R.string.app_name));
            // The store link is appended directly after the share_app_msg text, so that string
            // must supply any separating space.
            shareIntent.putExtra(android.content.Intent.EXTRA_TEXT, getString(R.string.share_app_msg) + "https://play.google.com/store/apps/details?id=com.zaltefen.astrochakrascience\n\n");
            this.startActivity(Intent.createChooser(shareIntent, "choose one"));
        } catch (Exception ex) {

        }
    }

    /**
     * Used after account deactivation; unlike dialogLogout, it sends no offline status updates
     * before clearing the session.
     */
    public void UserLogoutDeleteAccount() {
        firebaseLogout();
        clearCache(this);

        redirectLogin();
    }

    void redirectLogin() {
        Intent intent = new Intent(getApplicationContext(), LoginActivity.class);
        // CLEAR_TASK together with NEW_TASK makes LoginActivity the root of a fresh task, and
        // finishAffinity also finishes this activity, so back cannot return to the logged-in
        // screens.
        intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP | Intent.FLAG_ACTIVITY_CLEAR_TASK | Intent.FLAG_ACTIVITY_NEW_TASK);
        startActivity(intent);
        finishAffinity();
    }

    /**
     * Only anonymous Firebase users are signed out; a non-anonymous session is left signed in.
     */
    public void firebaseLogout() {
        FirebaseAuth mAuth = FirebaseAuth.getInstance();
        FirebaseUser currentUser = mAuth.getCurrentUser();
        if (currentUser != null && currentUser.isAnonymous()) {
            mAuth.signOut();
        }
    }

    /**
     * Any existing anonymous session is ended first, so each call signs in as a new anonymous
     * user. The outcome is only logged; callers get no callback and cannot assume a signed-in user
     * right after this returns.
     */
    public void firebaseSignInAnonymously() {
        firebaseLogout();
        ActionCodeSettings actionCodeSettings =
                ActionCodeSettings.newBuilder()
                        // URL you want to redirect back to. The domain (www.example.com) for this
                        // URL must be in the authorized domains list in the Firebase Console.
                        .setUrl("https://talk.example/")
                        // This must be true
                        .setHandleCodeInApp(true)
                        .setIOSBundleId("com.zaltefen.astrochakrascience")
                        .setAndroidPackageName(
                                "com.zaltefen.astrochakrascience",
                                true, /* installIfNotAvailable */
                                "19"    /* minimumVersion */)
                        .build();
        final FirebaseAuth mAuth = FirebaseAuth.getInstance();
        // Passing this activity scopes the listener to it, so the listener is removed when the
        // activity stops and may never run.
        mAuth.signInAnonymously()
                .addOnCompleteListener(this, new OnCompleteListener<AuthResult>() {
                    @Override
                    public void onComplete(@NonNull Task<AuthResult> task) {
                        if (task.isSuccessful()) {
                            Logger.d("LoginFirebase", "signInAnonymously:success");
                        } else {
                            Logger.w("LoginFirebase", "signInAnonymously:failure", task.getException());
                        }
                    }
                });
    }

    /**
     * Registers this device's FCM token, read from the "fcm_token" storage key, together with the
     * Android id and device type. Does nothing when the user is null or there is no connection.
     */
    public void callDeviceTokenUpdateApi(UserInfoModel userInfoModel) {
        if (userInfoModel != null && CheckInternetConnection.isInternetConnection(this)) {
            SessionStorage sessionStorage = new SessionStorage(BaseActivity.this);
            String fcmToken = sessionStorage.getStringStorage("fcm_token");

            HashMap<String, RequestBody> params = new HashMap<>();
            // Each value is sent as its own multipart/form-data part, keyed by field name.
            params.put("api_key", RequestBody.create(MediaType.parse("multipart/form-data"), Constants.API_KEY));
            params.put("access_token", RequestBody.create(MediaType.parse("multipart/form-data"), userInfoModel.getAccessToken()));
            params.put("device_id", RequestBody.create(MediaType.parse("multipart/form-data"), Utils.getAndroidId(BaseActivity.this)));
            params.put("device_type", RequestBody.create(MediaType.parse("multipart/form-data"), Constants.DEVICE_TYPE));
            params.put("device_token", RequestBody.create(MediaType.parse("multipart/form-data"), fcmToken));

            DeviceTokenUpdatePresenter deviceTokenUpdatePresenter = new DeviceTokenUpdatePresenter();
            deviceTokenUpdatePresenter.device_token_update(this, params);
        }
    }

    /**
     * Sends the given status, for example "offline" from dialogLogout, as online_status for any
     * logged-in user.
     */
    public void callOnlineOfflineStatusUpdateApi(UserInfoModel userInfoModel, String status) {
        if (userInfoModel != null && CheckInternetConnection.isInternetConnection(this)) {
            HashMap<String, RequestBody> params = new HashMap<>();
            params.put("api_key", RequestBody.create(MediaType.parse("multipart/form-data"), Constants.API_KEY));
            params.put("access_token", RequestBody.create(MediaType.parse("multipart/form-data"), userInfoModel.getAccessToken()));
            params.put("user_id", RequestBody.create(MediaType.parse("multipart/form-data"), userInfoModel.getId()));
            params.put("online_status", RequestBody.create(MediaType.parse("multipart/form-data"), status));

            DeviceTokenUpdatePresenter deviceTokenUpdatePresenter = new DeviceTokenUpdatePresenter();
            deviceTokenUpdatePresenter.update_online_status(this, false, params);
        }
    }

    /**
     * Agent-only variant: users who are not agents are skipped, and the status is sent as
     * call_online_status.
     */
    private void callOnlineOfflineCallStatusUpdateApiAgent(UserInfoModel userModel, String status) {
        if (userModel != null && userModel.isAgent() && CheckInternetConnection.isInternetConnection(this)) {
            HashMap<String, RequestBody> params = new HashMap<>();
            params.put("api_key", RequestBody.create(MediaType.parse("multipart/form-data"), Constants.API_KEY));
            params.put("access_token", RequestBody.create(MediaType.parse("multipart/form-data"), userModel.getAccessToken()));
            params.put("user_id", RequestBody.create(MediaType.parse("multipart/form-data"), userModel.getId()));
            params.put("call_online_status", RequestBody.create(MediaType.parse("multipart/form-data"), status));

            DeviceTokenUpdatePresenter deviceTokenUpdatePresenter = new DeviceTokenUpdatePresenter();
            deviceTokenUpdatePresenter.update_call_online_status(this, false, params);
        }
    }

    /**
     * Same as the call variant, but the status is sent as report_online_status.
     */
    private void callOnlineOfflineReportStatusUpdateApiAgent(UserInfoModel userModel, String status) {
        if (userModel != null && userModel.isAgent() && CheckInternetConnection.isInternetConnection(this)) {
            HashMap<String, RequestBody> params = new HashMap<>();
            params.put("api_key", RequestBody.create(MediaType.parse("multipart/form-data"), Constants.API_KEY));
            params.put("access_token", RequestBody.create(MediaType.parse("multipart/form-data"), userModel.getAccessToken()));
            params.put("user_id", RequestBody.create(MediaType.parse("multipart/form-data"), userModel.getId()));
            params.put("report_online_status", RequestBody.create(MediaType.parse("multipart/form-data"), status));

            DeviceTokenUpdatePresenter deviceTokenUpdatePresenter = new DeviceTokenUpdatePresenter();
            deviceTokenUpdatePresenter.update_report_online_status(this, false, params);
        }
    }

//------------------------------Battery Optimization---------------------------------------------//

    public boolean checkIfBatteryOptimizationIgnored() {
        // Battery optimisation exists only from API 23 (M), so older devices report the app as
        // already exempt.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
            String packageName = getPackageName();
            PowerManager pm = (PowerManager) getSystemService(Context.POWER_SERVICE);
            return pm.isIgnoringBatteryOptimizations(packageName);
        } else
            return true;
    }

    public void requestBatteryOptimisationPermission() {
        Intent intent = new Intent();
        String packageName = getPackageName();
        PowerManager pm = (PowerManager) getSystemService(Context.POWER_SERVICE);
        // On API 23+ the settings screen is opened with request code 4113; if the app is already
        // exempt, nothing is started.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
            if (pm != null && !pm.isIgnoringBatteryOptimizations(packageName)) {
                intent.setAction(Settings.ACTION_IGNORE_BATTERY_OPTIMIZATION_SETTINGS);
                // ACTION_IGNORE_BATTERY_OPTIMIZATION_SETTINGS opens the general list screen, where
                // the user must find the app. The result returns to onActivityResult with request
                // code 4113.
                startActivityForResult(intent, 4113);
            }
        }
    }

    /**
     * Neither back nor an outside tap closes it, so the only way out is Allow, which opens the
     * system settings screen.
     */
    public void alertBatteryOptimisation() {
        AlertDialog.Builder alertDialogBuilder = new AlertDialog.Builder(this);
        alertDialogBuilder.setTitle(getString(R.string.battery_optimization));
        // The message is in_order_to_use_app, the app name and after_click_button, joined with
        // single spaces.
        alertDialogBuilder.setMessage(getResources().getString(R.string.in_order_to_use_app) + " " + getResources().getString(R.string.app_name) + " " + getResources().getString(R.string.after_click_button));
        alertDialogBuilder.setPositiveButton(getString(R.string.btn_allow),
                (dialog, id) -> {
                    dialog.cancel();
                    requestBatteryOptimisationPermission();
                });

        final AlertDialog dialog = alertDialogBuilder.create();
        dialog.setOnShowListener(dialog1 -> {
            Button button = dialog.getButton(AlertDialog.BUTTON_POSITIVE);
            button.setTextColor(getResources().getColor(R.color.colorAccent));
        });
        dialog.setCancelable(false);
        dialog.setCanceledOnTouchOutside(false);
        dialog.show();
    }

    /**
     * Plain acknowledgement; OK just closes it and, unlike alertBatteryOptimisation, it stays
     * cancelable.
     */
    public void alertBatteryOptimisationDone() {
        AlertDialog.Builder alertDialogBuilder = new AlertDialog.Builder(this);
        alertDialogBuilder.setTitle(getString(R.string.thank_you));
        alertDialogBuilder.setMessage(getResources().getString(R.string.you_granted_needed_permission));
        alertDialogBuilder.setPositiveButton(getString(R.string.btn_ok),
                (dialog, id) -> dialog.cancel());

        final AlertDialog dialog = alertDialogBuilder.create();
        dialog.setOnShowListener(dialog1 -> {
            Button button = dialog.getButton(AlertDialog.BUTTON_POSITIVE);
            button.setTextColor(getResources().getColor(R.color.colorAccent));
        });
        dialog.show();

    }
}
