/*
 * Gathers settings through chained setters and turns them into an AlertDialog around a custom
 * DatePicker. The setters only store values and build reads them all at once, so they may be
 * called in any order before build. Each given date becomes a Calendar at 23:59:59 of that day.
 * The picker is capped at maxDate when one is set and opens on defaultDate, and OK hands the
 * picked year, month and day to the callback.
 */
package com.zaltefen.astrochakrascience.DatePickerCustom;

import android.app.AlertDialog;
import android.content.Context;
import android.view.ContextThemeWrapper;

import java.util.Calendar;

/**
 * Builds a dialog around a spinner DatePicker; months are 0-based as in Calendar.
 */
public class SpinnerDatePickerDialogBuilder {
    private Context context;
    private DatePicker.OnDateSetListener callback;
    private int theme;
    private boolean showDaySpinner = true;
    /**
     * Starts as the current moment, so the picker opens on today unless defaultDate is called.
     */
    private Calendar defaultDate = Calendar.getInstance();
    /**
     * Null means no upper limit, and build then skips setMaxDate.
     */
    private Calendar maxDate;

    public SpinnerDatePickerDialogBuilder context(Context context) {
        this.context = context;
        return this;
    }

    public SpinnerDatePickerDialogBuilder callback(DatePicker.OnDateSetListener callback) {
        this.callback = callback;
        return this;
    }

    public SpinnerDatePickerDialogBuilder spinnerTheme(int theme) {
        this.theme = theme;
        return this;
    }

    public SpinnerDatePickerDialogBuilder showDaySpinner(boolean showDaySpinner) {
        this.showDaySpinner = showDaySpinner;
        return this;
    }

    public SpinnerDatePickerDialogBuilder defaultDate(int year, int monthOfYear, int dayOfMonth) {
        defaultDate = calendar(year, monthOfYear, dayOfMonth);
        return this;
    }

    public SpinnerDatePickerDialogBuilder maxDate(int year, int monthOfYear, int dayOfMonth) {
        maxDate = calendar(year, monthOfYear, dayOfMonth);
        return this;
    }

    public AlertDialog build() {
        // A theme of 0 means none was set, so the plain context is used. Otherwise the wrapper
        // makes both the picker and the dialog use that theme.
        Context themed = theme == 0 ? context : new ContextThemeWrapper(context, theme);
        DatePicker picker = new DatePicker(themed);
        if (maxDate != null)
            picker.setMaxDate(maxDate.getTimeInMillis());
        picker.updateDate(defaultDate.get(Calendar.YEAR), defaultDate.get(Calendar.MONTH), defaultDate.get(Calendar.DAY_OF_MONTH));
        picker.showDaySpinner(showDaySpinner);
        return new AlertDialog.Builder(themed)
                .setView(picker)
                .setPositiveButton(android.R.string.ok, (dialog, which) -> {
                    // Drops focus from the spinners before reading them, so a value that was typed
                    // but not yet committed is taken up.
                    picker.clearFocus();
                    if (callback != null)
                        callback.onDateSet(picker, picker.getYear(), picker.getMonth(), picker.getDayOfMonth());
                })
                .setNegativeButton(android.R.string.cancel, null)
                .create();
    }

    private static Calendar calendar(int year, int monthOfYear, int dayOfMonth) {
        Calendar calendar = Calendar.getInstance();
        calendar.clear();
        // Clearing first zeroes the milliseconds. The 23:59:59 time keeps the whole last day
        // selectable: maxDate(y, 0, 31) still allows the 31st of that January.
        calendar.set(year, monthOfYear, dayOfMonth, 23, 59, 59);
        return calendar;
    }
}
