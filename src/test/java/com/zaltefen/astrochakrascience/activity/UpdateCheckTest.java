/*
 * Drives the main screen and then the astrologer's screen under Robolectric, and checks each
 * in-app update attempt by its entries under the "callInAppUpdate" log tag. It checks each
 * outgoing link by the action and target of the next started activity. updateCheckAnswered waits
 * until the tag's log count reaches a given number and checks that the latest entry carries the
 * install error. next unwraps a chooser to the intent it wraps. The log count keeps growing across
 * both screens, so the expected totals 1, 2 and 3 depend on the order of the steps.
 */
package com.zaltefen.astrochakrascience.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;

import com.google.android.material.navigation.NavigationView;
import com.google.android.play.core.install.model.ActivityResult;
import com.zaltefen.astrochakrascience.AppTestBase;
import com.zaltefen.astrochakrascience.R;
import com.zaltefen.astrochakrascience.activity.expert.ExpertActivity;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowLog;
import org.robolectric.shadows.ShadowLooper;

/**
 * The in-app update check (no Play Store here: Play Core answers ERROR_PLAY_STORE_NOT_FOUND,
 * which the screens log; the agent's flexible update is offered again after a failure, not after the user cancels
 * it) and the share, rate and social links.
 */
public class UpdateCheckTest extends AppTestBase {

    private static void updateCheckAnswered(int times) {
        until(() -> ShadowLog.getLogsForTag("callInAppUpdate").size() == times);
        // The latest entry is at index times - 1, so times must be at least 1.
        assertTrue(ShadowLog.getLogsForTag("callInAppUpdate").get(times - 1).msg.contains("Install Error(-9)"));
    }

    private static String next(Activity activity) {
        Intent intent = shadowOf(activity).getNextStartedActivity();
        if (Intent.ACTION_CHOOSER.equals(intent.getAction()))
            intent = intent.getParcelableExtra(Intent.EXTRA_INTENT);
        // Share intents carry their link inside EXTRA_TEXT rather than as data, so the trimmed
        // text is used when there is no data Uri.
        return intent.getAction() + " " + (intent.getData() != null ? intent.getData() : intent.getStringExtra(Intent.EXTRA_TEXT).trim());
    }

    @Test
    public void updateCheckShareRateAndLinks() throws Exception {
        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        updateCheckAnswered(1);
        main.findViewById(R.id.rlShareApp).performClick();
        // endsWith rather than equals, because the shared text may put words before the store
        // link.
        assertTrue(next(main).endsWith("https://play.google.com/store/apps/details?id=com.zaltefen.astrochakrascience"));
        main.findViewById(R.id.rlUpdateCheck).performClick();
        assertEquals(Intent.ACTION_VIEW + " https://play.google.com/store/apps/details?id=com.zaltefen.astrochakrascience", next(main));
        main.findViewById(R.id.ivInsta).performClick();
        assertEquals(Intent.ACTION_VIEW + " https://www.instagram.com/sample.page/", next(main));

        login("arjun@example.com", "arjun1234");
        ExpertActivity expert = Robolectric.buildActivity(ExpertActivity.class).setup().get();
        // The astrologer's screen runs its own check on creation, which raises the total to 2.
        updateCheckAnswered(2);
        shadowOf(expert).callOnActivityResult(MainActivity.RC_IN_APP_UPDATE, Activity.RESULT_CANCELED, null);
        // The pause and the idle give any retry time to log before the count is checked, so a late
        // entry can't slip past the assertion.
        Thread.sleep(1000);
        ShadowLooper.idleMainLooper();
        assertEquals(2, ShadowLog.getLogsForTag("callInAppUpdate").size());
        // A failed result, unlike a cancel, starts a new check, which the count of 3 confirms.
        shadowOf(expert).callOnActivityResult(MainActivity.RC_IN_APP_UPDATE, ActivityResult.RESULT_IN_APP_UPDATE_FAILED, null);
        updateCheckAnswered(3);
        NavigationView nav = expert.findViewById(R.id.navView);
        nav.getMenu().performIdentifierAction(R.id.nav_rate, 0);
        assertEquals(Intent.ACTION_VIEW + " https://play.google.com/store/apps/details?id=com.zaltefen.astrochakrascience", next(expert));
        nav.getMenu().performIdentifierAction(R.id.nav_share, 0);
        assertTrue(next(expert).startsWith(Intent.ACTION_SEND));
    }
}
