package com.zaltefen.astrochakrascience.activity;

import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.os.Looper;
import android.view.View;
import android.widget.DatePicker;

import androidx.recyclerview.widget.RecyclerView;
import androidx.viewpager.widget.ViewPager;

import com.zaltefen.astrochakrascience.AppTestBase;
import com.zaltefen.astrochakrascience.R;
import com.zaltefen.astrochakrascience.activity.expert.PagerAdapter;

import org.robolectric.shadows.ShadowAlertDialog;

import java.time.Duration;
import java.util.Calendar;

/** Picks a history month as a user does. */
public abstract class HistoryMonthTestBase extends AppTestBase {

    /** Taps the history's calendar icon; sets the picker to the month (0-based) and confirms unless month is -1. */
    protected static DatePicker pickMonth(View history, int year, int month) {
        history.findViewById(R.id.ivFilter).performClick();
        AlertDialog dialog = ShadowAlertDialog.getLatestAlertDialog();
        DatePicker picker = (DatePicker) shadowOf(dialog).getView();
        if (month >= 0) {
            picker.updateDate(year, month, 1);
            dialog.getButton(AlertDialog.BUTTON_POSITIVE).performClick();
        }
        return picker;
    }

    /** Opens a tab of a history pager, picks June 2024 and waits for its rows. */
    protected static RecyclerView june2024(ViewPager pager, int tab, int rows) {
        pager.setCurrentItem(tab);
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100));
        View page = ((PagerAdapter) pager.getAdapter()).getItem(tab).getView();
        pickMonth(page, 2024, Calendar.JUNE);
        RecyclerView list = page.findViewById(R.id.recyclerView);
        until(() -> list.getAdapter().getItemCount() == rows && list.getChildCount() > 0);
        return list;
    }
}
