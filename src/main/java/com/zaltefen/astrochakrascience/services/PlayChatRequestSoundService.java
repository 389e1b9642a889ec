/*
 * Plays a looping chat request sound from a service and ends the service once the acceptance time
 * runs out. On API 26 and later, onCreate puts the service in the foreground, then starts the
 * player, resets the shared remaining-time field and starts a one-second countdown that updates
 * that field on each tick. When the countdown finishes, stopService clears the stored request data
 * and stops the service. onDestroy releases the player, cancels the timer and resets the remaining
 * time. startService and stopService take the Context they act through.
 */
package com.zaltefen.astrochakrascience.services;

import android.app.Notification;
import android.app.NotificationChannel;
import android.app.NotificationManager;
import android.app.Service;
import android.content.Context;
import android.content.Intent;
import android.media.MediaPlayer;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.os.CountDownTimer;
import android.os.Handler;
import android.os.IBinder;
import android.os.Looper;

import androidx.core.app.NotificationCompat;

import com.zaltefen.astrochakrascience.R;
import com.zaltefen.astrochakrascience.utils.Constants;
import com.zaltefen.astrochakrascience.utils.Logger;
import com.zaltefen.astrochakrascience.utils.SessionStorage;
import com.zaltefen.astrochakrascience.utils.Utils;

import java.util.concurrent.TimeUnit;

/**
 * Background service for playing the chat request sound.
 */
public class PlayChatRequestSoundService extends Service {

    private static final String TAG = "PlayChatRequestSound";

    /**
     * Created in onCreate, and released and set to null in onDestroy.
     */
    private MediaPlayer mediaPlayer;
    private CountDownTimer countDownTimer;

    /**
     * Milliseconds left to accept the request, shared statically; reset to the full time in
     * onCreate and onDestroy and updated on each tick.
     */
    public static long CHAT_REQUEST_ACCEPT_TIME_REMAINING = Constants.CHAT_REQUEST_ACCEPT_TIME;

    /**
     * A copy of the request bundle, held by the object whose startService was called and cleared
     * by clearBundleData.
     */
    private Bundle mBundle;

    public void clearBundleData(Context context) {
        if (mBundle != null) {
            mBundle.clear();
            mBundle = null;
        }
        // The stored last chat request data is removed even when there is no bundle to clear.
        SessionStorage.removeLastChatRequestData(context);
    }

    /**
     * Chat Request Sound stop and start
     */
    public void startService(Context context, Bundle bundle) {
        // putAll copies the entries into a new Bundle, so later puts or removals on the caller's
        // bundle do not affect it.
        mBundle = new Bundle();
        mBundle.putAll(bundle);

        Logger.e(TAG, "startService call");
        Intent serviceIntent = new Intent(context, PlayChatRequestSoundService.class);

        // The start waits 500 ms normally, or 3000 ms when a running instance is stopped first.
        int timeDelayForStart = 500;
        if (Utils.isMyServiceRunning(PlayChatRequestSoundService.class, context)) {
            timeDelayForStart = 3000;
            Logger.e(TAG, "stopRestartAppService isMyServiceRunning");
            context.stopService(serviceIntent);
        }

        // The handler is bound to the main looper, so this method can be called from any thread.
        new Handler(Looper.getMainLooper()).postDelayed(() -> {
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
                Logger.e(TAG, "startForegroundService BackgroundAppService");
                context.startForegroundService(serviceIntent);
            } else {
                Logger.e(TAG, "startService BackgroundAppService");
                context.startService(serviceIntent);
            }
        }, timeDelayForStart);
    }

    public void stopService(Context context) {
        // The data is cleared first, so it is removed even when the service is not running.
        clearBundleData(context);
        Intent serviceIntent = new Intent(context, PlayChatRequestSoundService.class);
        if (Utils.isMyServiceRunning(PlayChatRequestSoundService.class, context)) {
            Logger.e(TAG, "stopRestartAppService isMyServiceRunning");
            context.stopService(serviceIntent);
        }
    }

    @Override
    public void onCreate() {
        super.onCreate();
        Logger.e(TAG, "onCreate");

        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            String NOTIFICATION_CHANNEL_ID = "chat_request";
            String channelName = "New Chat Request";
            // Importance none hides this channel's notifications, even though the notification is
            // built with high priority.
            NotificationChannel chan = new NotificationChannel(NOTIFICATION_CHANNEL_ID, channelName, NotificationManager.IMPORTANCE_NONE);
            NotificationManager manager = (NotificationManager) getSystemService(Context.NOTIFICATION_SERVICE);
            manager.createNotificationChannel(chan);

            NotificationCompat.Builder notificationBuilder = new NotificationCompat.Builder(this, NOTIFICATION_CHANNEL_ID);
            Notification notification = notificationBuilder
                    .setContentTitle(getString(R.string.app_name))
                    .setContentText("Chat Request")
                    .setSmallIcon(R.drawable.ic_notification)
                    .setPriority(NotificationCompat.PRIORITY_HIGH)
                    .build();
            
            // BackgroundAppService uses the same id, 101, for its foreground notification.
            int notificationId = 101; // unique id of the notification.
            startForeground(notificationId, notification);
        }

        Uri path = Uri.parse("android.resource://" + getApplication().getPackageName() + "/" + R.raw.chat_request_sound);
        // MediaPlayer.create returns a player that is already prepared, so start can follow
        // directly.
        mediaPlayer = MediaPlayer.create(getApplicationContext(), path);
        mediaPlayer.setLooping(true);
        mediaPlayer.start();

        // The field is reset before the timer starts, so readers never see a value left over from
        // an earlier request.
        CHAT_REQUEST_ACCEPT_TIME_REMAINING = Constants.CHAT_REQUEST_ACCEPT_TIME;
        startTimer();
    }

    private void startTimer() {
        // The countdown runs for 120000 ms with a tick every 1000 ms; for example, a tick about 30
        // seconds in stores roughly 90000.
        countDownTimer = new CountDownTimer(Constants.CHAT_REQUEST_ACCEPT_TIME, TimeUnit.SECONDS.toMillis(1)) {
            @Override
            public void onTick(long millisUntilFinished) {
                CHAT_REQUEST_ACCEPT_TIME_REMAINING = millisUntilFinished;
            }

            @Override
            public void onFinish() {
                // This clears the request data and asks Android to stop the service, which then
                // runs onDestroy.
                PlayChatRequestSoundService.this.stopService(getApplicationContext());
            }
        };
        countDownTimer.start();
    }

    @Override
    public int onStartCommand(Intent intent, int flags, int startId) {
        Logger.e(TAG, "onStartCommand");
        /*
         * Restart the service when it is killed
         */
        return START_STICKY;
    }

    @Override
    public IBinder onBind(Intent intent) {
        Logger.e(TAG, "onBind");
        return null;
    }

    @Override
    public void onTaskRemoved(Intent rootIntent) {
        Logger.e(TAG, "onTaskRemoved");
        clearBundleData(getApplicationContext());
        super.onTaskRemoved(rootIntent);
    }

    @Override
    public void onDestroy() {
        Logger.e(TAG, "onDestroy");
        clearBundleData(getApplicationContext());
        // Stopping the player when service is destroyed
        if (mediaPlayer != null && mediaPlayer.isPlaying()) {
            mediaPlayer.stop();
            mediaPlayer.release();
            mediaPlayer = null;
        }

        if (countDownTimer != null) {
            // Cancelling the timer keeps onFinish from firing after the service is gone.
            countDownTimer.cancel();
        }
        // The next request starts with the full time, even before its service's onCreate runs.
        CHAT_REQUEST_ACCEPT_TIME_REMAINING = Constants.CHAT_REQUEST_ACCEPT_TIME;
        super.onDestroy();
    }
}
