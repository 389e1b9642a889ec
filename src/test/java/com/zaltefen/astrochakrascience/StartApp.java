package com.zaltefen.astrochakrascience;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;

import com.zaltefen.astrochakrascience.activity.SplashActivity;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.android.controller.ActivityController;

/**
 * Starts the app as a phone would: the launcher (SplashActivity) under Robolectric, with the REST
 * server stand-in on this machine; prints the screen it reached. Run by the README's start command.
 */
public class StartApp extends AppTestBase {

    @Test
    public void start() {
        Activity splash = Robolectric.buildActivity(SplashActivity.class).setup().get();
        Intent next = shadowOf(splash).getNextStartedActivity();
        ActivityController<?> screen = Robolectric.buildActivity(classOf(next), next).setup();
        until(() -> true);
        System.out.println("Reached screen: " + screen.get().getClass().getSimpleName()
                + " (" + screen.get().getTitle() + ")");
    }

    @SuppressWarnings("unchecked")
    private static Class<? extends Activity> classOf(Intent intent) {
        try {
            return (Class<? extends Activity>) Class.forName(intent.getComponent().getClassName());
        } catch (ClassNotFoundException e) {
            throw new IllegalStateException(e);
        }
    }
}
