/*
 * Checks, under Robolectric, that a logged-in user's notifications screen lists two entries newest
 * first, shows the image view only on the entry that has one, and keeps the empty-state label
 * hidden.
 */
package com.zaltefen.astrochakrascience.activity.notification;

import static org.junit.Assert.assertEquals;

import android.view.View;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.zaltefen.astrochakrascience.AppTestBase;
import com.zaltefen.astrochakrascience.R;

import org.junit.Test;
import org.robolectric.Robolectric;

/** The notifications list. */
public class NotificationsActivityTest extends AppTestBase {

    @Test
    public void listsTheNotifications() throws Exception {
        login("asha@example.com", "asha1234");
        NotificationsActivity activity = Robolectric.buildActivity(NotificationsActivity.class).setup().get();
        RecyclerView list = activity.findViewById(R.id.recyclerView);
        // Rows are read by child index, so the test first waits until exactly two rows are laid
        // out; index 0 is the newer entry and index 1 the older.
        until(() -> list.getChildCount() == 2);
        View newest = list.getChildAt(0), oldest = list.getChildAt(1);
        assertEquals("Festive offer", ((TextView) newest.findViewById(R.id.txtTitle)).getText().toString());
        assertEquals(View.VISIBLE, newest.findViewById(R.id.imageView).getVisibility());
        assertEquals("Welcome", ((TextView) oldest.findViewById(R.id.txtTitle)).getText().toString());
        // The date text is compared verbatim, so any change to the date format (day, short month,
        // year, 12-hour time) breaks this assertion.
        assertEquals("01 Jun 2024 08:00 AM", ((TextView) oldest.findViewById(R.id.txtDate)).getText().toString());
        assertEquals(View.GONE, oldest.findViewById(R.id.imageView).getVisibility());
        assertEquals(View.GONE, activity.findViewById(R.id.txtNoData).getVisibility());
    }
}
