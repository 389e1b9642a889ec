/*
 * Checks the restart path of BackgroundAppService on Robolectric's paused main looper. When the
 * service is not running, callRestartAppService starts it after 500 ms. Once ActivityManager
 * reports it as running, the same call stops it at once and starts it again only after 3000 ms. A
 * created service goes to the foreground with notification 101, asks for its intent to be
 * redelivered, and leaves the foreground after five seconds.
 */
package com.zaltefen.astrochakrascience.services;

import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.app.ActivityManager;
import android.app.Application;
import android.app.Service;
import android.content.ComponentName;
import android.content.Intent;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ServiceController;
import org.robolectric.shadows.ShadowLooper;

import java.util.Collections;
import java.util.concurrent.TimeUnit;

@RunWith(RobolectricTestRunner.class)
public class BackgroundAppServiceTest {

    @Test
    public void restartStartsTheServiceInTheForegroundForFiveSeconds() {
        Application app = RuntimeEnvironment.getApplication();
        BackgroundAppService.callRestartAppService(app);
        ShadowLooper.idleMainLooper(400, TimeUnit.MILLISECONDS);
        // Nothing has started at 400 ms; the next 100 ms reaches the 500 ms delay.
        assertNull(shadowOf(app).peekNextStartedService());
        ShadowLooper.idleMainLooper(100, TimeUnit.MILLISECONDS);
        Intent started = shadowOf(app).getNextStartedService();
        assertEquals(BackgroundAppService.class.getName(), started.getComponent().getClassName());

        ServiceController<BackgroundAppService> controller = Robolectric.buildService(BackgroundAppService.class, started).create();
        BackgroundAppService service = controller.get();
        // Creating the service is enough to put it in the foreground under id 101.
        assertEquals(101, shadowOf(service).getLastForegroundNotificationId());
        // START_REDELIVER_INTENT asks the system to restart the service with its last intent if
        // the process is killed.
        assertEquals(Service.START_REDELIVER_INTENT, service.onStartCommand(started, 0, 1));
        // Five seconds of looper time later the service has left the foreground.
        ShadowLooper.idleMainLooper(5, TimeUnit.SECONDS);
        assertTrue(shadowOf(service).isForegroundStopped());

        ActivityManager.RunningServiceInfo running = new ActivityManager.RunningServiceInfo();
        running.service = new ComponentName(app, BackgroundAppService.class);
        // Listing the service as running switches callRestartAppService to its other branch, which
        // stops the service at once.
        shadowOf((ActivityManager) app.getSystemService(Application.ACTIVITY_SERVICE)).setServices(Collections.singletonList(running));
        BackgroundAppService.callRestartAppService(app);
        assertEquals(BackgroundAppService.class.getName(), shadowOf(app).getNextStoppedService().getComponent().getClassName());
        // The new start comes 3000 ms later: nothing at 2900 ms, then a start after another 100
        // ms.
        ShadowLooper.idleMainLooper(2900, TimeUnit.MILLISECONDS);
        assertNull(shadowOf(app).peekNextStartedService());
        ShadowLooper.idleMainLooper(100, TimeUnit.MILLISECONDS);
        assertNotNull(shadowOf(app).getNextStartedService());
    }
}
