/*
 * Watches activity resume and pause to keep one app-wide foreground flag, and calls listeners when
 * it flips. A resume sets the flag at once and cancels any pending check. A pause only schedules a
 * check on the main thread CHECK_DELAY milliseconds later, and that check turns the flag off only
 * if paused is still true by then. With 500 ms, a pause followed by a resume 200 ms later fires no
 * event.
 */
package com.zaltefen.astrochakrascience.activity;

import android.app.Activity;
import android.app.Application;
import android.content.Context;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;

import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;

/**
 * Tells whether the app as a whole is in the foreground, from the activities' resume and pause;
 * a pause followed by another activity's resume within CHECK_DELAY is not a move to the background.
 */
public class Foreground implements Application.ActivityLifecycleCallbacks {

    public static final long CHECK_DELAY = 500;

    /**
     * Public and static so any code can read the state. It starts false, so the first resume fires
     * onBecameForeground.
     */
    public static boolean isForeground = false;

    private static Foreground instance;

    private final Handler handler = new Handler(Looper.getMainLooper());
    /**
     * Copy-on-write, so a listener may add or remove listeners from inside a callback without
     * breaking the loop.
     */
    private final List<Listener> listeners = new CopyOnWriteArrayList<>();
    private boolean paused = true;
    private Runnable check;

    public interface Listener {
        void onBecameForeground();

        void onBecameBackground();
    }

    public static synchronized Foreground get(Context context) {
        if (instance == null) {
            instance = new Foreground();
        }
        return instance;
    }

    public void addListener(Listener listener) {
        listeners.add(listener);
    }

    public void removeListener(Listener listener) {
        listeners.remove(listener);
    }

    @Override
    public void onActivityResumed(Activity activity) {
        paused = false;
        // Read before the flag is set, so listeners hear only a change from background, not every
        // resume.
        boolean wasBackground = !isForeground;
        isForeground = true;
        if (check != null)
            handler.removeCallbacks(check);
        if (wasBackground) {
            for (Listener listener : listeners) {
                listener.onBecameForeground();
            }
        }
    }

    @Override
    public void onActivityPaused(Activity activity) {
        paused = true;
        if (check != null)
            handler.removeCallbacks(check);
        // The runnable is kept in check so a later pause or resume can cancel it; at most one
        // check is ever pending.
        handler.postDelayed(check = () -> {
            // paused still true means no activity resumed during the delay.
            if (isForeground && paused) {
                isForeground = false;
                for (Listener listener : listeners) {
                    listener.onBecameBackground();
                }
            }
        }, CHECK_DELAY);
    }

    @Override
    public void onActivityCreated(Activity activity, Bundle savedInstanceState) {
    }

    @Override
    public void onActivityStarted(Activity activity) {
    }

    @Override
    public void onActivityStopped(Activity activity) {
    }

    @Override
    public void onActivitySaveInstanceState(Activity activity, Bundle outState) {
    }

    @Override
    public void onActivityDestroyed(Activity activity) {
    }
}
