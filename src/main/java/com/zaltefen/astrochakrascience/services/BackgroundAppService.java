/*
 * Runs a short-lived service that, on API 26 and later, puts itself in the foreground with a
 * minimal notification and then leaves the foreground state 5 seconds after creation. On older
 * versions it stops itself after those 5 seconds instead. callRestartAppService stops any running
 * instance and then starts a new one after a delay, so each call restarts the service. Apart from
 * onCreate, the lifecycle callbacks only log, and the service can't be bound.
 */
package com.zaltefen.astrochakrascience.services;

import android.app.Notification;
import android.app.NotificationChannel;
import android.app.NotificationManager;
import android.app.Service;
import android.content.Context;
import android.content.Intent;
import android.os.Build;
import android.os.Handler;
import android.os.IBinder;

import androidx.core.app.NotificationCompat;

import com.zaltefen.astrochakrascience.R;
import com.zaltefen.astrochakrascience.utils.DateUtils;
import com.zaltefen.astrochakrascience.utils.Logger;
import com.zaltefen.astrochakrascience.utils.Utils;

/**
 * Background service that can be started, stopped and restarted.
 */
public class BackgroundAppService extends Service {

    private static final String TAG = "BackgroundAppService";

    /**
     * BackgroundAppService stop and start
     */
    public static void callRestartAppService(Context context) {
        Intent serviceIntent = new Intent(context, BackgroundAppService.class);

        // The start waits 500 ms when nothing is running and 3000 ms when a running instance is
        // being stopped first, so the stop is issued well before the new start.
        int timeDelayForStart = 500;
        if (Utils.isMyServiceRunning(BackgroundAppService.class, context)) {
            timeDelayForStart = 3000;
            Logger.e(TAG, "stopRestartAppService isMyServiceRunning");
            context.stopService(serviceIntent);
        }

        // new Handler() binds to the calling thread's Looper, so this method must be called from a
        // thread that has one, such as the main thread.
        new Handler().postDelayed(() -> {
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
                Logger.e(TAG, "startForegroundService " + TAG);
                // A service started this way must call startForeground soon after starting, which
                // onCreate does on these versions.
                context.startForegroundService(serviceIntent);
            } else {
                Logger.e(TAG, "startService " + TAG);
                context.startService(serviceIntent);
            }
        }, timeDelayForStart);
    }

    @Override
    public void onCreate() {
        super.onCreate();
        Logger.e(TAG, "onCreate");
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            String NOTIFICATION_CHANNEL_ID = "my_service";
            String channelName = "My Background Service";
            // A channel with importance none does not show its notifications to the user.
            NotificationChannel chan = new NotificationChannel(NOTIFICATION_CHANNEL_ID, channelName, NotificationManager.IMPORTANCE_NONE);
            NotificationManager manager = (NotificationManager) getSystemService(Context.NOTIFICATION_SERVICE);
            manager.createNotificationChannel(chan);

            NotificationCompat.Builder notificationBuilder = new NotificationCompat.Builder(this, NOTIFICATION_CHANNEL_ID);
            Notification notification = notificationBuilder.setSmallIcon(R.drawable.ic_notification)
                    .setPriority(NotificationCompat.PRIORITY_MIN)
                    .build();
            // PlayChatRequestSoundService uses the same id, 101, for its foreground notification.
            int notificationId = 101; // unique id of the notification.
            startForeground(notificationId, notification);
        }

        // Every creation schedules its own teardown, so a restarted service again leaves the
        // foreground 5 seconds later.
        handlerStopService();
    }

    @Override
    public int onStartCommand(Intent intent, int flags, int startId) {
        Logger.e(TAG, "onStartCommand");
        /*
         * Restart the service with its last intent when it is killed
         */
        return START_REDELIVER_INTENT;
    }

    @Override
    public IBinder onBind(Intent intent) {
        Logger.e(TAG, "onBind");
        // Returning null means clients cannot bind; the service works only through start and stop
        // calls.
        return null;
    }

    @Override
    public void onTaskRemoved(Intent rootIntent) {
        Logger.e(TAG, "onTaskRemoved");
        super.onTaskRemoved(rootIntent);
    }

    @Override
    public void onDestroy() {
        Logger.e(TAG, "onDestroy");
        super.onDestroy();
    }

    private void handlerStopService() {

        new Handler().postDelayed(() -> {
            /*Leave the foreground state, or stop the service on older versions*/
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
                // Passing true also removes the notification, but the service itself keeps running
                // on these versions.
                stopForeground(true);
            } else {
                stopSelf();
            }
            Logger.e(TAG, "handlerStopService Time: " + DateUtils.getDateTimeFromMillisecond("hh:mm:ss aa", System.currentTimeMillis()));
        }, 5000);
    }
}
