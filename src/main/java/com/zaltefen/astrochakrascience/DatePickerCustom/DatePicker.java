package com.zaltefen.astrochakrascience.DatePickerCustom;

import android.content.Context;
import android.content.res.Resources;
import android.view.View;

/**
 * The framework date picker; in spinner mode (the DatePickerSpinner theme) its day spinner can be
 * hidden to pick a month.
 */
public class DatePicker extends android.widget.DatePicker {

    public interface OnDateSetListener {
        void onDateSet(DatePicker view, int year, int monthOfYear, int dayOfMonth);
    }

    public DatePicker(Context context) {
        super(context);
    }

    public void showDaySpinner(boolean show) {
        View day = findViewById(Resources.getSystem().getIdentifier("day", "id", "android"));
        if (day != null)
            day.setVisibility(show ? View.VISIBLE : View.GONE);
    }
}
