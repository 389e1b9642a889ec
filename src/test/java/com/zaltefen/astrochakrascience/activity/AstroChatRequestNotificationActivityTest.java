/*
 * Drives the agent's chat-request screen against the server. An agent is signed in first, and the
 * screen is built from a request model and message, as open() does. Each test then clicks accept
 * or reject, or moves the main looper clock past a countdown. Results are checked by polling the
 * API for the request status and the agent's online status, and by reading the last push. The
 * user's start is made through the API, and its push is delivered back to the app, which moves the
 * screen on to ChatActivity.
 */
package com.zaltefen.astrochakrascience.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.ActivityManager;
import android.app.Application;
import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

import com.zaltefen.astrochakrascience.ChatTestBase;
import com.zaltefen.astrochakrascience.R;
import com.zaltefen.astrochakrascience.activity.chat.ChatActivity;
import com.zaltefen.astrochakrascience.activity.expert.ExpertActivity;
import com.zaltefen.astrochakrascience.beans.database.ChatMessage;
import com.zaltefen.astrochakrascience.enums.ChatSessionStatus;
import com.zaltefen.astrochakrascience.enums.MessageType;
import com.zaltefen.astrochakrascience.models.ChatSessionHistoryModel;
import com.zaltefen.astrochakrascience.services.PlayChatRequestSoundService;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.android.controller.ServiceController;
import org.robolectric.shadows.ShadowLooper;
import org.robolectric.shadows.ShadowMediaPlayer;
import org.robolectric.shadows.ShadowToast;
import org.robolectric.shadows.util.DataSource;

import java.util.Collections;
import java.util.List;
import java.util.concurrent.TimeUnit;

public class AstroChatRequestNotificationActivityTest extends ChatTestBase {

    private AstroChatRequestNotificationActivity open(ChatSessionHistoryModel request) {
        Intent intent = new Intent(context, AstroChatRequestNotificationActivity.class).putExtra("chatSessionData", request)
                .putExtra("message", "Chat request from Asha Verma");
        return Robolectric.buildActivity(AstroChatRequestNotificationActivity.class, intent).setup().get();
    }

    private static String arjunsStatus() {
        // Reads the agent's online status from its profile.
        return body(api().profileDetail(params("access_token", ARJUN))).getUserInfo().getOnlineStatus();
    }

    private static String status(ChatSessionHistoryModel request) {
        // The status endpoint returns the request's status string in the message field.
        return body(api().chatSessionStatus(params("chat_session_id", request.getId()))).getMessage();
    }

    /** The screen has left for the astrologer's home, and the request is rejected. */
    private static void wentHomeRejecting(AstroChatRequestNotificationActivity screen, ChatSessionHistoryModel request) throws Exception {
        // Rejecting, whether chosen or caused by a timeout, starts ExpertActivity. The server then
        // marks the request rejected and the agent online again, and sends a reject push addressed
        // to user id "1".
        until(() -> shadowOf(screen).peekNextStartedActivity() != null);
        assertEquals(ExpertActivity.class.getName(), shadowOf(screen).getNextStartedActivity().getComponent().getClassName());
        until(() -> status(request).equals("reject") && arjunsStatus().equals("online"));
        assertEquals("chat_request_reject", lastPush().get("notify_type"));
        assertEquals("1", lastPush().get("to"));
    }

    @Test
    public void acceptWritesTheStartAndWaitsForTheUserThenOpensTheChat() throws Exception {
        login("arjun@example.com", "arjun1234");
        ChatSessionHistoryModel request = requestChat(ASHA);
        AstroChatRequestNotificationActivity screen = open(request);
        assertEquals("Chat request from Asha Verma", text(screen, R.id.txtMessage));
        assertTrue(text(screen, R.id.txtUserFormDetail).startsWith("Name: Asha Verma\nGender: Female\nBirth Datetime: 12 Apr 1992, 06:30"));
        // After 2 seconds on the clock the countdown reads 01 : 5x, so it started from about two
        // minutes.
        ShadowLooper.idleMainLooper(2, TimeUnit.SECONDS);
        assertTrue(text(screen, R.id.txtTimer).startsWith("Accept before the time ends: 01 : 5"));

        screen.findViewById(R.id.btnAccept).performClick();
        // Accepting swaps the accept countdown for a wait-time countdown that again starts near
        // two minutes.
        until(() -> text(screen, R.id.txtTimer).startsWith("Waiting for the user to start the chat\nWait time:- 01 : 5"));
        String chatUid = "1_astrochat_10/" + request.getId();
        // Accepting writes exactly one message: a system session-start sent by agent id "10" under
        // the chat's Firebase path.
        List<ChatMessage> messages = stored(chatUid);
        assertEquals(1, messages.size());
        assertEquals(MessageType.systemChatSessionStart, messages.get(0).getType());
        assertEquals("10", messages.get(0).getSender());
        assertEquals("waitingUserAcceptance", status(request));
        assertEquals("chat_request_accept_agent", lastPush().get("notify_type"));
        // While the agent waits for the user, the server shows the agent as busy.
        until(() -> arjunsStatus().equals("busy"));

        api().chatSessionStarted(params("access_token", ASHA, "chat_request_id", request.getId(), "status", "active")).execute();
        // The user's start makes the server send a push, and delivering it is what moves the
        // screen on.
        deliverLastPush();
        until(() -> shadowOf(screen).peekNextStartedActivity() != null);
        assertEquals("Your chat with Asha Verma has started", ShadowToast.getTextOfLatestToast());
        Intent chat = shadowOf(screen).getNextStartedActivity();
        ChatSessionHistoryModel session = chat.getParcelableExtra("chatSessionData");
        assertEquals(ChatSessionStatus.active, session.getStatus());
        assertEquals(chatUid, session.getFirebaseChatId());
        assertTrue(screen.isFinishing());
        ChatActivity chatScreen = Robolectric.buildActivity(ChatActivity.class, chat).setup().get();
        RecyclerView list = chatScreen.findViewById(R.id.recyclerView);
        // The chat screen loads the start message from the database asynchronously, so the wait is
        // for the adapter to hold it.
        until(() -> list.getAdapter().getItemCount() == 1);
        assertEquals("The chat session has started", text(row(list, 0).findViewById(R.id.textViewContent)));
    }

    @Test
    public void rejectAndBothTimeOutsRejectTheRequestAndGoHome() throws Exception {
        login("arjun@example.com", "arjun1234");
        ChatSessionHistoryModel refused = requestChat(ASHA);
        AstroChatRequestNotificationActivity screen = open(refused);
        screen.findViewById(R.id.btnReject).performClick();
        wentHomeRejecting(screen, refused);
        assertEquals("Chat request rejected", ShadowToast.getTextOfLatestToast());

        ChatSessionHistoryModel unanswered = requestChat(ASHA);
        AstroChatRequestNotificationActivity waiting = open(unanswered);
        // At 119 seconds the request is still pending; the single further second reaches the
        // 120-second limit and rejects it.
        ShadowLooper.idleMainLooper(119, TimeUnit.SECONDS);
        assertEquals("pending", status(unanswered));
        ShadowLooper.idleMainLooper(1, TimeUnit.SECONDS);
        wentHomeRejecting(waiting, unanswered);

        ChatSessionHistoryModel unstarted = requestChat(ASHA);
        AstroChatRequestNotificationActivity accepted = open(unstarted);
        accepted.findViewById(R.id.btnAccept).performClick();
        until(() -> text(accepted, R.id.txtTimer).contains("Wait time"));
        // After accepting, 120 seconds with no start from the user also rejects the request.
        ShadowLooper.idleMainLooper(120, TimeUnit.SECONDS);
        wentHomeRejecting(accepted, unstarted);
        assertEquals("No response from the user", ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void anAcceptTheServerRefusesBringsBackTheButtonsAndTheCountdown() throws Exception {
        login("arjun@example.com", "arjun1234");
        ChatSessionHistoryModel withdrawn = requestChat(ASHA);
        AstroChatRequestNotificationActivity screen = open(withdrawn);
        // The user withdraws the request first, so the server refuses the agent's accept.
        api().chatSessionStarted(params("access_token", ASHA, "chat_request_id", withdrawn.getId(), "status", "reject")).execute();
        screen.findViewById(R.id.btnAccept).performClick();
        until(() -> "This chat request is no longer pending".equals(ShadowToast.getTextOfLatestToast()));
        // After the refusal, the buttons are usable again and the accept countdown keeps running.
        assertTrue(screen.findViewById(R.id.btnAccept).isEnabled());
        assertEquals(View.VISIBLE, screen.findViewById(R.id.layoutBtn).getVisibility());
        ShadowLooper.idleMainLooper(2, TimeUnit.SECONDS);
        assertTrue(text(screen, R.id.txtTimer).startsWith("Accept before the time ends: 01 : 5"));
    }

    @Test
    public void aRequestAfterAnEarlierOneTimedOutStillCountsDownFromTheFullTime() throws Exception {
        login("arjun@example.com", "arjun1234");
        Uri sound = Uri.parse("android.resource://" + context.getPackageName() + "/" + R.raw.chat_request_sound);
        // A 600-second sound cannot end on its own within the 120 seconds below.
        ShadowMediaPlayer.addMediaInfo(DataSource.toDataSource(context, sound), new ShadowMediaPlayer.MediaInfo(600000, 0));
        ActivityManager.RunningServiceInfo running = new ActivityManager.RunningServiceInfo();
        running.service = new ComponentName(context, PlayChatRequestSoundService.class);
        ActivityManager manager = (ActivityManager) context.getSystemService(Context.ACTIVITY_SERVICE);
        // The earlier sound service is listed as running for its request and then removed from the
        // list once it is destroyed.
        shadowOf(manager).setServices(Collections.singletonList(running));
        ServiceController<PlayChatRequestSoundService> earlier = Robolectric.buildService(PlayChatRequestSoundService.class).create();
        // Letting the earlier service run its full 120 seconds ends with it stopping itself, which
        // the next assertion confirms.
        ShadowLooper.idleMainLooper(120, TimeUnit.SECONDS);
        assertEquals(running.service, shadowOf((Application) context).getNextStoppedService().getComponent());
        earlier.destroy();
        shadowOf(manager).setServices(Collections.emptyList());

        AstroChatRequestNotificationActivity screen = open(requestChat(RAVI));
        ShadowLooper.idleMainLooper(2, TimeUnit.SECONDS);
        // The timer text is passed as the failure message, so a short countdown shows what it
        // read.
        assertTrue(text(screen, R.id.txtTimer), text(screen, R.id.txtTimer).startsWith("Accept before the time ends: 01 : 5"));
    }
}
