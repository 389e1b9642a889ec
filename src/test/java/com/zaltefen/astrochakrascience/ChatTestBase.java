/*
 * Gives chat tests a clean start and shared steps. Before each test it empties the whole Realtime
 * Database and resets the static screen and foreground flags and the sound service's remaining
 * accept time. These statics outlive each test's activities, so without the reset one test could
 * leak state into the next. Chats are set up through synchronous REST calls: requestChat makes the
 * pending request, and activeChat builds on it with the agent's accept and then the user's start.
 * The newest push the server recorded can then be handed to MyFirebaseMessagingService. Messages
 * are read back from the database, and list rows are laid out for assertions.
 */
package com.zaltefen.astrochakrascience;

import android.app.Activity;
import android.view.View;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.google.firebase.database.DataSnapshot;
import com.google.firebase.database.DatabaseError;
import com.google.firebase.database.FirebaseDatabase;
import com.google.firebase.database.ValueEventListener;
import com.google.firebase.messaging.RemoteMessage;
import com.zaltefen.astrochakrascience.activity.AstroChatRequestNotificationActivity;
import com.zaltefen.astrochakrascience.activity.ChatRequestIntakeActivity;
import com.zaltefen.astrochakrascience.activity.Foreground;
import com.zaltefen.astrochakrascience.activity.chat.ChatActivity;
import com.zaltefen.astrochakrascience.activity.expert.ExpertActivity;
import com.zaltefen.astrochakrascience.beans.database.ChatMessage;
import com.zaltefen.astrochakrascience.firebase.MyFirebaseMessagingService;
import com.zaltefen.astrochakrascience.models.ChatSessionHistoryModel;
import com.zaltefen.astrochakrascience.services.PlayChatRequestSoundService;
import com.zaltefen.astrochakrascience.utils.Constants;

import org.junit.Before;
import org.robolectric.Robolectric;

import java.io.IOException;
import java.util.ArrayList;
import java.util.List;
import java.util.Map;

/**
 * Chats between the seed's users and Arjun: the other side's calls made through the app's API, pushes handed to the
 * messaging service as FCM does, and the Realtime Database stand-in read back. Screens of earlier tests are forgotten.
 */
public abstract class ChatTestBase extends AppTestBase {
    /**
     * Access tokens for the seeded accounts; ARJUN is the agent token that accepts the requests
     * made for agent id "10".
     */
    protected static final String ASHA = "token-user-asha", RAVI = "token-user-ravi", ARJUN = "token-agent-arjun";
    /**
     * Sent as form_data; the notification screen test expects the name, gender and birth date and
     * time from this JSON on screen.
     */
    protected static final String FORM = "{\"first_name\":\"Asha\",\"last_name\":\"Verma\",\"gender\":\"female\","
            + "\"date_of_birth\":\"12 Apr 1992\",\"time_of_birth\":\"06:30\",\"birth_city\":\"Pune\",\"birth_state\":\"Maharashtra\","
            + "\"birth_country\":\"India\",\"is_partner\":false,\"topic\":\"Career\",\"question\":\"Will I change my job?\"}";

    @Before
    public void forgetScreens() {
        // Writing null at the root removes every node, so chatMessages written by an earlier test
        // cannot change the counts that stored() returns.
        FirebaseDatabase.getInstance().getReference().setValue(null);
        // These flags are static, so a screen built in one test would otherwise still count as
        // active in the next.
        ChatActivity.isActive = AstroChatRequestNotificationActivity.isActive = ExpertActivity.isActive = false;
        ChatRequestIntakeActivity.isActive = Foreground.isForeground = false;
        // The remaining accept time is a mutable static that a countdown can use up; restoring the
        // full constant keeps each test's countdown at full length.
        PlayChatRequestSoundService.CHAT_REQUEST_ACCEPT_TIME_REMAINING = Constants.CHAT_REQUEST_ACCEPT_TIME;
    }

    /** A user asks Arjun for a chat, as the intake form sends it. */
    protected static ChatSessionHistoryModel requestChat(String userToken) throws IOException {
        // execute() runs the call synchronously, so the request already exists on the server when
        // its session model is returned.
        return api().sendChatRequest(params("access_token", userToken, "agent_id", "10", "form_data", FORM, "query", "Will I change my job?"))
                .execute().body().getChatSessionData();
    }

    /** A chat Arjun accepted under its Firebase id and the user started. */
    protected static ChatSessionHistoryModel activeChat(String userToken, String userId) throws IOException {
        // The agent must accept first, which moves the request to waitingUserAcceptance; only then
        // does the user's "active" start follow the normal order.
        String id = requestChat(userToken).getId();
        // The Firebase chat id is userId + "_astrochat_10/" + request id; for example, user "1"
        // and request "7" give "1_astrochat_10/7", the path stored() reads under chatMessages.
        api().chatRequestAcceptRejectAgent(params("access_token", ARJUN, "chat_request_id", id, "status", "waitingUserAcceptance",
                "firebase_chat_id", userId + "_astrochat_10/" + id)).execute();
        return api().chatSessionStarted(params("access_token", userToken, "chat_request_id", id, "status", "active")).execute().body()
                .getChatSessionData();
    }

    /**
     * Index size()-1 is the newest push; with no pushes recorded, get(-1) throws.
     */
    protected static Map<String, String> lastPush() {
        List<Map<String, String>> pushes = server.pushes();
        return pushes.get(pushes.size() - 1);
    }

    /**
     * Returns the whole push, not just its data, so callers can also assert on fields such as
     * notify_type or to.
     */
    protected static Map<String, String> deliverLastPush() {
        Map<String, String> push = lastPush();
        deliver(push.get("data"));
        return push;
    }

    protected static void deliver(String data) {
        // The push payload travels under the single key "data", as the server's push carries it;
        // the builder requires the destination string.
        RemoteMessage message = new RemoteMessage.Builder("device@fcm.googleapis.com").addData("data", data).build();
        // A new service instance is created for each delivery, and onMessageReceived is called
        // directly on the test thread.
        Robolectric.buildService(MyFirebaseMessagingService.class).create().get().onMessageReceived(message);
    }

    /** The messages stored under chatMessages/chatUid, oldest first. */
    protected static List<ChatMessage> stored(String chatUid) {
        List<ChatMessage> messages = new ArrayList<>();
        // A one-element array lets the listener set a flag that the enclosing method can see,
        // because a local boolean captured by an anonymous class must stay final.
        boolean[] read = {false};
        FirebaseDatabase.getInstance().getReference().child("chatMessages").child(chatUid).addListenerForSingleValueEvent(new ValueEventListener() {
            @Override
            public void onDataChange(DataSnapshot snapshot) {
                // Children arrive in the snapshot's key order, and each one is mapped onto
                // ChatMessage.
                for (DataSnapshot child : snapshot.getChildren())
                    messages.add(child.getValue(ChatMessage.class));
                read[0] = true;
            }

            @Override
            public void onCancelled(DatabaseError error) {
            }
        });
        // The listener fires asynchronously, so the method waits until onDataChange has filled the
        // list before returning it.
        until(() -> read[0]);
        return messages;
    }

    protected static String text(Activity activity, int id) {
        return text(activity.findViewById(id));
    }

    protected static String text(View view) {
        // The view must be a TextView; any other view type throws ClassCastException.
        return ((TextView) view).getText().toString();
    }

    /** A list row as laid out on screen. */
    protected static View row(RecyclerView list, int position) {
        // A RecyclerView creates view holders only after measure and layout; an exact 1080 by 4000
        // size gives the rows room on screen.
        list.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY), View.MeasureSpec.makeMeasureSpec(4000, View.MeasureSpec.EXACTLY));
        list.layout(0, 0, 1080, 4000);
        // A position with no laid-out holder returns null here, so asking for a row that does not
        // fit fails with a NullPointerException.
        return list.findViewHolderForAdapterPosition(position).itemView;
    }
}
