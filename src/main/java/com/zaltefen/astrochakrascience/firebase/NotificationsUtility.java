/*
 * Turns an incoming push payload into a system notification, an in-app broadcast, or both,
 * depending on the payload's notify_type. sendNotification reads the "data" object and its
 * optional title and message, then one switch builds a notification whose PendingIntent opens a
 * screen, or sends a "notification" broadcast limited to this package for screens that are already
 * running. For chat requests, an asynchronous Retrofit call first checks with the server that the
 * session is still pending before any alert. Each instance keeps one random id for its
 * notifications and PendingIntents, and a static NotificationManager is shared between instances.
 * cancelNotificationChatRequest removes notifications by the fixed ids used for chat requests.
 */
package com.zaltefen.astrochakrascience.firebase;

import android.app.Notification;
import android.app.NotificationChannel;
import android.app.NotificationManager;
import android.app.PendingIntent;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Color;
import android.media.AudioAttributes;
import android.media.RingtoneManager;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.text.Html;

import androidx.core.app.NotificationCompat;

import com.zaltefen.astrochakrascience.MyApplication;
import com.zaltefen.astrochakrascience.R;
import com.zaltefen.astrochakrascience.activity.AstroChatRequestNotificationActivity;
import com.zaltefen.astrochakrascience.activity.ChatRequestIntakeActivity;
import com.zaltefen.astrochakrascience.activity.Foreground;
import com.zaltefen.astrochakrascience.activity.SplashActivity;
import com.zaltefen.astrochakrascience.activity.chat.ChatActivity;
import com.zaltefen.astrochakrascience.activity.expert.ExpertActivity;
import com.zaltefen.astrochakrascience.activity.notification.NotificationsActivity;
import com.zaltefen.astrochakrascience.activity.orderHistory.OrderHistoryActivity;
import com.zaltefen.astrochakrascience.enums.ChatSessionStatus;
import com.zaltefen.astrochakrascience.models.CallSessionHistoryModel;
import com.zaltefen.astrochakrascience.models.ChatSessionHistoryModel;
import com.zaltefen.astrochakrascience.models.ResponseChatRequestModel;
import com.zaltefen.astrochakrascience.models.UserInfoModel;
import com.zaltefen.astrochakrascience.services.PlayChatRequestSoundService;
import com.zaltefen.astrochakrascience.utils.Constants;
import com.zaltefen.astrochakrascience.utils.Logger;
import com.zaltefen.astrochakrascience.utils.SessionStorage;
import com.google.common.base.Strings;

import java.io.InputStream;
import java.net.URL;
import java.util.HashMap;
import java.util.Random;

import okhttp3.MediaType;
import okhttp3.RequestBody;

import org.json.JSONException;
import org.json.JSONObject;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

/**
 * One instance is bound to one Context, and every notification it posts without a fixed id reuses
 * the instance's single NOTIFICATION_ID.
 */
public class NotificationsUtility {

    /**
     * Static, so every instance shares it. Only the chat request callback and the call_request
     * branch assign it, each just before using it.
     */
    private static NotificationManager notificationManager;

    /**
     * The Context used for resources, system services, broadcasts and PendingIntents. The chat
     * request callback also holds it until the server replies.
     */
    private Context mContext;
    /**
     * Drawn once per instance from 0 to 543253 inclusive. It serves as both the notification id
     * and the PendingIntent request code, so a second admin or report notification from the same
     * instance replaces the first instead of stacking.
     */
    private int NOTIFICATION_ID = new Random().nextInt(543254);

    /**
     * The context is stored as given, and every method of the instance depends on it.
     */
    public NotificationsUtility(Context mContext) {
        this.mContext = mContext;
    }

    /**
     * Static, so code can clear a pending chat request alert without building an instance, for
     * example after the request is answered.
     */
    public static void cancelNotificationChatRequest(Context mContext) {
        NotificationManager notificationManager = (NotificationManager)
                mContext.getSystemService(Context.NOTIFICATION_SERVICE);
        // getSystemService can return null, and in that case nothing is cancelled.
        if (notificationManager != null) {
            // 100 is the fixed id used for the chat request notification in sendNotification, so
            // cancelling it removes that alert no matter which instance posted it. 101 is
            // cancelled as well.
            notificationManager.cancel(100);
            notificationManager.cancel(101);
        }
    }

    /**
     * Expects a payload shaped like {"data": {"notify_type": ..., "title": ..., "message": ...}}
     * plus type-specific keys. Any exception anywhere in the method is printed by the outer catch,
     * and the message is then dropped without a notification.
     */
    public void sendNotification(JSONObject json) {
        try {
            // Throws JSONException if "data" is missing or is not an object, and the outer catch
            // then ends processing.
            JSONObject data = json.getJSONObject("data");

            // Read up front but used only by the report branch, to choose between the agent screen
            // and the customer screen.
            UserInfoModel user = SessionStorage.getUserDetail(mContext);

            // title and message default to empty strings. String.valueOf lets non-string JSON
            // values through, so a numeric title of 5 becomes "5", and trim strips the surrounding
            // whitespace.
            String title = "";
            if (data.has("title")) {
                title = String.valueOf(data.get("title")).trim();
            }

            String message = "";
            if (data.has("message")) {
                message = String.valueOf(data.get("message")).trim();
            }

            // The key is required. A missing key throws JSONException, and a non-string value such
            // as a number fails the cast with ClassCastException. Both are caught below.
            String notify_type = (String) data.get("notify_type");
            // An unknown notify_type matches no case and falls through silently, so neither a
            // notification nor a broadcast is produced.
            switch (notify_type) {
                // Admin messages open the notifications screen and can carry an optional picture
                // URL under "image".
                case "admin":
                    String image_url = "";
                    if (data.has("image")) {
                        image_url = String.valueOf(data.get("image")).trim();
                    }

                    // Each branch passes the same base extras, notify_type, notification_id, title
                    // and message, so the receiving screen can tell which message opened it.
                    Bundle adminBundle = new Bundle();
                    adminBundle.putString("notify_type", notify_type);
                    adminBundle.putInt("notification_id", NOTIFICATION_ID);
                    adminBundle.putString("title", title);
                    adminBundle.putString("message", message);
                    adminBundle.putString("picture", image_url);

                    // The Intent is explicit, so it always resolves to this app's notifications
                    // screen.
                    Intent adminIntent = new Intent(mContext, NotificationsActivity.class);
                    adminIntent.putExtras(adminBundle);

                    // FLAG_ONE_SHOT lets the PendingIntent fire only once. FLAG_IMMUTABLE stops
                    // the receiver from changing its extras and is needed on Android 12 and later,
                    // where mutability must be declared.
                    PendingIntent adminPendingIntent = PendingIntent.getActivity(mContext, NOTIFICATION_ID, adminIntent,
                            PendingIntent.FLAG_ONE_SHOT | PendingIntent.FLAG_IMMUTABLE
                    );

                    // The large icon is decoded from the app's resources each time, while the
                    // small icon below is the status-bar glyph.
                    Bitmap adminIcon = BitmapFactory.decodeResource(mContext.getResources(), R.mipmap.ic_notify_large_with_bg);

                    // Html.fromHtml renders markup in the title and message, so "<b>New</b>
                    // reading" shows "New" in bold. BigTextStyle lets long messages expand past
                    // one line. The sound is null so this notification plays none of its own.
                    NotificationCompat.Builder adminBuilder = new NotificationCompat.Builder(mContext, mContext.getString(R.string.default_notification_channel_id))
                            .setContentTitle(Html.fromHtml(title))
                            .setContentText(Html.fromHtml(message))
                            .setStyle(new NotificationCompat.BigTextStyle().bigText(Html.fromHtml(message)))
                            .setContentIntent(adminPendingIntent)
                            .setAutoCancel(true)
                            .setLargeIcon(adminIcon)
                            .setSmallIcon(R.drawable.ic_small_notification)
                            .setLights(Color.RED, 1000, 300)
                            .setDefaults(Notification.DEFAULT_LIGHTS)
                            .setSound(null)
                            .setPriority(NotificationCompat.PRIORITY_HIGH);
                    // Picture loading is best effort. A bad URL, a network error or a decode error
                    // is printed, and the notification still goes out with the BigTextStyle set
                    // above.
                    try {
                        // With no image URL, no network access happens at all.
                        if (!Strings.isNullOrEmpty(image_url)) {
                            URL url = new URL(image_url);
                            // The download runs synchronously on the calling thread.
                            // try-with-resources closes the stream even when decoding fails.
                            try (InputStream stream = url.openConnection().getInputStream()) {
                                Bitmap image = BitmapFactory.decodeStream(stream);
                                // This replaces the BigTextStyle set earlier, so when a picture
                                // loads the expanded view shows the picture with the message as
                                // its summary.
                                adminBuilder.setStyle(
                                        new NotificationCompat.BigPictureStyle()
                                                .bigPicture(image)
                                                .setSummaryText(message));
                            }
                        }
                    } catch (Exception e) {
                        e.printStackTrace();
                    }

                    // Each branch fetches the NotificationManager itself. This one is local,
                    // unlike the shared static field.
                    NotificationManager adminNotificationManager = (NotificationManager)
                            mContext.getSystemService(Context.NOTIFICATION_SERVICE);

                    // Notification channels exist only from API 26 (O). Every branch here uses the
                    // same channel id, and Android fixes a channel's sound, vibration and
                    // importance the first time it is created. Later createNotificationChannel
                    // calls with that id only refresh its name and description, so the first
                    // branch that runs sets these settings for all of them.
                    if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
                        NotificationChannel adminChannel = new NotificationChannel(mContext.getString(R.string.default_notification_channel_id), "Astrochakra Science", NotificationManager.IMPORTANCE_HIGH);
                        adminChannel.setDescription("Astrochakra Science");
                        adminChannel.setShowBadge(true);
                        adminChannel.enableLights(true);
                        adminChannel.setLightColor(Color.RED);
                        adminChannel.setImportance(NotificationManager.IMPORTANCE_HIGH);
                        // The values alternate off and on times in milliseconds, starting with a
                        // 100 ms delay, then 200 on, 300 off, and so on. The nine entries add up
                        // to 2800 ms for one pattern.
                        adminChannel.setVibrationPattern(new long[]{100, 200, 300, 400, 500, 400, 300, 200, 400});
                        adminChannel.setSound(null, null);
                        adminNotificationManager.createNotificationChannel(adminChannel);
                    } else {
                        // Below API 26 there are no channels, so the builder's own lights,
                        // priority and sound settings apply instead.
                        adminBuilder.setChannelId(mContext.getString(R.string.default_notification_channel_id));
                    }
                    // The instance's random id means a later admin message from the same instance
                    // replaces this one rather than adding a second.
                    adminNotificationManager.notify(NOTIFICATION_ID, adminBuilder.build());
                    break;
                // Both report types share one path. The only difference between them is
                // notify_type in the extras.
                case "manual_report_request":
                case "manual_report_message":
                    Bundle reportBundle = new Bundle();
                    reportBundle.putString("notify_type", notify_type);
                    reportBundle.putInt("notification_id", NOTIFICATION_ID);
                    reportBundle.putString("title", title);
                    reportBundle.putString("message", message);

                    Intent reportIntent;
                    // Agents land on the expert screen and everyone else on order history, and
                    // both receive the same bundle.
                    if (user.isAgent()) {
                        reportIntent = new Intent(mContext, ExpertActivity.class);
                    } else {
                        reportIntent = new Intent(mContext, OrderHistoryActivity.class);
                    }
                    reportIntent.putExtras(reportBundle);

                    // Same flags and request code as the admin branch. Because the explicit Intent
                    // and the request code are unique per instance, a new PendingIntent is created
                    // and not matched to an older one.
                    PendingIntent reportPendingIntent = PendingIntent.getActivity(mContext, NOTIFICATION_ID, reportIntent,
                            PendingIntent.FLAG_ONE_SHOT | PendingIntent.FLAG_IMMUTABLE
                    );

                    Bitmap reportIcon = BitmapFactory.decodeResource(mContext.getResources(), R.mipmap.ic_notify_large_with_bg);

                    NotificationCompat.Builder reportBuilder = new NotificationCompat.Builder(mContext, mContext.getString(R.string.default_notification_channel_id))
                            .setContentTitle(Html.fromHtml(title))
                            .setContentText(Html.fromHtml(message))
                            .setStyle(new NotificationCompat.BigTextStyle().bigText(Html.fromHtml(message)))
                            .setContentIntent(reportPendingIntent)
                            .setAutoCancel(true)
                            .setLargeIcon(reportIcon)
                            .setSmallIcon(R.drawable.ic_small_notification)
                            .setLights(Color.RED, 1000, 300)
                            .setDefaults(Notification.DEFAULT_LIGHTS)
                            .setSound(null)
                            .setPriority(NotificationCompat.PRIORITY_HIGH);

                    NotificationManager reportNotificationManager = (NotificationManager)
                            mContext.getSystemService(Context.NOTIFICATION_SERVICE);

                    // Same shared-channel setup as the admin branch, including the null sound.
                    if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
                        NotificationChannel reportChannel = new NotificationChannel(mContext.getString(R.string.default_notification_channel_id), "Astrochakra Science", NotificationManager.IMPORTANCE_HIGH);
                        reportChannel.setDescription("Astrochakra Science");
                        reportChannel.setShowBadge(true);
                        reportChannel.enableLights(true);
                        reportChannel.setLightColor(Color.RED);
                        reportChannel.setImportance(NotificationManager.IMPORTANCE_HIGH);
                        reportChannel.setVibrationPattern(new long[]{100, 200, 300, 400, 500, 400, 300, 200, 400});
                        reportChannel.setSound(null, null);
                        reportNotificationManager.createNotificationChannel(reportChannel);
                    } else {
                        reportBuilder.setChannelId(mContext.getString(R.string.default_notification_channel_id));
                    }
                    // Like admin messages, this uses the per-instance id, so reports from one
                    // instance replace each other.
                    reportNotificationManager.notify(NOTIFICATION_ID, reportBuilder.build());
                    break;
                // The alert depends on a server check. Nothing is shown until the chat_session_id
                // is confirmed as still pending, and nothing at all happens if chat_session is
                // missing or invalid.
                case "chat_request":
                    PlayChatRequestSoundService playChatRequestSoundService = new PlayChatRequestSoundService();
                    // Old request data held by the sound service is cleared before anything else,
                    // so a stale request can't be replayed even if this one turns out not to be
                    // pending.
                    playChatRequestSoundService.clearBundleData(mContext);

                    Bundle chatRequestBundle = new Bundle();
                    chatRequestBundle.putString("notify_type", notify_type);
                    chatRequestBundle.putInt("notification_id", NOTIFICATION_ID);
                    chatRequestBundle.putString("title", title);
                    chatRequestBundle.putString("message", message);

                    String chat_request_session = "";
                    // chat_session arrives as a JSON object, or as a string containing one, under
                    // "data".
                    if (data.has("chat_session")) {
                        chat_request_session = String.valueOf(data.get("chat_session")).trim();
                    }

                    // Without a session there is no id to check, so the branch ends without a
                    // notification or a broadcast.
                    if (!Strings.isNullOrEmpty(chat_request_session)) {
                        try {
                            // Building a JSONObject first throws JSONException for text that is
                            // not a JSON object, which the catch below absorbs. Its toString is
                            // then passed to the model parser.
                            ChatSessionHistoryModel chatSessionData = SessionStorage.getChatSessionDetailJsonString(new JSONObject(chat_request_session).toString());
                            if (chatSessionData != null) {
                                chatRequestBundle.putParcelable("chatSessionData", chatSessionData);

                                // The session id is sent as a multipart form part. This is the
                                // only input the status call receives.
                                HashMap<String, RequestBody> requestBodyHashMap = new HashMap<>();
                                requestBodyHashMap.put("chat_session_id", RequestBody.create(MediaType.parse("multipart/form-data"), chatSessionData.getId()));

                                // Final copies for use inside the callback
                                String requestMessage = message;
                                String requestTitle = title;
                                // enqueue returns at once and the callback runs later, on
                                // Android's main thread under Retrofit, after sendNotification has
                                // returned. Any work that must follow the status check therefore
                                // belongs inside the callback.
                                MyApplication.getInstance().getApiInterface()
                                        .chatSessionStatus(requestBodyHashMap)
                                        .enqueue(new Callback<ResponseChatRequestModel>() {
                                            @Override
                                            public void onResponse(Call<ResponseChatRequestModel> call, Response<ResponseChatRequestModel> response) {
                                                // Every condition must hold before the user is
                                                // alerted: a successful HTTP status that is exactly
                                                // 200, a non-null body, the body's status flag set,
                                                // and a session status equal to pending. An
                                                // accepted, rejected or expired session is ignored
                                                // silently.
                                                if (response.isSuccessful()) {
                                                    if (response.code() == 200) {
                                                        ResponseChatRequestModel mResponse = response.body();
                                                        if (mResponse != null) {
                                                            if (mResponse.isStatus()) {
                                                                // The status value is compared and not the object
                                                                // reference, so the server's string must equal the
                                                                // enum's value exactly.
                                                                if (mResponse.getChatSessionData()
                                                                        .getStatus().getValue()
                                                                        .equals(ChatSessionStatus.pending.getValue())) {
                                                                    Logger.e("isSuccessful", "isSuccessful");
                                                                    // When the expert screen is open and the app is in
                                                                    // the foreground, the running screen handles the
                                                                    // request through the broadcast, and no system
                                                                    // notification is posted.
                                                                    if (ExpertActivity.isActive && Foreground.isForeground) {
                                                                        // setPackage keeps the "notification" action inside
                                                                        // this app, so only its own registered receivers get
                                                                        // the bundle.
                                                                        Intent chatRequestIntent = new Intent("notification");
                                                                        chatRequestIntent.setPackage(mContext.getPackageName());
                                                                        chatRequestIntent.putExtras(chatRequestBundle);
                                                                        mContext.sendBroadcast(chatRequestIntent);
                                                                    } else {
                                                                        // Saved before the notification is posted, so a
                                                                        // screen opened from a cold start can still recover
                                                                        // the request and its message.
                                                                        SessionStorage.saveLastChatRequestData(mContext, chatSessionData, requestMessage);

                                                                        Intent chatRequestIntent = new Intent(mContext, SplashActivity.class);
                                                                        // NEW_TASK is needed to start an activity from
                                                                        // outside one. CLEAR_TASK drops any existing task,
                                                                        // so the splash screen starts fresh. NO_HISTORY
                                                                        // keeps the splash screen off the back stack.
                                                                        chatRequestIntent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TASK | Intent.FLAG_ACTIVITY_NO_HISTORY);
                                                                        chatRequestIntent.putExtras(chatRequestBundle);

                                                                        // FLAG_CANCEL_CURRENT drops any earlier
                                                                        // PendingIntent that has the same request code and
                                                                        // Intent, so the newest extras are always delivered.
                                                                        // The application context is used so the
                                                                        // PendingIntent doesn't hold a specific component.
                                                                        PendingIntent chatRequestPendingIntent = PendingIntent.getActivity(mContext.getApplicationContext(), NOTIFICATION_ID,
                                                                                chatRequestIntent, PendingIntent.FLAG_CANCEL_CURRENT | PendingIntent.FLAG_IMMUTABLE);

                                                                        // Points at a raw resource in this package. On API
                                                                        // 26 and above it is attached to the channel and
                                                                        // below that to the builder.
                                                                        Uri chatRequestSound = Uri.parse("android.resource://" + mContext.getPackageName() + "/" + R.raw.chat_request_sound);
                                                                        Bitmap chatRequestIcon = BitmapFactory.decodeResource(mContext.getResources(),
                                                                                R.mipmap.ic_notify_large_with_bg);

                                                                        // setTimeoutAfter removes the notification after
                                                                        // Constants.CHAT_REQUEST_ACCEPT_TIME milliseconds,
                                                                        // limiting the alert to the window for accepting.
                                                                        // Unlike the admin branch, this one adds
                                                                        // DEFAULT_VIBRATE.
                                                                        NotificationCompat.Builder chatRequestBuilder =
                                                                                new NotificationCompat.Builder(mContext, mContext.getString(R.string.default_notification_channel_id))
                                                                                        .setContentTitle(Html.fromHtml(requestTitle))
                                                                                        .setContentText(Html.fromHtml(requestMessage))
                                                                                        .setStyle(new NotificationCompat.BigTextStyle().bigText(Html.fromHtml(requestMessage)))
                                                                                        .setContentIntent(chatRequestPendingIntent)
                                                                                        .setAutoCancel(true)
                                                                                        .setTimeoutAfter(Constants.CHAT_REQUEST_ACCEPT_TIME)
                                                                                        .setLargeIcon(chatRequestIcon)
                                                                                        .setSmallIcon(R.drawable.ic_small_notification)
                                                                                        .setLights(Color.RED, 1000, 300)
                                                                                        .setDefaults(Notification.DEFAULT_LIGHTS | Notification.DEFAULT_VIBRATE)
                                                                                        .setPriority(NotificationCompat.PRIORITY_HIGH);

                                                                        // Writes the shared static field. The call_request
                                                                        // branch also writes it.
                                                                        notificationManager = (NotificationManager)
                                                                                mContext.getSystemService(Context.NOTIFICATION_SERVICE);

                                                                        // This channel adds vibration, DND bypass and the
                                                                        // custom sound. These take effect only if the shared
                                                                        // channel id hasn't already been created by another
                                                                        // branch.
                                                                        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
                                                                            NotificationChannel chatRequestChannel = new NotificationChannel(mContext.getString(R.string.default_notification_channel_id), "Astrochakra Science", NotificationManager.IMPORTANCE_HIGH);
                                                                            chatRequestChannel.setDescription("Astrochakra Science");
                                                                            chatRequestChannel.setShowBadge(true);
                                                                            chatRequestChannel.enableLights(true);
                                                                            chatRequestChannel.setLightColor(Color.RED);
                                                                            chatRequestChannel.enableVibration(true);
                                                                            // setBypassDnd is honoured only when the user or a
                                                                            // privileged app allows it, so it is a request and
                                                                            // not a guarantee.
                                                                            chatRequestChannel.setBypassDnd(true);
                                                                            chatRequestChannel.setImportance(NotificationManager.IMPORTANCE_HIGH);
                                                                            chatRequestChannel.setVibrationPattern(new long[]{100, 200, 300, 400, 500, 400, 300, 200, 400});

                                                                            // Sonification content with notification usage lets
                                                                            // the system route the custom sound as a
                                                                            // notification alert.
                                                                            AudioAttributes chatRequestAudioAttributes = new AudioAttributes.Builder()
                                                                                    .setContentType(AudioAttributes.CONTENT_TYPE_SONIFICATION)
                                                                                    .setUsage(AudioAttributes.USAGE_NOTIFICATION)
                                                                                    .build();
                                                                            chatRequestChannel.setSound(chatRequestSound, chatRequestAudioAttributes);

                                                                            notificationManager.createNotificationChannel(chatRequestChannel);
                                                                        } else {
                                                                            // Pre-O devices play the sound set on the builder,
                                                                            // because no channel exists to carry it.
                                                                            chatRequestBuilder.setSound(chatRequestSound)
                                                                                    .setChannelId(mContext.getString(R.string.default_notification_channel_id));
                                                                        }
                                                                        // Issue the notification
                                                                        notificationManager.notify(100, chatRequestBuilder.build());
                                                                    }
                                                                    // Runs for both the broadcast path and the
                                                                    // notification path, so the request sound service
                                                                    // always receives the same bundle once the session
                                                                    // is confirmed pending.
                                                                    playChatRequestSoundService.startService(mContext, chatRequestBundle);
                                                                }
                                                            }
                                                        }
                                                    }
                                                }
                                            }

                                            // A network or conversion failure is swallowed here,
                                            // so the user gets no alert and no retry happens.
                                            @Override
                                            public void onFailure(Call<ResponseChatRequestModel> call, Throwable t) {

                                            }
                                        });
                            }
                        } catch (Exception e) {
                            e.printStackTrace();
                        }
                    }
                    break;
                // Accept and reject replies only reach screens that are already open. No system
                // notification is built for them.
                case "chat_request_accept":
                case "chat_request_accept_agent":
                case "chat_request_reject":
                    Bundle chatReplyBundle = new Bundle();
                    chatReplyBundle.putString("notify_type", notify_type);
                    chatReplyBundle.putInt("notification_id", NOTIFICATION_ID);
                    chatReplyBundle.putString("title", title);
                    chatReplyBundle.putString("message", message);

                    String chat_session = "";
                    if (data.has("chat_session")) {
                        chat_session = String.valueOf(data.get("chat_session")).trim();
                    }

                    // The session is optional here. If it is missing or fails to parse, the
                    // broadcast still goes out, just without chatSessionData.
                    if (!Strings.isNullOrEmpty(chat_session)) {
                        try {
                            ChatSessionHistoryModel chatSessionData = SessionStorage.getChatSessionDetailJsonString(new JSONObject(chat_session).toString());
                            if (chatSessionData != null) {
                                chatReplyBundle.putParcelable("chatSessionData", chatSessionData);
                            }

                        } catch (JSONException e) {
                            e.printStackTrace();
                        }
                    }

                    // The isActive flags are static fields on those activities. When none of them
                    // is set, the reply is dropped and nothing else records it.
                    if (AstroChatRequestNotificationActivity.isActive || ChatRequestIntakeActivity.isActive || ChatActivity.isActive) {
                        Intent intent = new Intent("notification");
                        intent.setPackage(mContext.getPackageName());
                        intent.putExtras(chatReplyBundle);
                        mContext.sendBroadcast(intent);
                    }
                    break;
                // Session start and end events use the same broadcast-only pattern as the replies
                // above, gated by the same three screens.
                case "chat_session_started":
                case "chat_session_end":
                    Bundle chatSessionBundle = new Bundle();
                    chatSessionBundle.putString("notify_type", notify_type);
                    chatSessionBundle.putInt("notification_id", NOTIFICATION_ID);
                    chatSessionBundle.putString("title", title);
                    chatSessionBundle.putString("message", message);

                    String chat_sessions = "";
                    if (data.has("chat_session")) {
                        chat_sessions = String.valueOf(data.get("chat_session")).trim();
                    }

                    if (!Strings.isNullOrEmpty(chat_sessions)) {
                        try {
                            ChatSessionHistoryModel chatSessionData = SessionStorage.getChatSessionDetailJsonString(new JSONObject(chat_sessions).toString());
                            if (chatSessionData != null) {
                                chatSessionBundle.putParcelable("chatSessionData", chatSessionData);
                            }

                        } catch (JSONException e) {
                            e.printStackTrace();
                        }
                    }

                    // If none of the chat-related screens is active, the start or end event is
                    // lost.
                    if (AstroChatRequestNotificationActivity.isActive || ChatRequestIntakeActivity.isActive || ChatActivity.isActive) {
                        Intent chatSessionIntent = new Intent("notification");
                        chatSessionIntent.setPackage(mContext.getPackageName());
                        chatSessionIntent.putExtras(chatSessionBundle);
                        mContext.sendBroadcast(chatSessionIntent);
                    }

                    break;
                // A call request always posts a notification that opens the splash screen,
                // whichever screen is open. The call session is attached only when it parses.
                case "call_request":
                    Bundle callBundle = new Bundle();
                    callBundle.putString("notify_type", notify_type);
                    callBundle.putInt("notification_id", NOTIFICATION_ID);
                    callBundle.putString("title", title);
                    callBundle.putString("message", message);

                    // Read from "call_session", not "chat_session", and parsed into the call
                    // session model.
                    String call_session = "";
                    if (data.has("call_session")) {
                        call_session = String.valueOf(data.get("call_session")).trim();
                    }

                    if (!Strings.isNullOrEmpty(call_session)) {
                        try {
                            CallSessionHistoryModel callSessionData = SessionStorage.getCallSessionDetailJsonString(new JSONObject(call_session).toString());
                            if (callSessionData != null) {
                                callBundle.putParcelable("callSessionData", callSessionData);
                            }

                        } catch (JSONException e) {
                            e.printStackTrace();
                        }
                    }

                    // No flags are set, unlike the chat request Intent, so the launch follows the
                    // splash activity's default task behaviour.
                    Intent callIntent = new Intent(mContext, SplashActivity.class);
                    callIntent.putExtras(callBundle);

                    // FLAG_UPDATE_CURRENT keeps any matching PendingIntent and replaces its extras
                    // with this bundle, so the newest call session is delivered.
                    PendingIntent callPendingIntent = PendingIntent.getActivity(mContext, NOTIFICATION_ID, callIntent,
                            PendingIntent.FLAG_UPDATE_CURRENT | PendingIntent.FLAG_IMMUTABLE);

                    // The device's default notification sound is used here, not the custom chat
                    // request sound.
                    Uri callSound = RingtoneManager.getDefaultUri(RingtoneManager.TYPE_NOTIFICATION);
                    Bitmap callIcon = BitmapFactory.decodeResource(mContext.getResources(), R.mipmap.ic_notify_large_with_bg);

                    NotificationCompat.Builder callBuilder =
                            new NotificationCompat.Builder(mContext, mContext.getString(R.string.default_notification_channel_id))
                                    .setContentTitle(Html.fromHtml(title))
                                    .setContentText(Html.fromHtml(message))
                                    .setStyle(new NotificationCompat.BigTextStyle().bigText(Html.fromHtml(message)))
                                    .setContentIntent(callPendingIntent)
                                    .setAutoCancel(true)
                                    .setLargeIcon(callIcon)
                                    .setSmallIcon(R.drawable.ic_small_notification)
                                    .setLights(Color.RED, 1000, 300)
                                    .setDefaults(Notification.DEFAULT_LIGHTS | Notification.DEFAULT_VIBRATE)
                                    .setPriority(NotificationCompat.PRIORITY_HIGH);

                    // This branch posts with the fixed id 0, not NOTIFICATION_ID, so each new call
                    // request replaces the previous call notification.
                    notificationManager = (NotificationManager)
                            mContext.getSystemService(Context.NOTIFICATION_SERVICE);

                    if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
                        NotificationChannel callChannel = new NotificationChannel(mContext.getString(R.string.default_notification_channel_id), "Astrochakra Science", NotificationManager.IMPORTANCE_HIGH);
                        callChannel.setDescription("Astrochakra Science");
                        callChannel.setShowBadge(true);
                        callChannel.enableLights(true);
                        callChannel.setLightColor(Color.RED);
                        callChannel.enableVibration(true);
                        callChannel.setBypassDnd(true);
                        callChannel.setImportance(NotificationManager.IMPORTANCE_HIGH);
                        callChannel.setVibrationPattern(new long[]{100, 200, 300, 400, 500, 400, 300, 200, 400});

                        AudioAttributes callAudioAttributes = new AudioAttributes.Builder()
                                .setContentType(AudioAttributes.CONTENT_TYPE_SONIFICATION)
                                .setUsage(AudioAttributes.USAGE_NOTIFICATION)
                                .build();
                        callChannel.setSound(callSound, callAudioAttributes);

                        notificationManager.createNotificationChannel(callChannel);
                    } else {
                        // Before O, the builder carries the sound and defaults that the channel
                        // holds on newer versions.
                        callBuilder.setSound(callSound)
                                .setDefaults(Notification.DEFAULT_LIGHTS | Notification.DEFAULT_VIBRATE)
                                .setChannelId(mContext.getString(R.string.default_notification_channel_id));
                    }
                    // Issue the notification
                    notificationManager.notify(0, callBuilder.build());
                    break;
                // Status changes are broadcast every time with no activity check. Receivers that
                // aren't registered simply miss them.
                case "agent_status_changed":
                    Bundle statusBundle = new Bundle();
                    statusBundle.putString("notify_type", notify_type);
                    statusBundle.putInt("notification_id", NOTIFICATION_ID);
                    statusBundle.putString("title", title);
                    statusBundle.putString("message", message);

                    // The payload here is only the base extras, with no session model.
                    Intent statusIntent = new Intent("notification");
                    statusIntent.setPackage(mContext.getPackageName());
                    statusIntent.putExtras(statusBundle);
                    mContext.sendBroadcast(statusIntent);
                    break;
            }
        } catch (Exception e) {
            // Catches everything not handled inside a branch, such as a missing notify_type, a
            // failed cast or errors from the model parsers, so a bad payload never crashes the
            // caller.
            e.printStackTrace();
        }
    }
}
