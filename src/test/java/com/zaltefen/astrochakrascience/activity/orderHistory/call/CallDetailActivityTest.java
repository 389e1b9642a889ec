/*
 * Covers call history on the order history screen and the call detail screen opened from it. The
 * open helper clicks a row and builds CallDetailActivity from the intent the list screen recorded,
 * so each detail check depends on a list already loaded by june2024. One test rates a completed
 * call and expects the rating on the list after a pause and resume. The other expects no rating
 * option for calls that are not rateable or are viewed by the astrologer.
 */
package com.zaltefen.astrochakrascience.activity.orderHistory.call;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.view.View;
import android.widget.EditText;
import android.widget.RatingBar;
import android.widget.TextView;

import androidx.appcompat.app.AlertDialog;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewpager.widget.ViewPager;

import com.zaltefen.astrochakrascience.R;
import com.zaltefen.astrochakrascience.activity.HistoryMonthTestBase;
import com.zaltefen.astrochakrascience.activity.expert.ExpertActivity;
import com.zaltefen.astrochakrascience.activity.orderHistory.OrderHistoryActivity;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.util.Calendar;

/** Call history (month filter, refresh) and a finished call rated from its detail. */
public class CallDetailActivityTest extends HistoryMonthTestBase {

    private static CallDetailActivity open(Activity history, RecyclerView calls, int row) {
        // RecyclerView only creates holders for rows in view, so it scrolls first and waits for
        // the holder; otherwise findViewHolderForAdapterPosition could return null for a row past
        // the visible area.
        calls.scrollToPosition(row);
        until(() -> calls.findViewHolderForAdapterPosition(row) != null);
        calls.findViewHolderForAdapterPosition(row).itemView.performClick();
        // Robolectric does not launch started activities on its own, so the intent recorded by the
        // shadow is used to build the detail screen.
        return Robolectric.buildActivity(CallDetailActivity.class, shadowOf(history).getNextStartedActivity()).setup().get();
    }

    @Test
    public void userRatesAFinishedCall() throws Exception {
        login("asha@example.com", "asha1234");
        ActivityController<OrderHistoryActivity> history = Robolectric.buildActivity(OrderHistoryActivity.class).setup();
        RecyclerView calls = june2024(history.get().findViewById(R.id.viewPager), 1, 3);
        // Climbs three parents from the list to the page holding the month label and filter; this
        // depends on the page layout's nesting depth.
        View page = (View) calls.getParent().getParent().getParent();
        assertEquals("06-2024", ((TextView) page.findViewById(R.id.txtSelectedMonth)).getText().toString());
        assertEquals(Calendar.JUNE, pickMonth(page, 2024, -1).getMonth());
        // The month dialog is closed so the dialog fetched after the rate button click is the
        // rating dialog.
        ShadowDialog.getLatestDialog().dismiss();

        CallDetailActivity detail = open(history.get(), calls, 1);
        assertEquals("Arjun Sharma", ((TextView) detail.findViewById(R.id.txtName)).getText().toString());
        assertEquals(detail.getString(R.string.status, "completed"), ((TextView) detail.findViewById(R.id.txtStatus)).getText().toString());
        detail.findViewById(R.id.btnRateCall).performClick();
        AlertDialog dialog = (AlertDialog) ShadowDialog.getLatestDialog();
        dialog.findViewById(R.id.btnSubmit).performClick();
        // Submitting with no stars is refused by toast and leaves the dialog open, so the same
        // dialog is filled in and submitted again.
        assertEquals("Please add rating to expert.", ShadowToast.getTextOfLatestToast());
        ((RatingBar) dialog.findViewById(R.id.ratExpert)).setRating(4);
        ((EditText) dialog.findViewById(R.id.edtComment)).setText("Clear answers");
        dialog.findViewById(R.id.btnSubmit).performClick();
        until(detail::isFinishing);
        assertEquals("Thank you for your review", ShadowToast.getTextOfLatestToast());

        // Pausing and resuming the history screen is expected to reload its list, which is how the
        // new rating and comment reach row 1.
        history.pause().resume();
        until(() -> calls.getChildAt(1).findViewById(R.id.ratingBar).getVisibility() == View.VISIBLE);
        assertEquals(detail.getString(R.string.review, "Clear answers"), ((TextView) calls.getChildAt(1).findViewById(R.id.txtReview)).getText().toString());
    }

    @Test
    public void onlyTheUserOfAFinishedUnratedCallMayRateIt() throws Exception {
        login("asha@example.com", "asha1234");
        OrderHistoryActivity history = Robolectric.buildActivity(OrderHistoryActivity.class).setup().get();
        RecyclerView calls = june2024(history.findViewById(R.id.viewPager), 1, 3);
        // Row 0's detail hides the whole rating card; row 2 is already rated five stars, so only
        // its rate button is hidden.
        assertEquals(View.GONE, open(history, calls, 0).findViewById(R.id.cvRate).getVisibility());
        CallDetailActivity rated = open(history, calls, 2);
        assertEquals(View.GONE, rated.findViewById(R.id.btnRateCall).getVisibility());
        assertEquals(5f, ((RatingBar) rated.findViewById(R.id.ratingBar)).getRating(), 0);

        // Switching to the astrologer account and the expert home screen: the same call shows the
        // user's name and still offers no rating card.
        login("arjun@example.com", "arjun1234");
        ExpertActivity home = Robolectric.buildActivity(ExpertActivity.class).setup().get();
        RecyclerView agentCalls = june2024(home.findViewById(R.id.viewPager), 1, 2);
        CallDetailActivity agentView = open(home, agentCalls, 1);
        assertEquals("Asha Verma", ((TextView) agentView.findViewById(R.id.txtName)).getText().toString());
        assertEquals(View.GONE, agentView.findViewById(R.id.cvRate).getVisibility());
    }
}
