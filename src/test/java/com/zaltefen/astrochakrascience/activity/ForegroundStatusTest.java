/*
 * Checks that MainActivity, opened after login, uploads the stored device token and device id and
 * marks the account online. It then checks that staying stopped for Foreground.CHECK_DELAY turns
 * the account offline, and that restart and resume turn it online again. The server's copy of the
 * account is read back through serverAccount, keyed by the access token.
 */
package com.zaltefen.astrochakrascience.activity;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Looper;

import com.zaltefen.astrochakrascience.AppTestBase;
import com.zaltefen.astrochakrascience.utils.SessionStorage;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.android.controller.ActivityController;

import java.time.Duration;

/** The device token and the online status sent on start, in the background and back in the foreground. */
public class ForegroundStatusTest extends AppTestBase {

    @Test
    public void tokenOnStartAndStatusOnBackgroundAndForeground() throws Exception {
        login("ravi@example.com", "ravi1234");
        // The token is stored before the activity starts, so the start-up upload has a value to
        // send.
        new SessionStorage(context).setStringStorage("fcm_token", "fcm-ravi");
        // Starting offline means the later online value can only have come from the activity.
        setOnlineStatus("token-user-ravi", "offline");
        ActivityController<MainActivity> main = Robolectric.buildActivity(MainActivity.class, new Intent().putExtra("from_login", true)).setup();
        until(() -> "fcm-ravi".equals(serverAccount("token-user-ravi").get("device_token").getAsString()));
        assertEquals("device-1", serverAccount("token-user-ravi").get("device_id").getAsString());
        until(() -> serverAccount("token-user-ravi").get("online_status").getAsString().equals("online"));

        main.pause().stop();
        // Idling for exactly CHECK_DELAY lets the delayed background check run.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(Foreground.CHECK_DELAY));
        until(() -> serverAccount("token-user-ravi").get("online_status").getAsString().equals("offline"));
        main.restart().resume();
        until(() -> serverAccount("token-user-ravi").get("online_status").getAsString().equals("online"));
    }
}
