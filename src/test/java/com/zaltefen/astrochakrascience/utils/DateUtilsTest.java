/*
 * Checks the conversions in DateUtils: Unix seconds to Date and back to seconds, the chat message
 * label, and moving a date string from one pattern to another.
 */
package com.zaltefen.astrochakrascience.utils;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowSystem;

import java.text.DateFormat;
import java.util.Calendar;
import java.util.Date;

/**
 * Chat timestamps are Unix seconds; chat dates show a time today and a full date otherwise; the
 * history month filter converts between patterns.
 */
@RunWith(RobolectricTestRunner.class)
public class DateUtilsTest {

    @Test
    public void unixSecondsConvertToDates() {
        // Seconds are scaled to milliseconds, so 1590500000 becomes 1590500000000; a null input
        // gives null rather than throwing.
        assertEquals(1590500000000L, DateUtils.dateFromUnixTimestamp(1590500000L).getTime());
        assertNull(DateUtils.dateFromUnixTimestamp(null));
        long now = System.currentTimeMillis() / 1000;
        // A one-second tolerance allows for the two clock reads falling on either side of a second
        // boundary.
        assertTrue(Math.abs(DateUtils.nowToUnixTimestamp() - now) <= 1);
    }

    @Test
    public void chatMessageDateIsTimeTodayAndFullDateBefore() {
        Date today = new Date(ShadowSystem.currentTimeMillis());
        // A time from today is shown in the locale's short time format only.
        assertEquals(DateFormat.getTimeInstance(DateFormat.SHORT).format(today), DateUtils.formatDateChatMsg(today));

        Calendar past = Calendar.getInstance();
        past.set(2020, Calendar.MAY, 26, 19, 20, 0);
        // Earlier days show day, month name, year and a 12-hour time, so 19:20 becomes 07:20 PM.
        assertEquals("26-May-2020 07:20 PM", DateUtils.formatDateChatMsg(past.getTime()));
    }

    @Test
    public void monthFilterConvertsBetweenPatterns() {
        // A one-digit month and day still parse under yyyy-MM-dd, giving 03-2024; input that does
        // not parse gives "".
        assertEquals("03-2024", DateUtils.getDateFormatFromOneToOther("2024-3-5", "yyyy-MM-dd", "MM-yyyy"));
        assertEquals("", DateUtils.getDateFormatFromOneToOther("March", "yyyy-MM-dd", "MM-yyyy"));
    }
}
