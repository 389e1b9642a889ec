/*
 * Drives the home screen under Robolectric. open starts MainActivity, keeps the activity and its
 * binding in fields, and waits for two featured astrologer rows, which every test needs before it
 * taps. next turns the latest started intent into one string, so each tap is checked by where it
 * led. settleDrawer and tapBanner make up for what Robolectric does not do by itself: they run the
 * drawer's slide and wait for banners that load separately. The tests cover a logged-in user's
 * home, a user's drawer and logout, and a guest.
 */
package com.zaltefen.astrochakrascience.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Looper;
import android.view.View;

import androidx.appcompat.app.AlertDialog;
import androidx.databinding.DataBindingUtil;
import androidx.recyclerview.widget.RecyclerView;

import com.daimajia.slider.library.SliderLayout;
import com.zaltefen.astrochakrascience.AppTestBase;
import com.zaltefen.astrochakrascience.R;
import com.zaltefen.astrochakrascience.databinding.ActivityMainBinding;
import com.zaltefen.astrochakrascience.databinding.NavContentMenuBinding;
import com.zaltefen.astrochakrascience.databinding.NavHeaderMainBinding;
import com.zaltefen.astrochakrascience.models.UserInfoModel;
import com.zaltefen.astrochakrascience.utils.SessionStorage;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.time.Duration;

/** The user's home screen, its drawer, banners, featured astrologers and wallet minutes. */
public class MainActivityTest extends AppTestBase {

    private MainActivity main;
    private ActivityMainBinding binding;

    /**
     * The controller is returned so a test can drive later lifecycle steps such as pause, stop and
     * destroy.
     */
    private ActivityController<MainActivity> open(Intent intent) {
        ActivityController<MainActivity> controller = Robolectric.buildActivity(MainActivity.class, intent).setup();
        main = controller.get();
        // The binding is attached to the drawer layout, the root of the activity's layout.
        binding = DataBindingUtil.getBinding(main.findViewById(R.id.drawerLayout));
        RecyclerView featured = binding.appBarMain.rvFeaturedAstro;
        until(() -> featured.getVisibility() == View.VISIBLE && featured.getAdapter().getItemCount() == 2);
        return controller;
    }

    /** Where a tap led: the screen's class name with its extras, else the action and address. */
    private String next() {
        // getNextStartedActivity removes the intent, so each call reports only taps since the
        // previous call, and null when none started a screen.
        Intent intent = shadowOf(main).getNextStartedActivity();
        if (intent == null)
            return null;
        // Explicit intents give the short class name plus viewType and page when present, e.g.
        // ".activity.astrologerList.AstrologerListActivity chat"; implicit ones give the action
        // and data.
        if (intent.getComponent() != null)
            return intent.getComponent().getShortClassName() + (intent.hasExtra("viewType") ? " " + intent.getStringExtra("viewType") : "")
                    + (intent.hasExtra("page") ? " " + intent.getStringExtra("page") : "");
        return intent.getAction() + (intent.getData() != null ? " " + intent.getData() : "");
    }

    /** Runs the drawer's slide to its end, as the frames drawn on a phone do. */
    private void settleDrawer() {
        // Ten steps of 100 ms give a second of clock time; computeScroll is called by hand because
        // no frames are drawn to move the drawer's scroller.
        for (int i = 0; i < 10; i++) {
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100));
            binding.drawerLayout.computeScroll();
        }
    }

    private String tapBanner(int position) {
        SliderLayout slider = binding.appBarMain.bannerSlider;
        // The banners arrive apart from the featured astrologers; the slider refuses a position it doesn't hold yet.
        until(() -> {
            try {
                // false skips the animated transition, so the current slider changes at once.
                slider.setCurrentPosition(position, false);
                return true;
            } catch (IllegalStateException notYetLoaded) {
                return false;
            }
        });
        slider.getCurrentSlider().getView().performClick();
        return next();
    }

    @Test
    public void homeShowsBannersFeaturedAstrologersAndMinutesAndOpensTheirScreens() throws Exception {
        login("ravi@example.com", "ravi1234");
        ActivityController<MainActivity> controller = open(new Intent().putExtra("from_login", true));

        // The free minutes label appears only after the wallet data arrives, so its visibility is
        // awaited.
        until(() -> binding.appBarMain.txtFreeMinutes.getVisibility() == View.VISIBLE);
        assertEquals("5 free minutes", binding.appBarMain.txtFreeMinutes.getText().toString());
        // The balance is also kept in session storage, where it reads 40.
        assertEquals(40f, SessionStorage.getWalletBalance(context), 0);
        RecyclerView featured = binding.appBarMain.rvFeaturedAstro;
        // Laid out by hand so the second child exists; tapping it opens the detail screen with
        // that astrologer's profile under astrologerDetail.
        featured.measure(0, 0);
        featured.layout(0, 0, 1000, 400);
        featured.getChildAt(1).performClick();
        assertEquals("Meera Iyer", ((UserInfoModel) shadowOf(main).getNextStartedActivity().getParcelableExtra("astrologerDetail")).getFullName());

        binding.appBarMain.cvChat.performClick();
        assertEquals(".activity.astrologerList.AstrologerListActivity chat", next());
        binding.appBarMain.cvTalk.performClick();
        assertEquals(".activity.astrologerList.AstrologerListActivity call", next());
        binding.appBarMain.cvManualReport.performClick();
        assertEquals(".activity.astrologerList.AstrologerListActivity report", next());
        binding.appBarMain.cvRecharge.performClick();
        assertEquals(".activity.wallet.WalletActivity", next());

        // Each of the six banners maps to its own destination; banner 4 opens an external address
        // with ACTION_VIEW.
        assertEquals(".activity.wallet.RechargePlanActivity", tapBanner(0));
        assertEquals(".activity.astrologerList.AstrologerListActivity chat", tapBanner(1));
        assertEquals(".activity.AstrologerDetailActivity chat", tapBanner(2));
        assertEquals(".activity.astrologerList.AstrologerListActivity report", tapBanner(3));
        assertEquals(Intent.ACTION_VIEW + " https://example.com/offers", tapBanner(4));
        assertEquals(".activity.wallet.RechargePlanActivity", tapBanner(5));

        // The remaining lifecycle steps run so that destroying the activity is exercised too.
        controller.pause().stop().destroy();
    }

    @Test
    public void drawerRowsOpenTheirScreensAndLogoutEndsTheSession() throws Exception {
        // login returns the user model, whose access token later finds the account on the server.
        UserInfoModel asha = login("asha@example.com", "asha1234");
        open(new Intent());
        NavHeaderMainBinding header = DataBindingUtil.getBinding(binding.navView.getHeaderView(0));
        assertEquals("Asha Verma", header.txtUserName.getText().toString());
        assertEquals(View.GONE, header.txtLoginHeader.getVisibility());
        NavContentMenuBinding menu = binding.navContentMenu;
        assertEquals("Version 1.0.0", menu.txtAppVersion.getText().toString());
        assertEquals(View.VISIBLE, menu.txtLogout.getVisibility());

        // The menu icon opens the drawer; back while it is open closes it and leaves the activity
        // running.
        binding.appBarMain.ivMenu.performClick();
        settleDrawer();
        assertTrue(binding.drawerLayout.isDrawerOpen(binding.navView));
        main.onBackPressed();
        settleDrawer();
        assertTrue(!binding.drawerLayout.isDrawerOpen(binding.navView) && !main.isFinishing());
        // Each pair is a view and the result next must give after tapping it; home expects null,
        // meaning no screen starts.
        Object[][] rows = {
                {header.imgProfile, ".activity.MyProfileActivity"},
                {menu.rlWallet, ".activity.wallet.WalletActivity"},
                {menu.rlOrderHistory, ".activity.orderHistory.OrderHistoryActivity"},
                {menu.rlNotifications, ".activity.notification.NotificationsActivity"},
                {menu.rlChangePass, ".activity.ChangePasswordActivity"},
                {menu.rlContactUs, ".activity.ContactUsActivity"},
                {menu.rlAboutUs, ".activity.WebViewActivity https://site.example/about-us"},
                {menu.rlHowToUse, ".activity.WebViewActivity https://site.example/how-to-use"},
                {menu.rlPrivacyPolicy, ".activity.WebViewActivity https://site.example/privacy-policy"},
                {menu.rlShareApp, Intent.ACTION_CHOOSER},
                {menu.rlRateUs, Intent.ACTION_VIEW + " https://play.google.com/store/apps/details?id=com.zaltefen.astrochakrascience"},
                {menu.rlUpdateCheck, Intent.ACTION_VIEW + " https://play.google.com/store/apps/details?id=com.zaltefen.astrochakrascience"},
                {menu.rlFaq, Intent.ACTION_VIEW + " https://site.example/faq"},
                {menu.ivFB, Intent.ACTION_VIEW + " https://www.facebook.com/sample.page"},
                {menu.ivInsta, Intent.ACTION_VIEW + " https://www.instagram.com/sample.page/"},
                {menu.ivTwitter, Intent.ACTION_VIEW + " https://twitter.com/sample_page"},
                {menu.rlHome, null}};
        // The rows are tapped one after another, relying on next consuming each intent, so a row
        // that starts nothing reads null rather than the previous row's screen.
        for (Object[] row : rows) {
            ((View) row[0]).performClick();
            assertEquals(row[1], next());
        }
        assertEquals(View.GONE, menu.rlRefundPolicy.getVisibility());

        // Logout first asks for confirmation; its positive button clears the stored user, opens
        // login, and leads the server to mark the account offline.
        menu.btnLoginLogout.performClick();
        ((AlertDialog) ShadowDialog.getLatestDialog()).getButton(AlertDialog.BUTTON_POSITIVE).performClick();
        // Idling runs the work posted by the dialog click before anything is checked.
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(".activity.LoginActivity", next());
        assertNull(SessionStorage.getUserDetail(context));
        until(() -> serverAccount(asha.getAccessToken()).get("online_status").getAsString().equals("offline"));
    }

    @Test
    public void aGuestIsSentToLoginForPaidRowsAndBackLeavesForTheLauncher() {
        // Without a login, the guest layout shows: login entries instead of logout and order
        // history, and no free minutes.
        open(new Intent());
        NavHeaderMainBinding header = DataBindingUtil.getBinding(binding.navView.getHeaderView(0));
        assertEquals(View.VISIBLE, header.txtLoginHeader.getVisibility());
        assertEquals(View.GONE, binding.navContentMenu.rlOrderHistory.getVisibility());
        assertEquals(View.VISIBLE, binding.navContentMenu.txtLogin.getVisibility());
        assertEquals(View.GONE, binding.appBarMain.txtFreeMinutes.getVisibility());

        // Each paid entry sends a guest to login with a toast instead of opening its own screen.
        for (View paid : new View[]{binding.navContentMenu.rlWallet, binding.navContentMenu.rlContactUs, binding.appBarMain.cvRecharge}) {
            paid.performClick();
            assertEquals(".activity.LoginActivity", next());
            assertEquals(context.getString(R.string.alert_need_login_first), ShadowToast.getTextOfLatestToast());
        }
        // The first banner needs a login for a guest, while the second opens its list directly.
        assertEquals(".activity.LoginActivity", tapBanner(0));
        assertEquals(".activity.astrologerList.AstrologerListActivity chat", tapBanner(1));

        // Back on the guest's home starts the launcher's home screen and finishes the activity.
        main.onBackPressed();
        Intent home = shadowOf(main).getNextStartedActivity();
        assertTrue(home.hasCategory(Intent.CATEGORY_HOME) && main.isFinishing());
        // For a guest the same button leads straight to login, with no dialog to confirm.
        binding.navContentMenu.btnLoginLogout.performClick();
        assertEquals(".activity.LoginActivity", next());
    }
}
