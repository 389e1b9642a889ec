/*
 * Drives the order history screen, checking its three tabs in order and then that the toolbar's
 * navigation button closes it. For each tab, the shared june2024 helper returns that tab's list
 * once it holds the expected row count, and the first row's name is compared. The arrays are
 * indexed by tab position, so their order must match the tab order.
 */
package com.zaltefen.astrochakrascience.activity.orderHistory;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.widget.ImageButton;
import android.widget.TextView;

import androidx.appcompat.widget.Toolbar;
import androidx.viewpager.widget.ViewPager;

import com.google.android.material.tabs.TabLayout;
import com.zaltefen.astrochakrascience.R;
import com.zaltefen.astrochakrascience.activity.HistoryMonthTestBase;

import org.junit.Test;
import org.robolectric.Robolectric;

/** The user's order history: chat, call and report tabs. */
public class OrderHistoryActivityTest extends HistoryMonthTestBase {

    @Test
    public void tabsShowTheUsersHistories() throws Exception {
        login("asha@example.com", "asha1234");
        OrderHistoryActivity activity = Robolectric.buildActivity(OrderHistoryActivity.class).setup().get();
        TabLayout tabs = activity.findViewById(R.id.tabs);
        ViewPager pager = activity.findViewById(R.id.viewPager);
        String[] titles = {"Chat", "Call", "Report"};
        // Expected rows per tab, in tab order: chat 9, call 3, report 1.
        int[] rows = {9, 3, 1};
        String[] newest = {"Arjun Sharma", "Arjun Sharma", "Arjun Sharma"};
        for (int tab = 0; tab < 3; tab++) {
            assertEquals(titles[tab], tabs.getTabAt(tab).getText().toString());
            TextView name = june2024(pager, tab, rows[tab]).getChildAt(0).findViewById(R.id.txtName);
            assertEquals(newest[tab], name.getText().toString());
        }
        Toolbar toolbar = activity.findViewById(R.id.toolbar);
        // The navigation icon has no id of its own, so every ImageButton child of the toolbar is
        // clicked; that click must finish the activity.
        for (int i = 0; i < toolbar.getChildCount(); i++)
            if (toolbar.getChildAt(i) instanceof ImageButton)
                toolbar.getChildAt(i).performClick();
        assertTrue(activity.isFinishing());
    }
}
