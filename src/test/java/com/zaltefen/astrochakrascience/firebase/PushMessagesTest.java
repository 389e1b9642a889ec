/*
 * Feeds server pushes into the app's Firebase messaging code on top of ChatTestBase, which
 * supplies the accounts, the api() client and the deliver helpers that hand a push's JSON to the
 * app. The outcome of a push depends on who is signed in and what is on screen. It can become a
 * saved pending chat request with a notification and a ringing service, or a direct launch of the
 * request screen. It can also become a notification that opens a screen, or a broadcast to an open
 * chat screen. tapOnlyNotification clears what it reads, so each later check sees only
 * notifications posted since.
 */
package com.zaltefen.astrochakrascience.firebase;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.app.Notification;
import android.app.NotificationManager;
import android.content.Intent;
import android.net.Uri;

import com.google.firebase.messaging.RemoteMessage;
import com.zaltefen.astrochakrascience.ChatTestBase;
import com.zaltefen.astrochakrascience.R;
import com.zaltefen.astrochakrascience.activity.AstroChatRequestNotificationActivity;
import com.zaltefen.astrochakrascience.activity.SplashActivity;
import com.zaltefen.astrochakrascience.activity.chat.ChatActivity;
import com.zaltefen.astrochakrascience.activity.expert.ExpertActivity;
import com.zaltefen.astrochakrascience.activity.notification.NotificationsActivity;
import com.zaltefen.astrochakrascience.activity.orderHistory.OrderHistoryActivity;
import com.zaltefen.astrochakrascience.models.CallSessionHistoryModel;
import com.zaltefen.astrochakrascience.models.ChatSessionHistoryModel;
import com.zaltefen.astrochakrascience.services.PlayChatRequestSoundService;
import com.zaltefen.astrochakrascience.utils.SessionStorage;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.android.controller.ServiceController;
import org.robolectric.shadows.ShadowLooper;
import org.robolectric.shadows.ShadowMediaPlayer;
import org.robolectric.shadows.util.DataSource;

import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.TimeUnit;

public class PushMessagesTest extends ChatTestBase {

    private NotificationManager notifications() {
        return context.getSystemService(NotificationManager.class);
    }

    /** The screen the only notification opens; the notification is then cleared. */
    private Intent tapOnlyNotification() {
        List<Notification> posted = shadowOf(notifications()).getAllNotifications();
        // Exactly one notification must be posted; cancelAll then removes it so the next check
        // starts empty.
        assertEquals(1, posted.size());
        notifications().cancelAll();
        // The intent saved in the content PendingIntent is what a tap would start.
        return shadowOf(posted.get(0).contentIntent).getSavedIntent();
    }

    @Test
    public void chatRequestWhileAwayIsSavedNotifiedAndRingsUntilItTimesOut() throws Exception {
        login("arjun@example.com", "arjun1234");
        // The first request is rejected after its push payload has been kept, so stalePush
        // describes a request that is no longer pending.
        ChatSessionHistoryModel stale = requestChat(ASHA);
        String stalePush = lastPush().get("data");
        api().chatRequestAcceptRejectAgent(params("access_token", ARJUN, "chat_request_id", stale.getId(), "status", "reject")).execute();
        ChatSessionHistoryModel request = requestChat(ASHA);
        // The stale push is delivered before the current one, and the checks below expect the
        // later request's id, so the stale push must not remain saved.
        deliver(stalePush);
        deliverLastPush();
        until(() -> SessionStorage.getLastChatRequestData(context) != null);
        assertEquals(request.getId(), SessionStorage.getLastChatRequestData(context).getId());
        assertEquals("Chat request from Asha Verma", SessionStorage.getLastChatRequestMessage(context));
        // The chat request notification is posted under id 100.
        Notification notification = shadowOf(notifications()).getNotification(100);
        assertEquals("Chat request from Asha Verma", shadowOf(notification).getContentText().toString());
        Intent tap = tapOnlyNotification();
        // The tap goes through SplashActivity, carrying the request as chatSessionData.
        assertEquals(SplashActivity.class.getName(), tap.getComponent().getClassName());
        assertEquals(request.getId(), tap.<ChatSessionHistoryModel>getParcelableExtra("chatSessionData").getId());
        // The channel sound is the raw resource addressed by package name and resource id.
        Uri sound = Uri.parse("android.resource://" + context.getPackageName() + "/" + R.raw.chat_request_sound);
        assertEquals(2131755046, R.raw.chat_request_sound);
        assertEquals(sound, notifications().getNotificationChannel(context.getString(R.string.default_notification_channel_id)).getSound());

        // After 500 ms of main-looper time the app has asked to start PlayChatRequestSoundService.
        ShadowLooper.idleMainLooper(500, TimeUnit.MILLISECONDS);
        Intent ring = shadowOf((Application) context).getNextStartedService();
        assertEquals(PlayChatRequestSoundService.class.getName(), ring.getComponent().getClassName());
        // Robolectric's MediaPlayer needs media info registered for a data source before it can
        // prepare it; here the duration is 600000 ms and the preparation delay is 0.
        ShadowMediaPlayer.addMediaInfo(DataSource.toDataSource(context, sound), new ShadowMediaPlayer.MediaInfo(600000, 0));
        ServiceController<PlayChatRequestSoundService> ringing = Robolectric.buildService(PlayChatRequestSoundService.class, ring).create();
        // The ringing service runs in the foreground with a notification reading "Chat Request".
        assertEquals("Chat Request", shadowOf(shadowOf(ringing.get()).getLastForegroundNotification()).getContentText());
        // After 120 seconds of looper time the unanswered request has expired and the saved
        // request is gone.
        ShadowLooper.idleMainLooper(120, TimeUnit.SECONDS);
        assertNull(SessionStorage.getLastChatRequestData(context));
    }

    @Test
    public void chatRequestWithTheAgentHomeInFrontOpensTheRequestScreen() throws Exception {
        login("arjun@example.com", "arjun1234");
        // With the agent home screen started, the push posts no notification; the home screen
        // starts AstroChatRequestNotificationActivity with the request and its message.
        ExpertActivity home = Robolectric.buildActivity(ExpertActivity.class).setup().get();
        ChatSessionHistoryModel request = requestChat(ASHA);
        deliverLastPush();
        until(() -> shadowOf(home).peekNextStartedActivity() != null);
        Intent popup = shadowOf(home).getNextStartedActivity();
        assertEquals(AstroChatRequestNotificationActivity.class.getName(), popup.getComponent().getClassName());
        assertEquals(request.getId(), popup.<ChatSessionHistoryModel>getParcelableExtra("chatSessionData").getId());
        assertEquals("Chat request from Asha Verma", popup.getStringExtra("message"));
        assertTrue(shadowOf(notifications()).getAllNotifications().isEmpty());
    }

    @Test
    public void notificationsOpenTheirScreensForASignedInAccount() throws Exception {
        // A new FCM token is stored under "fcm_token" even when no account is signed in.
        Robolectric.buildService(MyFirebaseMessagingService.class).create().get().onNewToken("fcm-token-1");
        assertEquals("fcm-token-1", new SessionStorage(context).getStringStorage("fcm_token"));
        String admin = "{\"notify_type\":\"admin\",\"title\":\"Festive offer\",\"message\":\"Use FESTIVE20 for 20% extra\"}";
        // With no account signed in, an admin push posts nothing.
        deliver(admin);
        assertTrue(shadowOf(notifications()).getAllNotifications().isEmpty());

        login("asha@example.com", "asha1234");
        deliver(admin);
        assertEquals(NotificationsActivity.class.getName(), tapOnlyNotification().getComponent().getClassName());
        // A RemoteMessage built directly, with a title entry besides data, also leads to
        // NotificationsActivity.
        Robolectric.buildService(MyFirebaseMessagingService.class).create().get().onMessageReceived(new RemoteMessage
                .Builder("device@fcm.googleapis.com").addData("data", admin).addData("title", "Festive offer, 20% extra").build());
        assertEquals(NotificationsActivity.class.getName(), tapOnlyNotification().getComponent().getClassName());
        // The signed-in account gets a report message from the agent, and its tap opens
        // OrderHistoryActivity.
        api().sendMessageOnManualReport(params("access_token", ARJUN, "report_id", "1", "message", "Your report is ready")).execute();
        deliverLastPush();
        assertEquals(OrderHistoryActivity.class.getName(), tapOnlyNotification().getComponent().getClassName());

        login("arjun@example.com", "arjun1234");
        // On the agent's side, a report request opens ExpertActivity, and a call request opens
        // SplashActivity carrying callSessionData with the call's id.
        api().sendManualReportRequest(params("access_token", ASHA, "agent_id", "10", "report_type_id", "2", "form_data", FORM)).execute();
        deliverLastPush();
        assertEquals(ExpertActivity.class.getName(), tapOnlyNotification().getComponent().getClassName());
        String call = api().sendCallRequest(params("access_token", ASHA, "agent_id", "10", "form_data", FORM)).execute().body()
                .getCallSessionData().getId();
        deliverLastPush();
        Intent tap = tapOnlyNotification();
        assertEquals(SplashActivity.class.getName(), tap.getComponent().getClassName());
        assertEquals(call, tap.<CallSessionHistoryModel>getParcelableExtra("callSessionData").getId());
    }

    /** Arjun answers a request; its push reaches this device. */
    private static void answer(ChatSessionHistoryModel request, String status) throws Exception {
        api().chatRequestAcceptRejectAgent(params("access_token", ARJUN, "chat_request_id", request.getId(), "status", status,
                "firebase_chat_id", "1_astrochat_10/" + request.getId())).execute();
        deliverLastPush();
    }

    @Test
    public void chatEventsReachOnlyAnOpenChatScreenAndStatusChangesAlwaysGoOut() throws Exception {
        login("asha@example.com", "asha1234");
        // Registers a device token for this account so that later pushes can be addressed to it.
        api().deviceTokenUpdate(params("access_token", ASHA, "device_token", "fcm-asha")).execute();
        // A reply that arrives while no chat screen is open produces no broadcast.
        answer(requestChat(ASHA), "reject");
        assertTrue(shadowOf((Application) context).getBroadcastIntents().isEmpty());

        // The first session in the filtered history only serves to open ChatActivity, so that a
        // chat screen is up for the pushes that follow.
        ChatSessionHistoryModel ended = api().chatSessionHistory(params("access_token", ASHA, "filter_by", "06-2024")).execute().body().getList().get(0);
        Robolectric.buildActivity(ChatActivity.class, new Intent(context, ChatActivity.class).putExtra("chatSessionData", ended)).setup();
        // Three new requests get three answers: one waits for user acceptance, one is accepted
        // directly and one is rejected.
        ChatSessionHistoryModel waiting = requestChat(ASHA), direct = requestChat(ASHA), refused = requestChat(ASHA);
        answer(waiting, "waitingUserAcceptance");
        answer(direct, "active");
        answer(refused, "reject");
        api().chatSessionStarted(params("access_token", ASHA, "chat_request_id", waiting.getId(), "status", "active")).execute();
        deliverLastPush();
        api().chatSessionEnd(params("access_token", ASHA, "chat_session_id", waiting.getId(), "status", "end")).execute();
        deliverLastPush();
        api().updateOnlineStatus(params("access_token", ARJUN, "online_status", "offline")).execute();
        // deliverLastPush returns the push's fields; the status-change push is checked for its to
        // field.
        assertEquals("1", deliverLastPush().get("to"));

        List<String> types = new ArrayList<>(), sessions = new ArrayList<>();
        for (Intent broadcast : shadowOf((Application) context).getBroadcastIntents()) {
            types.add(broadcast.getStringExtra("notify_type"));
            if (broadcast.hasExtra("chatSessionData"))
                sessions.add(broadcast.<ChatSessionHistoryModel>getParcelableExtra("chatSessionData").getId());
        }
        // Broadcasts arrive in delivery order, and the answers map to types as follows:
        // waitingUserAcceptance to chat_request_accept_agent, active to chat_request_accept,
        // reject to chat_request_reject.
        assertEquals(List.of("chat_request_accept_agent", "chat_request_accept", "chat_request_reject", "chat_session_started",
                "chat_session_end", "agent_status_changed"), types);
        // Only the five chat events carry chatSessionData; agent_status_changed does not, so
        // sessions holds one entry fewer than types.
        assertEquals(List.of(waiting.getId(), direct.getId(), refused.getId(), waiting.getId(), waiting.getId()), sessions);
        // While the chat screen is open, none of these pushes posts a notification.
        assertTrue(shadowOf(notifications()).getAllNotifications().isEmpty());
    }
}
