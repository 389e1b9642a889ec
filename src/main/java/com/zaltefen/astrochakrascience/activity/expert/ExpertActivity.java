/*
 * Runs the home screen for an expert account. It shows a navigation drawer, three history tabs,
 * and up to three buttons that switch the expert's chat, call and report availability on the
 * server. onCreate reads the cached user from SessionStorage, wires the presenters, broadcast
 * receiver and foreground listener, then draws the UI from that cached copy before any network
 * reply arrives. A status button sends the opposite of the cached status through
 * DeviceTokenUpdatePresenter. The matching onSuccess callback then flips the cached field, saves
 * it and redraws the buttons. onStart refreshes the whole profile from the server and redraws the
 * header and buttons the same way.
 */
package com.zaltefen.astrochakrascience.activity.expert;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.IntentSender;
import android.os.Bundle;
import android.view.MenuItem;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.appcompat.app.ActionBar;
import androidx.appcompat.app.ActionBarDrawerToggle;
import androidx.core.content.ContextCompat;
import androidx.core.view.GravityCompat;
import androidx.databinding.DataBindingUtil;

import com.zaltefen.astrochakrascience.R;
import com.zaltefen.astrochakrascience.activity.AstroChatRequestNotificationActivity;
import com.zaltefen.astrochakrascience.activity.BaseActivity;
import com.zaltefen.astrochakrascience.activity.MainActivity;
import com.zaltefen.astrochakrascience.activity.ChangePasswordActivity;
import com.zaltefen.astrochakrascience.activity.ContactUsActivity;
import com.zaltefen.astrochakrascience.activity.Foreground;
import com.zaltefen.astrochakrascience.activity.MyProfileActivity;
import com.zaltefen.astrochakrascience.activity.WebViewActivity;
import com.zaltefen.astrochakrascience.activity.notification.NotificationsActivity;
import com.zaltefen.astrochakrascience.activity.orderHistory.call.CallHistoryFragment;
import com.zaltefen.astrochakrascience.activity.orderHistory.chat.ChatListFragment;
import com.zaltefen.astrochakrascience.activity.orderHistory.manualReport.ManualReportHistoryFragment;
import com.zaltefen.astrochakrascience.apiPersenter.DeviceTokenUpdatePresenter;
import com.zaltefen.astrochakrascience.apiPersenter.ProfileDetailPresenter;
import com.zaltefen.astrochakrascience.databinding.ActivityExpertBinding;
import com.zaltefen.astrochakrascience.databinding.NavHeaderExpertBinding;
import com.zaltefen.astrochakrascience.enums.ServiceType;
import com.zaltefen.astrochakrascience.listener.ProfileDetailListener;
import com.zaltefen.astrochakrascience.listener.TokenAndUserStatusListener;
import com.zaltefen.astrochakrascience.models.ChatSessionHistoryModel;
import com.zaltefen.astrochakrascience.models.DefaultResponseModel;
import com.zaltefen.astrochakrascience.models.ResponseLoginRegister;
import com.zaltefen.astrochakrascience.models.UserInfoModel;
import com.zaltefen.astrochakrascience.services.PlayChatRequestSoundService;
import com.zaltefen.astrochakrascience.utils.CheckInternetConnection;
import com.zaltefen.astrochakrascience.utils.Constants;
import com.zaltefen.astrochakrascience.utils.DialogClasses;
import com.zaltefen.astrochakrascience.utils.Logger;
import com.zaltefen.astrochakrascience.utils.SessionStorage;
import com.zaltefen.astrochakrascience.utils.Utils;
import com.bumptech.glide.Glide;
import com.google.android.material.navigation.NavigationView;
import com.google.android.material.tabs.TabLayout;
import com.google.android.play.core.appupdate.AppUpdateInfo;
import com.google.android.play.core.appupdate.AppUpdateManager;
import com.google.android.play.core.appupdate.AppUpdateManagerFactory;
import com.google.android.play.core.install.model.AppUpdateType;
import com.google.android.play.core.install.model.UpdateAvailability;
import com.google.android.play.core.tasks.Task;

import java.util.HashMap;

import okhttp3.MediaType;
import okhttp3.RequestBody;

/**
 * Serves as the view for both presenters, so their replies come back through the listener
 * callbacks implemented at the bottom of the class.
 */
public class ExpertActivity extends BaseActivity implements View.OnClickListener, NavigationView.OnNavigationItemSelectedListener, TokenAndUserStatusListener, ProfileDetailListener {

    private final String TAG = "ExpertActivity";
    /**
     * Set to true in onCreate, in onResume and whenever the app returns to the foreground, and set
     * back to false only in onDestroy. Being public and static, it can be read without an instance
     * of this screen.
     */
    public static boolean isActive = false;
    private ActivityExpertBinding binding;
    private NavHeaderExpertBinding headerBinding;
    /**
     * Created in onCreate, synced in onPostCreate and consulted first in onOptionsItemSelected, so
     * it must exist before either of those runs.
     */
    private ActionBarDrawerToggle toggle;
    /**
     * The cached account that every status button and API call reads. The profile callback
     * replaces it as a whole, and the status callbacks change its fields in place.
     */
    private UserInfoModel userInfo;
    private DeviceTokenUpdatePresenter deviceTokenUpdatePresenter;
    private ProfileDetailPresenter profileDetailPresenter;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The binding must exist before anything else here, because every later step reads views
        // from it.
        binding = DataBindingUtil.setContentView(this, R.layout.activity_expert);
        setSupportActionBar(binding.toolbar);

        // Several later steps dereference this without a null check, such as
        // setGoOnlineOfflineBtnView and the tab and button setup. A user must therefore already be
        // saved before this screen starts.
        userInfo = SessionStorage.getUserDetail(this);
        isActive = true;

        // Both registrations are undone in onDestroy. The receiver sits on the application context
        // and is not exported, so it only hears "notification" broadcasts sent from inside this
        // app.
        Foreground.get(this).addListener(myListener);
        ContextCompat.registerReceiver(getApplicationContext(), mMessageReceiver, new IntentFilter("notification"), ContextCompat.RECEIVER_NOT_EXPORTED);
        deviceTokenUpdatePresenter = new DeviceTokenUpdatePresenter();
        deviceTokenUpdatePresenter.setView(this);
        profileDetailPresenter = new ProfileDetailPresenter();
        profileDetailPresenter.setView(this);

        // Links the drawer to the toolbar's hamburger icon. The drawer listener lets the icon
        // follow the drawer as it slides.
        toggle = new ActionBarDrawerToggle(this, binding.drawerLayout, binding.toolbar, R.string.navigation_drawer_open, R.string.navigation_drawer_close);
        binding.drawerLayout.addDrawerListener(toggle);

        ActionBar actionBar = getSupportActionBar();
        if (actionBar != null) {
            actionBar.setDisplayHomeAsUpEnabled(true);
            actionBar.setHomeButtonEnabled(true);
        }

        binding.navView.setNavigationItemSelectedListener(this);
        binding.btnGoOnlineOffline.setOnClickListener(this);
        binding.btnGoOnlineOfflineCall.setOnClickListener(this);
        binding.btnGoOnlineOfflineReport.setOnClickListener(this);
        // The drawer header is the nav view's first header view. It is bound separately because it
        // is not part of the activity layout binding.
        headerBinding = NavHeaderExpertBinding.bind(binding.navView.getHeaderView(0));
        // The user is logged in on this screen, so the login prompt in the header is hidden and
        // the profile photo is shown.
        headerBinding.txtLogin.setVisibility(View.GONE);
        headerBinding.imgProfile.setVisibility(View.VISIBLE);
        initTabs();
        headerBinding.imgProfile.setOnClickListener(this);
        headerBinding.txtUserName.setOnClickListener(this);
        headerBinding.txtEmail.setOnClickListener(this);
        // The header and buttons are drawn from cached data first. The fresh profile requested in
        // onStart redraws them later.
        setNavHeaderInfo();
        setGoOnlineOfflineBtnView();
        // The token update, the pending chat check and the update check each start their own work,
        // and none of them waits for the others.
        callDeviceTokenUpdateApi(userInfo);
        handelIfAnyChatRequest();
        callInAppUpdate();
    }

    /**
     * A chat request still counts as pending only while the request sound service runs and stored
     * request data exists. In that case the popup opens; otherwise the user is asked to exempt the
     * app from battery optimisation if it is not yet exempt.
     */
    private void handelIfAnyChatRequest() {
        ChatSessionHistoryModel chatSessionData = SessionStorage.getLastChatRequestData(this);
        String message = SessionStorage.getLastChatRequestMessage(this);

        if (Utils.isMyServiceRunning(PlayChatRequestSoundService.class, this) && chatSessionData != null) {
            Intent callPopupIntent = new Intent(this, AstroChatRequestNotificationActivity.class);
            // CLEAR_TASK with NEW_TASK clears the existing task before the popup starts.
            // NO_HISTORY keeps the popup out of the back stack once the user leaves it.
            callPopupIntent.setFlags(Intent.FLAG_ACTIVITY_NO_HISTORY
                    | Intent.FLAG_ACTIVITY_CLEAR_TASK
                    | Intent.FLAG_ACTIVITY_NEW_TASK);
            callPopupIntent.putExtra("chatSessionData", chatSessionData);
            // The stored message goes to the popup as it is, even when it is null.
            callPopupIntent.putExtra("message", message);
            startActivity(callPopupIntent);
        } else {
            if (!checkIfBatteryOptimizationIgnored()) {
                alertBatteryOptimisation();
            }
        }
    }

    private void initTabs() {
        binding.tabs.setTabGravity(TabLayout.GRAVITY_FILL);
        // Tab order matters: index 0 is chat, 1 is call and 2 is report. The drawer's earning item
        // jumps straight to index 1.
        final PagerAdapter adapter = new PagerAdapter(getSupportFragmentManager());
        adapter.addFrag(new ChatListFragment(), "Chat History");
        adapter.addFrag(new CallHistoryFragment(), "Call History");
        adapter.addFrag(new ManualReportHistoryFragment(), "Report History");
        binding.viewPager.setAdapter(adapter);
        // Keeps the tab indicator following swipes of the pager, while setupWithViewPager makes
        // tab taps move the pager.
        binding.viewPager.addOnPageChangeListener(new TabLayout.TabLayoutOnPageChangeListener(binding.tabs));
        binding.tabs.setupWithViewPager(binding.viewPager);

        // Every callback is empty, so this listener has no effect.
        binding.tabs.addOnTabSelectedListener(new TabLayout.OnTabSelectedListener() {
            @Override
            public void onTabSelected(TabLayout.Tab tab) {

            }

            @Override
            public void onTabUnselected(TabLayout.Tab tab) {

            }

            @Override
            public void onTabReselected(TabLayout.Tab tab) {

            }
        });
    }

    /**
     * Visibility follows the service type: "both" shows the chat and call buttons, chat shows only
     * chat, call shows only call. Any other value leaves their visibility unchanged. For example,
     * type chat, status busy and report flag "0" give one orange chat button and nothing else.
     */
    private void setGoOnlineOfflineBtnView() {
        if (userInfo.getServiceType().equals(ServiceType.both.getValue())) {
            binding.btnGoOnlineOffline.setVisibility(View.VISIBLE);
            binding.btnGoOnlineOfflineCall.setVisibility(View.VISIBLE);
        } else if (userInfo.getServiceType().equals(ServiceType.chat.getValue())) {
            binding.btnGoOnlineOffline.setVisibility(View.VISIBLE);
            binding.btnGoOnlineOfflineCall.setVisibility(View.GONE);
        } else if (userInfo.getServiceType().equals(ServiceType.call.getValue())) {
            binding.btnGoOnlineOffline.setVisibility(View.GONE);
            binding.btnGoOnlineOfflineCall.setVisibility(View.VISIBLE);
        }

        // The report button appears only when the flag is exactly "1"; any other value hides it.
        if (userInfo.getReport_service_active().equals("1")) {
            binding.btnGoOnlineOfflineReport.setVisibility(View.VISIBLE);
        } else {
            binding.btnGoOnlineOfflineReport.setVisibility(View.GONE);
        }

        // Each button is styled the same way. "online" gives a green go-offline label, "busy"
        // gives an orange busy label, and any other value gives a gray go-online label. Hidden
        // buttons are styled as well.
        if (userInfo.getOnlineStatus().equals("online")) {
            binding.btnGoOnlineOffline.setText(getString(R.string.go_offline));
            binding.btnGoOnlineOffline.setBackground(ContextCompat.getDrawable(this, R.drawable.green_button));
        } else if (userInfo.getOnlineStatus().equals("busy")) {
            binding.btnGoOnlineOffline.setText(getString(R.string.busy_with_someone_on_chat));
            binding.btnGoOnlineOffline.setBackground(ContextCompat.getDrawable(this, R.drawable.orange_button));
        } else {
            binding.btnGoOnlineOffline.setText(getString(R.string.go_online));
            binding.btnGoOnlineOffline.setBackground(ContextCompat.getDrawable(this, R.drawable.gray_button));
        }

        if (userInfo.getCallOnlineStatus().equals("online")) {
            binding.btnGoOnlineOfflineCall.setText(getString(R.string.go_offline));
            binding.btnGoOnlineOfflineCall.setBackground(ContextCompat.getDrawable(this, R.drawable.green_button));
        } else if (userInfo.getCallOnlineStatus().equals("busy")) {
            binding.btnGoOnlineOfflineCall.setText(getString(R.string.busy_with_someone_on_chat));
            binding.btnGoOnlineOfflineCall.setBackground(ContextCompat.getDrawable(this, R.drawable.orange_button));
        } else {
            binding.btnGoOnlineOfflineCall.setText(getString(R.string.go_online));
            binding.btnGoOnlineOfflineCall.setBackground(ContextCompat.getDrawable(this, R.drawable.gray_button));
        }

        if (userInfo.getReportOnlineStatus().equals("online")) {
            binding.btnGoOnlineOfflineReport.setText(getString(R.string.go_offline));
            binding.btnGoOnlineOfflineReport.setBackground(ContextCompat.getDrawable(this, R.drawable.green_button));
        } else if (userInfo.getReportOnlineStatus().equals("busy")) {
            binding.btnGoOnlineOfflineReport.setText(getString(R.string.busy_with_someone_on_chat));
            binding.btnGoOnlineOfflineReport.setBackground(ContextCompat.getDrawable(this, R.drawable.orange_button));
        } else {
            binding.btnGoOnlineOfflineReport.setText(getString(R.string.go_online));
            binding.btnGoOnlineOfflineReport.setBackground(ContextCompat.getDrawable(this, R.drawable.gray_button));
        }

    }

    @Override
    public void onClick(View view) {
        // The three header views share one action: close the drawer, then open the profile screen.
        switch (view.getId()) {
            case R.id.txtUserName:
            case R.id.txtEmail:
            case R.id.imgProfile:
                binding.drawerLayout.closeDrawers();
                startActivity(new Intent(this, MyProfileActivity.class));
                break;
            case R.id.btnGoOnlineOffline:
                // Only "online" leads to a go-offline request. "busy", "offline" or any other
                // value sends "online", so a busy expert who taps the button asks to go online.
                if (userInfo.getOnlineStatus().equals("online")) {
                    callOnlineOfflineStatusUpdateApiAgent(userInfo, "offline");
                } else {
                    callOnlineOfflineStatusUpdateApiAgent(userInfo, "online");
                }
                break;
            case R.id.btnGoOnlineOfflineCall:
                if (userInfo.getCallOnlineStatus().equals("online")) {
                    callOnlineOfflineCallStatusUpdateApiAgent(userInfo, "offline");
                } else {
                    callOnlineOfflineCallStatusUpdateApiAgent(userInfo, "online");
                }
                break;
            case R.id.btnGoOnlineOfflineReport:
                if (userInfo.getReportOnlineStatus().equals("online")) {
                    callOnlineOfflineReportStatusUpdateApiAgent(userInfo, "offline");
                } else {
                    callOnlineOfflineReportStatusUpdateApiAgent(userInfo, "online");
                }
                break;
        }

    }

    @Override
    public boolean onOptionsItemSelected(@NonNull MenuItem item) {
        // Lets the drawer toggle handle the hamburger tap and open or close the drawer before any
        // other handling.
        if (toggle.onOptionsItemSelected(item)) {
            return true;
        }
        return super.onOptionsItemSelected(item);
    }

    @Override
    public boolean onNavigationItemSelected(@NonNull MenuItem menuItem) {
        int id = menuItem.getItemId();
        // The drawer closes for every item, including those that only switch tabs or open dialogs.
        binding.drawerLayout.closeDrawers();
        switch (id) {
            case R.id.nav_notifications:
                startActivity(new Intent(this, NotificationsActivity.class));
                break;
            case R.id.nav_my_earning:
                // Moves the pager to index 1, the Call History tab.
                binding.viewPager.setCurrentItem(1);
                break;

            case R.id.nav_change_pwd:
                startActivity(new Intent(this, ChangePasswordActivity.class));
                break;

            case R.id.nav_contactUs:
                if (userInfo != null) {
                    startActivity(new Intent(this, ContactUsActivity.class));
                } else {
                    Utils.showToast(this, getString(R.string.alert_need_login_first));
                }
                break;

            case R.id.nav_howToUse:
                // Each info page opens in WebViewActivity, with its title and page address passed
                // as extras.
                startActivity(new Intent(this, WebViewActivity.class).putExtra("title", getString(R.string.title_howToUse)).putExtra("page", "https://app.example/how-to-use"));
                break;

            case R.id.nav_refundPolicy:
                startActivity(new Intent(this, WebViewActivity.class).putExtra("title", getString(R.string.title_refundPolicy)).putExtra("page", "https://app.example/refund-policy"));
                break;

            case R.id.nav_termsConditions:
                startActivity(new Intent(this, WebViewActivity.class).putExtra("title", getString(R.string.title_termsConditions)).putExtra("page", "https://app.example/terms-condition"));
                break;

            case R.id.nav_privacyPolicy:
                startActivity(new Intent(this, WebViewActivity.class).putExtra("title", getString(R.string.title_privacyPolicy)).putExtra("page", "https://app.example/privacy-policy"));
                break;

            case R.id.nav_aboutUs:
                startActivity(new Intent(this, WebViewActivity.class).putExtra("title", getString(R.string.title_aboutUs)).putExtra("page", "https://app.example/about-us"));
                break;

            case R.id.nav_rate:
                rateApp();
                break;

            case R.id.nav_share:
                shareApp();
                break;

            case R.id.nav_logout:
                dialogLogout();
                break;

        }
        // Returning false leaves the tapped item unhighlighted in the drawer.
        return false;
    }


    @Override
    public void onBackPressed() {
        // The first back press closes an open drawer. Otherwise the device home screen opens and
        // this activity finishes, so back never returns to an earlier screen of the app.
        if (binding.drawerLayout.isDrawerOpen(GravityCompat.START)) {
            binding.drawerLayout.closeDrawer(GravityCompat.START);
        } else {
            Intent i = new Intent(Intent.ACTION_MAIN);
            i.addCategory(Intent.CATEGORY_HOME);
            i.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
            startActivity(i);
            finish();
        }
    }

    @Override
    protected void onPostCreate(Bundle savedInstanceState) {
        super.onPostCreate(savedInstanceState);
        // Run after the activity's state is restored, so the hamburger icon matches whether the
        // drawer is open.
        toggle.syncState();
    }

    @Override
    protected void onStart() {
        super.onStart();
        // Runs each time the screen becomes visible, so status changes made elsewhere show up when
        // the user returns.
        callProfileDetailApi();
    }

    @Override
    protected void onResume() {
        super.onResume();
        isActive = true;
    }

    @Override
    protected void onPause() {
        super.onPause();
    }

    @Override
    public void onStop() {
        super.onStop();
    }

    @Override
    protected void onDestroy() {
        isActive = false;
        // The receiver must be unregistered from the same application context it was registered
        // on; an unregistered receiver here would throw.
        getApplicationContext().unregisterReceiver(mMessageReceiver);
        Foreground.get(this).removeListener(myListener);
        super.onDestroy();
    }

    private void setNavHeaderInfo() {
        // With no user nothing is drawn, and the header keeps its layout defaults.
        if (userInfo != null) {
            headerBinding.txtUserName.setText(userInfo.getFullName());
            headerBinding.txtEmail.setText(userInfo.getEmail());

            try {
                // Glide shows the placeholder while loading and when the image fails. Any
                // exception while building the request is swallowed so the header still shows the
                // name and email.
                Glide.with(this)
                        .load(userInfo.getImage())
                        .placeholder(R.drawable.user_placeholder)
                        .error(R.drawable.user_placeholder)
                        .fitCenter()
                        .into(headerBinding.imgProfile);
            } catch (Exception e) {
            }
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // 4113: returning from the battery optimisation settings
        if (requestCode == 4113) {
            // The check runs again after the user comes back. The user is re-prompted while the
            // app is still optimised and gets a confirmation once exempt; an exception is only
            // printed.
            try {
                if (!checkIfBatteryOptimizationIgnored()) {
                    alertBatteryOptimisation();
                } else {
                    alertBatteryOptimisationDone();
                }
            } catch (Exception e) {
                e.printStackTrace();
            }
        } else if (requestCode == MainActivity.RC_IN_APP_UPDATE) {
            // In-app update flow; a failed flow is offered again, one the user cancelled is not
            if (resultCode != RESULT_OK && resultCode != RESULT_CANCELED) {
                Logger.e(TAG, "Update flow failed! Result code: " + resultCode);
                callInAppUpdate();
            }
        }

    }

    /**
     * Acts only when notify_type is "chat_request"; other types are ignored. Every extra of the
     * broadcast is copied to the popup, so the popup receives whatever payload the sender
     * attached.
     */
    private final BroadcastReceiver mMessageReceiver = new BroadcastReceiver() {
        @Override
        public void onReceive(Context context, Intent intent) {
            Logger.e(TAG, "mMessageReceiver called");
            if (intent.hasExtra("notify_type")) {
                if (intent.getStringExtra("notify_type").equals("chat_request")) {
                    Intent callPopupIntent = new Intent(ExpertActivity.this, AstroChatRequestNotificationActivity.class);
                    callPopupIntent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                    callPopupIntent.addCategory(Intent.CATEGORY_LAUNCHER);
                    callPopupIntent.setAction(Intent.ACTION_MAIN);
                    callPopupIntent.putExtras(intent.getExtras());
                    startActivity(callPopupIntent);
                }
            }
        }
    };

    /**
     * Only the foreground event does anything, so isActive stays true in the background until
     * onDestroy.
     */
    private final Foreground.Listener myListener = new Foreground.Listener() {
        @Override
        public void onBecameForeground() {
            isActive = true;
        }

        @Override
        public void onBecameBackground() {

        }
    };

    /**
     * Sends the API key, access token and user id as multipart form parts. When offline it does
     * nothing, and no dialog appears, unlike the status buttons.
     */
    private void callProfileDetailApi() {
        if (CheckInternetConnection.isInternetConnection(this)) {
            HashMap<String, RequestBody> params = new HashMap<>();
            params.put("api_key", RequestBody.create(MediaType.parse("multipart/form-data"), Constants.API_KEY));
            params.put("access_token", RequestBody.create(MediaType.parse("multipart/form-data"), userInfo.getAccessToken()));
            params.put("user_id", RequestBody.create(MediaType.parse("multipart/form-data"), userInfo.getId() + ""));
            // The reply comes back in onSuccessProfileDetail.
            profileDetailPresenter.profile_data(this, true, params);
        }
    }

    /**
     * The parameter shadows the field; the only caller passes the field itself. A null user
     * returns quietly, and no internet shows an alert dialog instead of sending.
     */
    private void callOnlineOfflineStatusUpdateApiAgent(UserInfoModel userInfo, String onlineStatus) {
        if (userInfo == null) {
            return;
        }
        if (CheckInternetConnection.isInternetConnection(this)) {

            HashMap<String, RequestBody> params = new HashMap<>();
            params.put("api_key", RequestBody.create(MediaType.parse("multipart/form-data"), Constants.API_KEY));
            params.put("access_token", RequestBody.create(MediaType.parse("multipart/form-data"), userInfo.getAccessToken()));
            params.put("user_id", RequestBody.create(MediaType.parse("multipart/form-data"), userInfo.getId()));
            params.put("online_status", RequestBody.create(MediaType.parse("multipart/form-data"), onlineStatus));
            // The reply comes back in onSuccessOfflineOnlineStatus, which flips the cached chat
            // status.
            deviceTokenUpdatePresenter.update_online_status(this, true, params);

        } else {
            DialogClasses.showDialogInternetAlert(this);
        }
    }

    /**
     * Same flow as the chat version, but it sends the call_online_status field, and the reply
     * comes back in onSuccessCallOfflineOnlineStatus.
     */
    private void callOnlineOfflineCallStatusUpdateApiAgent(UserInfoModel userInfo, String onlineStatus) {
        if (userInfo == null) {
            return;
        }
        if (CheckInternetConnection.isInternetConnection(this)) {

            HashMap<String, RequestBody> params = new HashMap<>();
            params.put("api_key", RequestBody.create(MediaType.parse("multipart/form-data"), Constants.API_KEY));
            params.put("access_token", RequestBody.create(MediaType.parse("multipart/form-data"), userInfo.getAccessToken()));
            params.put("user_id", RequestBody.create(MediaType.parse("multipart/form-data"), userInfo.getId()));
            params.put("call_online_status", RequestBody.create(MediaType.parse("multipart/form-data"), onlineStatus));
            deviceTokenUpdatePresenter.update_call_online_status(this, true, params);

        } else {
            DialogClasses.showDialogInternetAlert(this);
        }
    }

    /**
     * Same flow again, but it sends the report_online_status field, and the reply comes back in
     * onSuccessReportOfflineOnlineStatus.
     */
    private void callOnlineOfflineReportStatusUpdateApiAgent(UserInfoModel userInfo, String onlineStatus) {
        if (userInfo == null) {
            return;
        }
        if (CheckInternetConnection.isInternetConnection(this)) {

            HashMap<String, RequestBody> params = new HashMap<>();
            params.put("api_key", RequestBody.create(MediaType.parse("multipart/form-data"), Constants.API_KEY));
            params.put("access_token", RequestBody.create(MediaType.parse("multipart/form-data"), userInfo.getAccessToken()));
            params.put("user_id", RequestBody.create(MediaType.parse("multipart/form-data"), userInfo.getId()));
            params.put("report_online_status", RequestBody.create(MediaType.parse("multipart/form-data"), onlineStatus));
            deviceTokenUpdatePresenter.update_report_online_status(this, true, params);

        } else {
            DialogClasses.showDialogInternetAlert(this);
        }
    }

    @Override
    public void onSuccessProfileDetail(ResponseLoginRegister responseLoginRegister) {
        // A null reply or a false status leaves the cached user and the UI untouched. On success
        // the whole user object is replaced, saved and redrawn.
        if (responseLoginRegister != null && responseLoginRegister.isStatus()) {
            userInfo = responseLoginRegister.getUserInfo();
            SessionStorage.saveUserDetail(this, userInfo);
            setNavHeaderInfo();
            setGoOnlineOfflineBtnView();
        }
    }

    @Override
    public void onSuccessOfflineOnlineStatus(DefaultResponseModel baseResponseModel) {
        if (baseResponseModel == null) {
            onErrorToast(null);
        } else if (baseResponseModel.isStatus()) {
            if (userInfo.getOnlineStatus().equals("online")) {
                userInfo.setOnlineStatus("offline");
            } else {
                userInfo.setOnlineStatus("online");
            }
            SessionStorage.saveUserDetail(this, userInfo);
            setGoOnlineOfflineBtnView();
        } else {
            Utils.showToast(this, baseResponseModel.getMessage());
        }
    }

    @Override
    public void onSuccessCallOfflineOnlineStatus(DefaultResponseModel baseResponseModel) {
        if (baseResponseModel == null) {
            onErrorToast(null);
        } else if (baseResponseModel.isStatus()) {
            // Flips the call status by the same rule as the chat status: "online" becomes
            // "offline", and any other value becomes "online".
            if (userInfo.getCallOnlineStatus().equals("online")) {
                userInfo.setCallOnlineStatus("offline");
            } else {
                userInfo.setCallOnlineStatus("online");
            }
            SessionStorage.saveUserDetail(this, userInfo);
            setGoOnlineOfflineBtnView();
        } else {
            Utils.showToast(this, baseResponseModel.getMessage());
        }
    }

    @Override
    public void onSuccessReportOfflineOnlineStatus(DefaultResponseModel baseResponseModel) {
        if (baseResponseModel == null) {
            onErrorToast(null);
        } else if (baseResponseModel.isStatus()) {
            // Flips the report status by the same rule: "online" becomes "offline", and any other
            // value becomes "online".
            if (userInfo.getReportOnlineStatus().equals("online")) {
                userInfo.setReportOnlineStatus("offline");
            } else {
                userInfo.setReportOnlineStatus("online");
            }
            SessionStorage.saveUserDetail(this, userInfo);
            setGoOnlineOfflineBtnView();
        } else {
            Utils.showToast(this, baseResponseModel.getMessage());
        }
    }

    /**
     * Asks the Play update service for update info. A flow starts only when an update is available
     * and the flexible type is allowed, so this method never starts an immediate update. A failed
     * lookup is only logged.
     */
    private void callInAppUpdate() {
        AppUpdateManager appUpdateManager = AppUpdateManagerFactory.create(this);
        Task<AppUpdateInfo> appUpdateInfoTask = appUpdateManager.getAppUpdateInfo();
        appUpdateInfoTask.addOnSuccessListener(appUpdateInfo -> {
            if (appUpdateInfo.updateAvailability() == UpdateAvailability.UPDATE_AVAILABLE && appUpdateInfo.isUpdateTypeAllowed(AppUpdateType.FLEXIBLE)) {
                try {
                    // The request code ties the result to the branch in onActivityResult.
                    appUpdateManager.startUpdateFlowForResult(appUpdateInfo, AppUpdateType.FLEXIBLE, ExpertActivity.this, MainActivity.RC_IN_APP_UPDATE);
                } catch (IntentSender.SendIntentException e) {
                    e.printStackTrace();
                }
            }
        });
        appUpdateInfoTask.addOnFailureListener(e -> Logger.e("callInAppUpdate", "addOnFailureListener: " + e.getMessage()));
    }
}
