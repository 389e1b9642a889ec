/*
 * The app's home screen. It builds the layout through data binding and routes drawer rows, header
 * views and home cards to other screens from one click handler. It loads featured astrologers,
 * banners and wallet balance through three presenters, which report back through the overloaded
 * onSuccess callbacks. userInfo is read from SessionStorage in onCreate and again on every
 * onResume; when it is null the user is treated as a guest, so account rows are hidden and guarded
 * actions send the user to LoginActivity. Wallet minutes go from callWalletBalanceApi, to
 * onSuccess(ResponseWalletHistory), into SessionStorage, and back out through setWalletBalance.
 */
package com.zaltefen.astrochakrascience.activity;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.content.Intent;
import android.content.IntentSender;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.MenuItem;
import android.view.View;

import androidx.annotation.Nullable;
import androidx.core.content.ContextCompat;
import androidx.core.view.GravityCompat;
import androidx.databinding.DataBindingUtil;

import com.zaltefen.astrochakrascience.R;
import com.zaltefen.astrochakrascience.activity.astrologerList.AstrologerListActivity;
import com.zaltefen.astrochakrascience.activity.astrologerList.AstrologerListFeaturedAdapter;
import com.zaltefen.astrochakrascience.activity.notification.NotificationsActivity;
import com.zaltefen.astrochakrascience.activity.orderHistory.OrderHistoryActivity;
import com.zaltefen.astrochakrascience.activity.wallet.RechargePlanActivity;
import com.zaltefen.astrochakrascience.activity.wallet.WalletActivity;
import com.zaltefen.astrochakrascience.apiPersenter.AstrologerListPresenter;
import com.zaltefen.astrochakrascience.apiPersenter.BannersListPresenter;
import com.zaltefen.astrochakrascience.apiPersenter.WalletHistoryPresenter;
import com.zaltefen.astrochakrascience.databinding.ActivityMainBinding;
import com.zaltefen.astrochakrascience.databinding.NavHeaderMainBinding;
import com.zaltefen.astrochakrascience.listener.AstrologerListListener;
import com.zaltefen.astrochakrascience.listener.BannersListListener;
import com.zaltefen.astrochakrascience.listener.WalletHistoryListener;
import com.zaltefen.astrochakrascience.models.BannerModel;
import com.zaltefen.astrochakrascience.models.ResponseAstrologers;
import com.zaltefen.astrochakrascience.models.ResponseBanners;
import com.zaltefen.astrochakrascience.models.ResponseWalletHistory;
import com.zaltefen.astrochakrascience.models.UserInfoModel;
import com.zaltefen.astrochakrascience.utils.CheckInternetConnection;
import com.zaltefen.astrochakrascience.utils.Constants;
import com.zaltefen.astrochakrascience.utils.DialogClasses;
import com.zaltefen.astrochakrascience.utils.Logger;
import com.zaltefen.astrochakrascience.utils.SessionStorage;
import com.zaltefen.astrochakrascience.utils.Utils;
import com.bumptech.glide.Glide;
import com.daimajia.slider.library.Indicators.PagerIndicator;
import com.daimajia.slider.library.SliderLayout;
import com.daimajia.slider.library.SliderTypes.BaseSliderView;
import com.daimajia.slider.library.SliderTypes.TextSliderView;
import com.google.android.material.navigation.NavigationView;
import com.google.android.play.core.appupdate.AppUpdateInfo;
import com.google.android.play.core.appupdate.AppUpdateManager;
import com.google.android.play.core.appupdate.AppUpdateManagerFactory;
import com.google.android.play.core.install.model.AppUpdateType;
import com.google.android.play.core.install.model.UpdateAvailability;
import com.google.android.play.core.tasks.Task;

import java.util.ArrayList;
import java.util.HashMap;

import okhttp3.MediaType;
import okhttp3.RequestBody;

/**
 * Registers itself as the click listener, the navigation listener and the listener for all three
 * presenters, so every network result comes back to one of the onSuccess overloads below.
 */
public class MainActivity extends BaseActivity
	implements View.OnClickListener, NavigationView.OnNavigationItemSelectedListener,
			   AstrologerListListener, BannersListListener, WalletHistoryListener {
	
    /**
     * Null means no stored session, or guest mode. Every login check in this class tests this
     * field at the moment of use.
     */
    public UserInfoModel userInfo;

	private ActivityMainBinding binding;
	private NavHeaderMainBinding headerBinding;
	
    private AstrologerListFeaturedAdapter adapter;
    /**
     * The adapter is built around this same list instance, so results must change it in place and
     * then call notifyDataSetChanged. Assigning a new list would leave the adapter showing stale
     * rows.
     */
    private ArrayList<UserInfoModel> astrologersList;
    private AstrologerListPresenter astrologerListPresenter;
    private BannersListPresenter bannersListPresenter;
    private WalletHistoryPresenter walletHistoryPresenter;
    /**
     * Cleared and refilled on each banner response. Slider tap listeners read from it by index
     * when tapped, so it must stay in step with the sliders built by setBannerSlider.
     */
    private final ArrayList<BannerModel> bannerList = new ArrayList<>();

    
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
				
		// setContentView must run first, because every later line reaches views through binding.
		binding = DataBindingUtil.setContentView(this, R.layout.activity_main);
		setSupportActionBar(binding.appBarMain.toolbar);
		
		// May return null for a guest. Later steps check for null instead of assuming a session.
		userInfo = SessionStorage.getUserDetail(this);
        binding.appBarMain.bannerSlider.setVisibility(View.VISIBLE);

        // Each presenter gets this activity as its view before any API call at the end of
        // onCreate, so its callbacks have a target.
        astrologerListPresenter = new AstrologerListPresenter();
        astrologerListPresenter.setView(this);

        bannersListPresenter = new BannersListPresenter();
        bannersListPresenter.setView(this);

        walletHistoryPresenter = new WalletHistoryPresenter();
        walletHistoryPresenter.setView(this);
        
        // An online status is sent here only on arrival from login or registration. Other launches
        // rely on the Foreground listener to report status.
        if (getIntent().hasExtra("from_login") || getIntent().hasExtra("from_register")) {
        	callOnlineOfflineStatusUpdateApi(userInfo, "online");
        }

        // Paired with removeListener in onDestroy. The listener reads the userInfo field when it
        // fires, not the value it had here.
        Foreground.get(this).addListener(myListener);

		binding.navView.setNavigationItemSelectedListener(MainActivity.this);

        // The drawer header is the NavigationView's first header view, index 0; its own binding
        // gives access to the name, email and image views.
        headerBinding = NavHeaderMainBinding.bind(binding.navView.getHeaderView(0));
        binding.navContentMenu.rlRefundPolicy.setVisibility(View.GONE);
        binding.navContentMenu.rlTermsConditions.setVisibility(View.GONE);
        binding.navContentMenu.txtAppVersion.setText(getString(R.string.app_version, "1.0.0"));

        // Starts hidden; setWalletBalance shows it only once the stored minutes are above zero.
        binding.appBarMain.txtFreeMinutes.setVisibility(View.GONE);
		
		// These visibility switches run only in onCreate. onResume refreshes the header text but
		// does not redo them, so a change of session shows fully only when the activity is
		// recreated.
		if (userInfo != null) {
            setNavHeaderInfo();
            headerBinding.txtLoginHeader.setVisibility(View.GONE);
            headerBinding.cvImage.setVisibility(View.VISIBLE);
            headerBinding.txtUserName.setVisibility(View.VISIBLE);
            headerBinding.txtEmail.setVisibility(View.VISIBLE);
            binding.navContentMenu.rlOrderHistory.setVisibility(View.VISIBLE);
            binding.navContentMenu.rlNotifications.setVisibility(View.VISIBLE);
            binding.navContentMenu.rlChangePass.setVisibility(View.VISIBLE);
            binding.navContentMenu.txtLogin.setVisibility(View.GONE);
            binding.navContentMenu.txtLogout.setVisibility(View.VISIBLE);
            
		} else {
			headerBinding.txtLoginHeader.setVisibility(View.VISIBLE);
            headerBinding.cvImage.setVisibility(View.GONE);
			headerBinding.txtUserName.setVisibility(View.GONE);
			headerBinding.txtEmail.setVisibility(View.GONE);
			binding.navContentMenu.rlOrderHistory.setVisibility(View.GONE);
			binding.navContentMenu.rlNotifications.setVisibility(View.GONE);
			binding.navContentMenu.rlChangePass.setVisibility(View.GONE);
			binding.navContentMenu.txtLogin.setVisibility(View.VISIBLE);
			binding.navContentMenu.txtLogout.setVisibility(View.GONE);
		}

        // Every clickable view is routed to the single onClick switch below.
        headerBinding.imgProfile.setOnClickListener(this);
        headerBinding.txtUserName.setOnClickListener(this);
        headerBinding.txtEmail.setOnClickListener(this);
        binding.appBarMain.ivMenu.setOnClickListener(this);
        binding.appBarMain.txtFreeMinutes.setOnClickListener(this);
        binding.appBarMain.cvManualReport.setOnClickListener(this);
        binding.appBarMain.cvChat.setOnClickListener(this);
        binding.appBarMain.cvTalk.setOnClickListener(this);
        binding.appBarMain.cvRecharge.setOnClickListener(this);
        binding.navContentMenu.rlHome.setOnClickListener(this);
        binding.navContentMenu.rlWallet.setOnClickListener(this);
        binding.navContentMenu.rlOrderHistory.setOnClickListener(this);
        binding.navContentMenu.rlNotifications.setOnClickListener(this);
        binding.navContentMenu.rlChangePass.setOnClickListener(this);
        binding.navContentMenu.rlContactUs.setOnClickListener(this);
        binding.navContentMenu.rlAboutUs.setOnClickListener(this);
        binding.navContentMenu.rlHowToUse.setOnClickListener(this);
		binding.navContentMenu.rlRefundPolicy.setOnClickListener(this);
        binding.navContentMenu.rlPrivacyPolicy.setOnClickListener(this);
		binding.navContentMenu.rlTermsConditions.setOnClickListener(this);
		binding.navContentMenu.rlShareApp.setOnClickListener(this);
		binding.navContentMenu.rlRateUs.setOnClickListener(this);
        binding.navContentMenu.rlUpdateCheck.setOnClickListener(this);
		binding.navContentMenu.rlFaq.setOnClickListener(this);
		binding.navContentMenu.ivFB.setOnClickListener(this);
		binding.navContentMenu.ivInsta.setOnClickListener(this);
		binding.navContentMenu.ivYoutube.setOnClickListener(this);
		binding.navContentMenu.ivTwitter.setOnClickListener(this);
		binding.navContentMenu.btnLoginLogout.setOnClickListener(this);
		
        // setFeaturedAstroAdapter must run before callAstroListApi, because
        // onSuccess(ResponseAstrologers) clears astrologersList and notifies the adapter, and both
        // must already exist.
        callInAppUpdate();
        setFeaturedAstroAdapter();
        callAstroListApi();
        callBannersApi();
        // Called with userInfo even when it is null; the inherited helper decides what to do for a
        // guest.
        callDeviceTokenUpdateApi(userInfo);
    }

    @Override
    protected void onResume() {
        // Re-read on every resume so profile, login or wallet changes made on other screens show
        // here. setNavHeaderInfo does nothing for a guest, and callWalletBalanceApi skips guests
        // and offline devices.
        userInfo = SessionStorage.getUserDetail(this);
        setNavHeaderInfo();
        callWalletBalanceApi();
        super.onResume();
    }

    @Override 
    protected void onDestroy() {
        // Unregisters the listener added in onCreate, so background and foreground changes stop
        // triggering status calls from this instance.
        Foreground.get(this).removeListener(myListener);
        super.onDestroy();
    }

	/**
	 * Maps app-level visibility changes to status calls: "online" when the app comes forward and
	 * "offline" when it goes to the background, each using the current userInfo.
	 */
	private final Foreground.Listener myListener = new Foreground.Listener() {
		@Override
		public void onBecameForeground() {
			callOnlineOfflineStatusUpdateApi(userInfo, "online");
		}

		@Override
		public void onBecameBackground() {
			callOnlineOfflineStatusUpdateApi(userInfo, "offline");
		}
	};

	/**
	 * The switch matches view IDs against R.id constants; the lint suppression covers resource IDs
	 * that may not be compile-time constants.
	 */
	@SuppressLint("NonConstantResourceId")
	@Override
	public void onClick(View view) {
		
		Intent intent;
		switch (view.getId()) {
		
			// Opens the drawer only if it is not already open. Closing it is handled by
			// onBackPressed and the profile taps.
			case R.id.ivMenu:
				if (!binding.drawerLayout.isDrawerOpen(GravityCompat.START)) {
					binding.drawerLayout.openDrawer(GravityCompat.START);
				}
				break;
				
			case R.id.ivFB:
				openWebLink("https://www.facebook.com/sample.page");
				break;
				
			case R.id.ivTwitter:
				openWebLink("https://twitter.com/sample_page");
				break;
				
			case R.id.ivInsta:
				openWebLink("https://www.instagram.com/sample.page/");
				break;
				
			case R.id.ivYoutube:
				openWebLink("https://www.facebook.com/sample.page");
				break;
				
			// Tapping the image, name or email in the header closes the drawer and opens the
			// profile.
			case R.id.imgProfile:
			case R.id.txtUserName:
			case R.id.txtEmail:
				binding.drawerLayout.closeDrawers();
				intent = new Intent(MainActivity.this, MyProfileActivity.class);
				startActivity(intent);
				break;
				
			// Only highlights the Home row with the bar and primary text colour; it neither closes
			// the drawer nor navigates.
			case R.id.rlHome:
                binding.navContentMenu.viewBarHome.setVisibility(View.VISIBLE);
                binding.navContentMenu.txtHome.setTextColor(ContextCompat.getColor(this, R.color.colorPrimary));
				break;
				
			// Guarded row: a guest gets a toast and LoginActivity, and this activity stays on the
			// back stack underneath.
			case R.id.rlWallet:
				if (userInfo != null) {
					intent = new Intent(MainActivity.this, WalletActivity.class);
					startActivity(intent);
				} else {
					Utils.showToast(MainActivity.this, getString(R.string.alert_need_login_first));
					Intent mIntent = new Intent(MainActivity.this, LoginActivity.class);
					startActivity(mIntent);
				}
				break;
				
			// Not guarded here; the row is hidden for guests in onCreate, so it is only reachable
			// when userInfo was set at creation.
			case R.id.rlOrderHistory:
				intent = new Intent(MainActivity.this, OrderHistoryActivity.class);
				startActivity(intent);
				break;
				
			case R.id.rlNotifications:
				intent = new Intent(MainActivity.this, NotificationsActivity.class);
				startActivity(intent);
				break;
				
			case R.id.rlContactUs:
				if (userInfo != null) {
					intent = new Intent(MainActivity.this, ContactUsActivity.class);
					startActivity(intent);
				} else {
					Utils.showToast(MainActivity.this, getString(R.string.alert_need_login_first));
					Intent mIntent = new Intent(MainActivity.this, LoginActivity.class);
					startActivity(mIntent);
				}
				break;
				
			// WebViewActivity receives the screen title in "title" and the address to load in
			// "page".
			case R.id.rlAboutUs:
				intent = new Intent(MainActivity.this, WebViewActivity.class);
				intent.putExtra("title", getString(R.string.title_aboutUs));
				intent.putExtra("page", "https://site.example/about-us");
				startActivity(intent);
		        break;
		        
			case R.id.rlHowToUse:
				intent = new Intent(MainActivity.this, WebViewActivity.class);
				intent.putExtra("title", getString(R.string.title_howToUse));
				intent.putExtra("page", "https://site.example/how-to-use");
				startActivity(intent);
				break;
				
			// The FAQ goes through the inherited openWebLink instead of WebViewActivity, unlike
			// the policy rows around it.
			case R.id.rlFaq:
				openWebLink("https://site.example/faq");
				break;
				
			case R.id.rlRefundPolicy:
		        intent = new Intent(MainActivity.this, WebViewActivity.class);
		        intent.putExtra("title", getString(R.string.title_refundPolicy));
		        intent.putExtra("page", "https://site.example/refund-policy");
		        startActivity(intent);
		        break;
		        
			case R.id.rlPrivacyPolicy:
		        intent = new Intent(MainActivity.this, WebViewActivity.class);
		        intent.putExtra("title", getString(R.string.title_privacyPolicy));
		        intent.putExtra("page", "https://site.example/privacy-policy");
		        startActivity(intent);
		        break;
		        
			case R.id.rlTermsConditions:
		        intent = new Intent(MainActivity.this, WebViewActivity.class);
		        intent.putExtra("title", getString(R.string.title_termsConditions));
		        intent.putExtra("page", "https://site.example/terms-condition");
		        startActivity(intent);
		        break;
		        
			case R.id.rlShareApp:
		        shareApp();
		        break;
		        
			// Both rows lead to the same rateApp helper.
			case R.id.rlRateUs:
			case R.id.rlUpdateCheck:
				rateApp();
		        break;
		        
			// The three home cards open the same list screen; the "viewType" extra picks the mode:
			// "chat", "call" or "report".
			case R.id.cvChat:
				intent = new Intent(MainActivity.this, AstrologerListActivity.class);
				intent.putExtra("viewType", "chat");
				startActivity(intent);
				break;
				
			case R.id.cvTalk:
				intent = new Intent(MainActivity.this, AstrologerListActivity.class);
				intent.putExtra("viewType", "call");
				startActivity(intent);
				break;
				
			case R.id.cvManualReport:
				intent = new Intent(MainActivity.this, AstrologerListActivity.class);
				intent.putExtra("viewType", "report");
				startActivity(intent);
				break;
				
			// The same login guard as the wallet row; a guest is sent to login instead of the
			// wallet.
			case R.id.cvRecharge:
				if (userInfo != null) {
					intent = new Intent(MainActivity.this, WalletActivity.class);
					startActivity(intent);
				} else {
					Utils.showToast(MainActivity.this, getString(R.string.alert_need_login_first));
					Intent mIntent = new Intent(MainActivity.this, LoginActivity.class);
					startActivity(mIntent);
				}
				break;
				
			// A logged-in user gets the logout dialog. A guest goes to LoginActivity, and this
			// activity is finished so Back does not return to the guest home screen.
			case R.id.btnLoginLogout:
				if (userInfo != null) {
					dialogLogout();
				} else {
					startActivity(new Intent(MainActivity.this, LoginActivity.class));
					finish();
				}
				break;
				
			case R.id.rlChangePass:
				startActivity(new Intent(MainActivity.this, ChangePasswordActivity.class));
				break;
		}
	}

    /**
     * Request code passed to startUpdateFlowForResult and matched in onActivityResult.
     */
    public static final int RC_IN_APP_UPDATE = 1101;

	@Override
	protected void onActivityResult(int requestCode, int resultCode, @Nullable Intent data) {
		super.onActivityResult(requestCode, resultCode, data);

		// Any result other than RESULT_OK restarts the update check. While an immediate update is
		// still available, cancelling it brings the prompt back.
		if (requestCode == RC_IN_APP_UPDATE) {
			if (resultCode != Activity.RESULT_OK) {
				Logger.e("MainActivity", "Update flow failed! Result code: " + resultCode);
				callInAppUpdate();
			}
		}
	}

	@Override
	protected void onPostCreate(Bundle savedInstanceState) {
		super.onPostCreate(savedInstanceState);
	}

	@Override
	public boolean onOptionsItemSelected(MenuItem item) {
		return super.onOptionsItemSelected(item);
	}

	@Override
	public void onBackPressed() {
		// Back first closes an open drawer. Otherwise it sends the user to the device home screen
		// and finishes this activity, instead of returning to an earlier screen.
		if (binding.drawerLayout.isDrawerOpen(GravityCompat.START)) {
			binding.drawerLayout.closeDrawer(GravityCompat.START);
		} else {
            Intent intent = new Intent(Intent.ACTION_MAIN);
            intent.addCategory(Intent.CATEGORY_HOME);
            intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
            startActivity(intent);
            finish();
		}
	}

	/**
	 * Closes the drawer and returns false, so no menu item is marked as selected; the drawer rows
	 * work through onClick on custom views instead.
	 */
	@Override
	public boolean onNavigationItemSelected(MenuItem item) {

		binding.drawerLayout.closeDrawers();
		return false;
	}
	
	/**
	 * Does nothing for a guest, so neither the header nor the free-minutes label changes without a
	 * session.
	 */
	private void setNavHeaderInfo() {
        if (userInfo != null) {
            headerBinding.txtUserName.setText(userInfo.getFullName());
            headerBinding.txtEmail.setText(userInfo.getEmail());

            try {
				// Glide shows the placeholder while loading and when the image fails. The try
				// block only logs exceptions, so a bad image never stops the header update.
				Glide.with(this)
						.load(userInfo.getImage())
						.placeholder(R.drawable.user_placeholder)
						.error(R.drawable.user_placeholder)
						.into(headerBinding.imgProfile);
			} catch (Exception e) {
				e.printStackTrace();
			}
            setWalletBalance();
        }
    }

    /**
     * Reads minutes saved by onSuccess(ResponseWalletHistory). For example, 15 fills the
     * "free_minutes_" string with "15" and shows the label, while 0 or a negative value hides it.
     */
    private void setWalletBalance() {
        int mins = SessionStorage.getWalletBalanceMinutes(this);
        binding.appBarMain.txtFreeMinutes.setText(getString(R.string.free_minutes_, mins+""));
        if (mins>0) {
        	binding.appBarMain.txtFreeMinutes.setVisibility(View.VISIBLE);
        } else {
        	binding.appBarMain.txtFreeMinutes.setVisibility(View.GONE);
        }
	}

    private void callAstroListApi() {
        // With no connection, an alert is shown and no request is made.
        if (CheckInternetConnection.isInternetConnection(getApplicationContext())) {
            HashMap<String, RequestBody> map = new HashMap<>();
            map.put("api_key", RequestBody.create(MediaType.parse("multipart/form-data"), Constants.API_KEY));
            if (userInfo != null)
                map.put("access_token", RequestBody.create(MediaType.parse("multipart/form-data"), userInfo.getAccessToken()));
            astrologerListPresenter.agentListFeatured(getApplicationContext(), false, map);
        } else {
            DialogClasses.showDialogInternetAlert(getApplicationContext());
        }
    }
    
    private void callBannersApi() {
        if (CheckInternetConnection.isInternetConnection(getApplicationContext())) {
            HashMap<String, RequestBody> map = new HashMap<>();
            map.put("api_key", RequestBody.create(MediaType.parse("multipart/form-data"), Constants.API_KEY));
            if (userInfo != null)
                map.put("access_token", RequestBody.create(MediaType.parse("multipart/form-data"), userInfo.getAccessToken()));
            bannersListPresenter.bannersList(getApplicationContext(), false, map);
        } else {
            DialogClasses.showDialogInternetAlert(getApplicationContext());
        }
    }

	/**
	 * Unlike the two calls above, this one does nothing at all for a guest or when offline, with
	 * no alert. The "filter_type" value "balance" is what this request uses to ask for the
	 * balance.
	 */
	private void callWalletBalanceApi() {
		if (userInfo != null && CheckInternetConnection.isInternetConnection(getApplicationContext())) {
			HashMap<String, RequestBody> map = new HashMap<>();
			map.put("api_key", RequestBody.create(MediaType.parse("multipart/form-data"), Constants.API_KEY));
			map.put("access_token", RequestBody.create(MediaType.parse("multipart/form-data"), userInfo.getAccessToken()));
			map.put("filter_type", RequestBody.create(MediaType.parse("multipart/form-data"), "balance"));
			walletHistoryPresenter.walletHistory(getApplicationContext(), false, map);
		}
	}

	private void setFeaturedAstroAdapter() {
        astrologersList = new ArrayList<>();
        // A tap on a featured astrologer opens its detail screen in chat mode, passing the model
        // as an intent extra. This compiles only because UserInfoModel is Serializable or
        // Parcelable.
        adapter = new AstrologerListFeaturedAdapter(MainActivity.this, astrologersList, (position, model) -> {
            Intent intent = new Intent(getApplicationContext(), AstrologerDetailActivity.class);
            intent.putExtra("astrologerDetail", model);
			intent.putExtra("viewType", "chat");
            startActivity(intent);
        });
		adapter.setViewType("chat");
        binding.appBarMain.rvFeaturedAstro.setAdapter(adapter);
    }

    private void setBannerSlider() {

		// All existing slides are removed first, so a repeated banner response replaces the slides
		// instead of adding duplicates.
		binding.appBarMain.bannerSlider.removeAllSliders();
        for (int i=0; i<bannerList.size(); i++) {

            // A copy of the loop counter, because the tap lambda can capture only effectively
            // final locals.
            int index = i;

            BaseSliderView textSliderView = new TextSliderView(this);
            textSliderView.description("").empty(R.drawable.placeholder_default)
				    .error(R.drawable.placeholder_default)
					.errorDisappear(true)
					.image(bannerList.get(i).getBanner())
					.setScaleType(BaseSliderView.ScaleType.Fit)
					.setOnSliderClickListener(baseSliderView -> {
						// The banner type decides where a tap leads
						BannerModel model = bannerList.get(index);
						// Type codes: "2" or "7" opens recharge plans (login required), "3" the
						// chat list, "4" the detail of the attached astrologer, "5" the report
						// list, and "6" a non-empty external link. Any other type, or a "4" or "6"
						// without its data, ignores the tap.
						if (model.getType().equals("2") || model.getType().equals("7")) {
							if (userInfo != null) {
								Intent mIntent = new Intent(MainActivity.this, RechargePlanActivity.class);
								startActivity(mIntent);
							} else {
								Utils.showToast(MainActivity.this, getString(R.string.alert_need_login_first));
								Intent mIntent = new Intent(MainActivity.this, LoginActivity.class);
								startActivity(mIntent);
							}
						} else if (model.getType().equals("3")) {
							Intent mIntent = new Intent(MainActivity.this, AstrologerListActivity.class);
							mIntent.putExtra("viewType", "chat");
							startActivity(mIntent);
						} else if (model.getType().equals("4") && model.getAstrologer() != null) {
							Intent mIntent = new Intent(getApplicationContext(), AstrologerDetailActivity.class);
							mIntent.putExtra("astrologerDetail", model.getAstrologer());
							mIntent.putExtra("viewType", "chat");
							startActivity(mIntent);
						} else if (model.getType().equals("5")) {
							Intent mIntent = new Intent(MainActivity.this, AstrologerListActivity.class);
							mIntent.putExtra("viewType", "report");
							startActivity(mIntent);
						} else if (model.getType().equals("6") && !TextUtils.isEmpty(model.getExternalLink())) {
							openWebLink(model.getExternalLink());
						}
			});
			
            binding.appBarMain.bannerSlider.addSlider(textSliderView);
            // These slider settings are applied on each pass with the same values, so the final
            // state does not depend on the banner count; slides advance every 5000 ms.
            binding.appBarMain.bannerSlider.setPresetTransformer(SliderLayout.Transformer.Default);
            binding.appBarMain.bannerSlider.setPresetIndicator(SliderLayout.PresetIndicators.Center_Bottom);
            binding.appBarMain.bannerSlider.setIndicatorVisibility(PagerIndicator.IndicatorVisibility.Visible);
            binding.appBarMain.bannerSlider.setDuration(5000);
        }
    }
    
    @Override
    public void onSuccess(ResponseAstrologers response) {
        // The list is cleared before the status check, so a response with a false status empties
        // the list and hides the carousel.
        astrologersList.clear();
        if (response.isStatus()) {
        	astrologersList.addAll(response.getList());
        }
		if (astrologersList.isEmpty()) {
			binding.appBarMain.rvFeaturedAstro.setVisibility(View.GONE);
		} else {
			binding.appBarMain.rvFeaturedAstro.setVisibility(View.VISIBLE);
		}
        // The adapter shares astrologersList, so this notify is what makes the new rows appear.
        adapter.notifyDataSetChanged();
    }

    @Override
    public void onSuccess(ResponseBanners response) {
        // As with astrologers, a false status leaves the list empty and hides the slider.
        bannerList.clear();
        if (response.isStatus()) {
            bannerList.addAll(response.getList());
        }
        if (bannerList.isEmpty()) {
        	binding.appBarMain.bannerSlider.setVisibility(View.GONE);
		} else {
			binding.appBarMain.bannerSlider.setVisibility(View.VISIBLE);
		}
        // Runs even when the list is empty, so any old slides are removed.
        setBannerSlider();
    }

    @Override
    public void onSuccess(ResponseWalletHistory response) {
		if (response.isStatus()) {
			// Both values arrive as strings and are parsed, for example "120.50" to 120.5f and
			// "15" to 15. A null or non-numeric value throws before anything is saved.
			float balance = Float.parseFloat(response.getAvl_balance());
			SessionStorage.saveWalletBalance(getApplicationContext(), balance);
			int mins = Integer.parseInt(response.getAvl_balance_minutes());
			SessionStorage.saveWalletBalanceMinutes(getApplicationContext(), mins);
			// Shows the minutes just saved, because setWalletBalance reads them back from
			// SessionStorage.
			setWalletBalance();
		}
    }

    private void callInAppUpdate() {
		// Each call creates a new manager and asks the Play update service for the current update
		// info asynchronously.
		AppUpdateManager appUpdateManager = AppUpdateManagerFactory.create(this);
		Task<AppUpdateInfo> appUpdateInfoTask = appUpdateManager.getAppUpdateInfo();
		appUpdateInfoTask.addOnSuccessListener(appUpdateInfo -> {
			Logger.e("callInAppUpdate", "appUpdateInfo.updateAvailability(): " + appUpdateInfo.updateAvailability());
			// Only UPDATE_AVAILABLE starts the immediate flow; the outcome comes back to
			// onActivityResult under RC_IN_APP_UPDATE.
			if (appUpdateInfo.updateAvailability() == UpdateAvailability.UPDATE_AVAILABLE) {
				try {
					appUpdateManager.startUpdateFlowForResult(appUpdateInfo, AppUpdateType.IMMEDIATE, MainActivity.this, RC_IN_APP_UPDATE);
				} catch (IntentSender.SendIntentException e) {
					e.printStackTrace();
				}
			}
		});
		// A failed lookup is only logged; no retry is scheduled here.
		appUpdateInfoTask.addOnFailureListener(e -> Logger.e("callInAppUpdate", "addOnFailureListener: " + e.getMessage()));
    }
	
}
