package com.zaltefen.astrochakrascience.utils;

import java.text.DateFormat;
import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Date;
import java.util.Locale;

public final class DateUtils {

    /**
     * DateFormat is not synchronized, so these shared instances suit use from a single thread
     * only.
     */
    private static final DateFormat dateInstance = DateFormat.getDateInstance(DateFormat.MEDIUM);
    private static final DateFormat timeInstance = DateFormat.getTimeInstance(DateFormat.SHORT);

    /**
     * Convert seconds (Unix timestamp) to {@link Date}.
     *
     * @param unixTimestamp Unix timestamp (time since January 1, 1970 in seconds)
     * @return {@link Date} of given Unix timestamp
     */
    public static Date dateFromUnixTimestamp(Long unixTimestamp) {
        // Converts seconds to milliseconds, for example 1590500000 becomes 1590500000000; null in
        // gives null out.
        return unixTimestamp == null ? null : new Date(unixTimestamp * 1000);
    }

    /**
     * Check whether the given date reference is in today's date range.
     *
     * @param date Date to check
     * @return <code>true</code> if date is today, otherwise <code>false</code>
     */
    public static boolean isToday(Date date) {
        // A null date throws NullPointerException.
        return android.text.format.DateUtils.isToday(date.getTime());
    }

    /**
     * Get now as Unix timestamp (time since January 1, 1970 in seconds).
     *
     * @return Now as Unix timestamp
     */
    public static Long nowToUnixTimestamp() {
        return System.currentTimeMillis() / 1000;
    }

    /**
     * Format a date for chat messages.
     * Dates today are formatted as a short time, other dates like "26-May-2020 07:20 PM".
     *
     * @param date Date instance
     * @return Formatted date string for chat messages
     */
    public static String formatDateChatMsg(Date date) {
        // Today's dates show only the short localized time; other days show the full date and
        // time.
        if (DateUtils.isToday(date)) {
            return DateUtils.timeInstance.format(date);
        } else {
            return getDateTimeFromMillisecond("dd-MMM-yyyy hh:mm aa", date.getTime());
        }
    }

    /**
     * Returns an empty string when parsing fails; both patterns use the English locale, so month
     * names must be in English.
     */
    public static String getDateFormatFromOneToOther(String dateToconvert, String oldFormat, String newFormat) {
        String formattedDate = "";
        SimpleDateFormat formatter = new SimpleDateFormat(oldFormat, Locale.ENGLISH);
        SimpleDateFormat opFormatter = new SimpleDateFormat(newFormat, Locale.ENGLISH);
        try {
            Date date = formatter.parse(dateToconvert);
            if (date != null)
                return opFormatter.format(date);
        } catch (ParseException e) {
            e.printStackTrace();
        }
        return formattedDate;
    }

    /**
     * Formats in the default locale and time zone; for example, "hh:mm:ss aa" gives "07:20:05 PM".
     */
    public static String getDateTimeFromMillisecond(String format, long timeinmillisecond) {
        SimpleDateFormat formatter = new SimpleDateFormat(format, Locale.getDefault());
        Calendar calendar = Calendar.getInstance();
        calendar.setTimeInMillis(timeinmillisecond);
        return formatter.format(calendar.getTime());
    }
}
