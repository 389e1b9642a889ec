/*
 * Logs in as an astrologer and starts ExpertActivity under Robolectric, keeping the controller so
 * tests can pause, stop, restart and resume it. toggle taps a status button, waits for its label
 * to flip, and checks the field both in the server account and in the user saved by
 * SessionStorage, so a toggle passes only when both hold the new value. The other tests cover
 * which buttons each service type shows and the June 2024 history tabs with their earnings,
 * through june2024 from HistoryMonthTestBase. They also cover the drawer, the profile refresh on
 * start, the battery-optimisation request, and opening the chat-request screen from a saved
 * request or a broadcast.
 */
package com.zaltefen.astrochakrascience.activity.expert;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;

import android.app.ActivityManager;
import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.os.PowerManager;
import android.view.View;
import android.widget.Button;
import android.widget.TextView;

import androidx.viewpager.widget.ViewPager;

import com.google.android.material.navigation.NavigationView;
import com.google.gson.Gson;
import com.zaltefen.astrochakrascience.R;
import com.zaltefen.astrochakrascience.activity.AstroChatRequestNotificationActivity;
import com.zaltefen.astrochakrascience.activity.MyProfileActivity;
import com.zaltefen.astrochakrascience.activity.HistoryMonthTestBase;
import com.zaltefen.astrochakrascience.activity.notification.NotificationsActivity;
import com.zaltefen.astrochakrascience.models.ChatSessionHistoryModel;
import com.zaltefen.astrochakrascience.services.PlayChatRequestSoundService;
import com.zaltefen.astrochakrascience.utils.SessionStorage;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.android.controller.ActivityController;

import java.util.Collections;

/** The astrologer's home: status toggles, history tabs, drawer, profile refresh and pending chat requests. */
public class ExpertActivityTest extends HistoryMonthTestBase {

    private ActivityController<ExpertActivity> open(String email, String password) throws Exception {
        login(email, password);
        ActivityController<ExpertActivity> controller = Robolectric.buildActivity(ExpertActivity.class).setup();
        until(() -> true);
        return controller;
    }

    private static void toggle(ExpertActivity activity, int button, String field, String token, String expected) throws Exception {
        Button b = activity.findViewById(button);
        b.performClick();
        // Once the status is online the button offers to go offline, and the other way round, so
        // the label to wait for is the opposite action.
        String label = activity.getString(expected.equals("online") ? R.string.go_offline : R.string.go_online);
        until(() -> b.getText().toString().equals(label));
        // The server must hold the new status as well as the screen.
        assertEquals(expected, serverAccount(token).get(field).getAsString());
        assertEquals(expected, new Gson().toJsonTree(SessionStorage.getUserDetail(activity)).getAsJsonObject().get(field).getAsString());
    }

    @Test
    public void eachToggleGoesOnlineThenOffline() throws Exception {
        ExpertActivity activity = open("nisha@example.com", "nisha1234").get();
        String token = "token-agent-nisha";
        toggle(activity, R.id.btnGoOnlineOffline, "online_status", token, "online");
        toggle(activity, R.id.btnGoOnlineOffline, "online_status", token, "offline");
        toggle(activity, R.id.btnGoOnlineOfflineCall, "call_online_status", token, "online");
        toggle(activity, R.id.btnGoOnlineOfflineCall, "call_online_status", token, "offline");
        // The report status starts online, so its first tap turns it offline.
        toggle(activity, R.id.btnGoOnlineOfflineReport, "report_online_status", token, "offline");
        toggle(activity, R.id.btnGoOnlineOfflineReport, "report_online_status", token, "online");
    }

    @Test
    public void buttonsFollowServiceTypeAndStatus() throws Exception {
        ActivityController<ExpertActivity> controller = open("meera@example.com", "meera1234");
        ExpertActivity meera = controller.get();
        assertEquals(View.GONE, meera.findViewById(R.id.btnGoOnlineOfflineCall).getVisibility());
        // An astrologer busy on a chat gets a busy label instead of the online and offline choice.
        assertEquals(meera.getString(R.string.busy_with_someone_on_chat), ((Button) meera.findViewById(R.id.btnGoOnlineOffline)).getText().toString());
        // The first screen is paused and stopped before logging in as another astrologer.
        controller.pause().stop();
        // This astrologer offers only calls, so the chat and report buttons are hidden.
        ExpertActivity kabir = open("kabir@example.com", "kabir1234").get();
        assertEquals(View.GONE, kabir.findViewById(R.id.btnGoOnlineOffline).getVisibility());
        assertEquals(View.VISIBLE, kabir.findViewById(R.id.btnGoOnlineOfflineCall).getVisibility());
        assertEquals(View.GONE, kabir.findViewById(R.id.btnGoOnlineOfflineReport).getVisibility());
    }

    @Test
    public void tabsShowTheAstrologersHistoriesAndEarnings() throws Exception {
        ExpertActivity activity = open("arjun@example.com", "arjun1234").get();
        ViewPager pager = activity.findViewById(R.id.viewPager);
        // Session counts and earning totals for June 2024 on each of the three tabs, in tab order.
        int[] sessions = {12, 2, 1};
        String[] earnings = {"2370.00", "75.00", "100.00"};
        for (int tab = 0; tab < 3; tab++) {
            // The earning line sits in the page three levels above the view june2024 returns.
            View page = (View) june2024(pager, tab, sessions[tab]).getParent().getParent().getParent();
            assertEquals(activity.getString(R.string.total_earning, earnings[tab]), ((TextView) page.findViewById(R.id.txtBalance)).getText().toString());
        }
    }

    @Test
    public void drawerHeaderAndItems() throws Exception {
        ExpertActivity activity = open("arjun@example.com", "arjun1234").get();
        NavigationView nav = activity.findViewById(R.id.navView);
        View header = nav.getHeaderView(0);
        assertEquals("Arjun Sharma", ((TextView) header.findViewById(R.id.txtUserName)).getText().toString());
        assertEquals("arjun@example.com", ((TextView) header.findViewById(R.id.txtEmail)).getText().toString());
        header.findViewById(R.id.txtUserName).performClick();
        assertEquals(MyProfileActivity.class.getName(), shadowOf(activity).getNextStartedActivity().getComponent().getClassName());
        nav.getMenu().performIdentifierAction(R.id.nav_notifications, 0);
        assertEquals(NotificationsActivity.class.getName(), shadowOf(activity).getNextStartedActivity().getComponent().getClassName());
        nav.getMenu().performIdentifierAction(R.id.nav_my_earning, 0);
        // The earnings item switches the pager to the second tab instead of starting a screen.
        assertEquals(1, ((ViewPager) activity.findViewById(R.id.viewPager)).getCurrentItem());
    }

    @Test
    public void profileIsRefreshedOnStart() throws Exception {
        ActivityController<ExpertActivity> controller = open("arjun@example.com", "arjun1234");
        Button report = controller.get().findViewById(R.id.btnGoOnlineOfflineReport);
        controller.pause().stop();
        // The server's report status changes while the screen is stopped.
        serverCall("update_report_online_status", "token-agent-arjun", "report_online_status", "offline");
        // Coming back to the foreground reloads the profile, which updates both the label and the
        // saved user.
        controller.restart().resume();
        until(() -> report.getText().toString().equals(controller.get().getString(R.string.go_online)));
        assertEquals("offline", SessionStorage.getUserDetail(context).getReportOnlineStatus());
    }

    @Test
    public void allowingBatteryUseOnceAlreadyExemptOpensNoSettings() throws Exception {
        ExpertActivity activity = open("arjun@example.com", "arjun1234").get();
        // With the app already exempt from battery optimisation, the request has nothing to ask,
        // so no settings screen opens.
        shadowOf((PowerManager) context.getSystemService(Context.POWER_SERVICE)).setIgnoringBatteryOptimizations(context.getPackageName(), true);
        activity.requestBatteryOptimisationPermission();
        assertNull(shadowOf(activity).getNextStartedActivity());
    }

    @Test
    public void pendingRequestOrBroadcastOpensTheRequestScreen() throws Exception {
        login("arjun@example.com", "arjun1234");
        ChatSessionHistoryModel request = new Gson().fromJson("{\"id\":\"77\",\"status\":\"pending\"}", ChatSessionHistoryModel.class);
        // A pending request is saved and the request sound service is listed as running before the
        // screen is created.
        SessionStorage.saveLastChatRequestData(context, request, "Asha wants to chat");
        ActivityManager.RunningServiceInfo sound = new ActivityManager.RunningServiceInfo();
        sound.service = new ComponentName(context, PlayChatRequestSoundService.class);
        shadowOf((ActivityManager) context.getSystemService(Context.ACTIVITY_SERVICE)).setServices(Collections.singletonList(sound));
        ActivityController<ExpertActivity> controller = Robolectric.buildActivity(ExpertActivity.class).setup();
        ExpertActivity activity = controller.get();
        // Creating the screen opens the request screen with the saved message.
        Intent popup = shadowOf(activity).getNextStartedActivity();
        assertEquals(AstroChatRequestNotificationActivity.class.getName(), popup.getComponent().getClassName());
        assertEquals("Asha wants to chat", popup.getStringExtra("message"));

        controller.pause().resume();
        // The broadcast is limited to the app's package and carries a chat_request type and a new
        // message.
        Intent push = new Intent("notification").setPackage(context.getPackageName()).putExtra("notify_type", "chat_request").putExtra("message", "Ravi wants to chat");
        context.sendBroadcast(push);
        until(() -> true);
        popup = shadowOf(activity).getNextStartedActivity();
        assertEquals(AstroChatRequestNotificationActivity.class.getName(), popup.getComponent().getClassName());
        assertEquals("Ravi wants to chat", popup.getStringExtra("message"));
        // Each request opens exactly one screen, so nothing else is left to start.
        assertNull(shadowOf(activity).getNextStartedActivity());
    }
}
