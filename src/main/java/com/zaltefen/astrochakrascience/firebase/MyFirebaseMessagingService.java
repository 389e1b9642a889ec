package com.zaltefen.astrochakrascience.firebase;

import android.annotation.SuppressLint;

import androidx.annotation.NonNull;

import com.zaltefen.astrochakrascience.utils.Logger;
import com.zaltefen.astrochakrascience.utils.SessionStorage;
import com.google.firebase.messaging.FirebaseMessagingService;
import com.google.firebase.messaging.RemoteMessage;

import java.util.Map;

import org.json.JSONObject;

/**
 * Receives FCM token refreshes and data messages, forwarding the latter to the notification
 * helper.
 */
public class MyFirebaseMessagingService extends FirebaseMessagingService {
    @SuppressLint ("LongLogTag")
    @Override
    public void onNewToken(@NonNull String s) {
        super.onNewToken(s);
        Logger.d("FCMService", "onNewToken: " + s);
        SessionStorage sessionStorage = new SessionStorage(MyFirebaseMessagingService.this);
        // The token is stored under the key "fcm_token", so readers must use the same key.
        sessionStorage.setStringStorage("fcm_token", s);
    }

    @Override
    public void onMessageReceived(@NonNull RemoteMessage remoteMessage) {

        Logger.e("FCMService", "From: " + (remoteMessage.toString()));
        // Check if message contains a data payload.
        Map<String, String> data = remoteMessage.getData();
        Logger.e("FCMService", "receive data: " + data);

        // Messages without a data payload are only logged and never turned into notifications.
        if (remoteMessage.getData().size() > 0) {
            // Notifications are only shown to a signed-in user
            if (SessionStorage.getUserDetail(this) != null) {
                try {
                    // FCM data values are strings; the payload under "data" is JSON text of its own.
                    // A message that still fails to parse is dropped after the stack trace.
                    JSONObject json = new JSONObject(data);
                    json.put("data", new JSONObject(data.get("data")));
                    handelNotification(json);
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        }
    }

    private void handelNotification(JSONObject param) {
        new NotificationsUtility(getApplicationContext()).sendNotification(param);
    }
}
