/*
 * Covers report history and the report thread screen from both sides. open clicks the first report
 * row and builds the detail screen from the recorded intent. send types a message, sends it, waits
 * for the thread to reach a given size, then checks that the input was cleared and that the newest
 * push recorded by the test server carries the text to the given recipient id. The user test also
 * rates the report and reopens it to see the rating.
 */
package com.zaltefen.astrochakrascience.activity.orderHistory.manualReport;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.view.View;
import android.widget.EditText;
import android.widget.RatingBar;
import android.widget.TextView;

import androidx.appcompat.app.AlertDialog;
import androidx.recyclerview.widget.RecyclerView;

import com.zaltefen.astrochakrascience.R;
import com.zaltefen.astrochakrascience.activity.HistoryMonthTestBase;
import com.zaltefen.astrochakrascience.activity.expert.ExpertActivity;
import com.zaltefen.astrochakrascience.activity.orderHistory.OrderHistoryActivity;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.util.List;
import java.util.Map;

/** Report history, and a report's thread: messages sent by both sides and the report rated by its user. */
public class ManualReportDetailActivityTest extends HistoryMonthTestBase {

    private static ManualReportDetailActivity open(Activity history, RecyclerView reports) {
        // Uses child 0 directly, so the list must already be laid out; the june2024 wait before
        // each call provides that.
        reports.getChildAt(0).performClick();
        return Robolectric.buildActivity(ManualReportDetailActivity.class, shadowOf(history).getNextStartedActivity()).setup().get();
    }

    private static void send(ManualReportDetailActivity detail, String text, int rows, String to) {
        ((EditText) detail.findViewById(R.id.edtMsg)).setText(text);
        detail.findViewById(R.id.btnSend).performClick();
        RecyclerView thread = detail.findViewById(R.id.recyclerView);
        // rows is the thread size after the send; for example, 2 existing messages plus 1 sent
        // gives 3.
        until(() -> thread.getAdapter().getItemCount() == rows);
        assertEquals("", ((EditText) detail.findViewById(R.id.edtMsg)).getText().toString());
        List<Map<String, String>> pushes = server.pushes();
        // Only the newest push is read, so earlier pushes in the same test do not matter; the
        // user's message goes to id 10, the astrologer's answer to id 1.
        assertEquals(to, pushes.get(pushes.size() - 1).get("to"));
        assertEquals(text, pushes.get(pushes.size() - 1).get("message"));
    }

    @Test
    public void userSendsAMessageAndRatesTheReport() throws Exception {
        login("asha@example.com", "asha1234");
        ActivityController<OrderHistoryActivity> history = Robolectric.buildActivity(OrderHistoryActivity.class).setup();
        RecyclerView reports = june2024(history.get().findViewById(R.id.viewPager), 2, 1);
        ManualReportDetailActivity detail = open(history.get(), reports);
        RecyclerView thread = detail.findViewById(R.id.recyclerView);
        until(() -> thread.getAdapter().getItemCount() == 2);
        assertEquals(detail.getString(R.string.report_type, "Career report"), ((TextView) detail.findViewById(R.id.txtReportType)).getText().toString());
        // Sending with an empty box is refused by a toast before anything is posted.
        detail.findViewById(R.id.btnSend).performClick();
        assertEquals("Enter your message", ShadowToast.getTextOfLatestToast());
        send(detail, "Any remedy for the delay?", 3, "10");

        detail.findViewById(R.id.btnRateReport).performClick();
        AlertDialog dialog = (AlertDialog) ShadowDialog.getLatestDialog();
        ((RatingBar) dialog.findViewById(R.id.ratExpert)).setRating(5);
        dialog.findViewById(R.id.btnSubmit).performClick();
        // Stars are set but the comment is empty, so this dialog rejects on the missing comment.
        assertEquals("Please enter comment.", ShadowToast.getTextOfLatestToast());
        ((EditText) dialog.findViewById(R.id.edtComment)).setText("Very detailed");
        dialog.findViewById(R.id.btnSubmit).performClick();
        until(detail::isFinishing);
        assertEquals("Thank you for your review", ShadowToast.getTextOfLatestToast());

        // The pause and resume reload the list so row 0 shows the rating; reopening the report
        // then shows the comment and no rate button.
        history.pause().resume();
        until(() -> reports.getChildAt(0).findViewById(R.id.ratingBar).getVisibility() == View.VISIBLE);
        ManualReportDetailActivity rated = open(history.get(), reports);
        assertEquals(View.GONE, rated.findViewById(R.id.btnRateReport).getVisibility());
        assertEquals("Very detailed", ((TextView) rated.findViewById(R.id.txtReview)).getText().toString());
    }

    @Test
    public void astrologerAnswersButCannotRate() throws Exception {
        login("arjun@example.com", "arjun1234");
        ExpertActivity home = Robolectric.buildActivity(ExpertActivity.class).setup().get();
        ManualReportDetailActivity detail = open(home, june2024(home.findViewById(R.id.viewPager), 2, 1));
        assertEquals("Asha Verma", ((TextView) detail.findViewById(R.id.txtName)).getText().toString());
        assertEquals(detail.getString(R.string.type_your_answer), ((EditText) detail.findViewById(R.id.edtMsg)).getHint().toString());
        // The astrologer's view hides the rating layout and hints for an answer instead of a
        // message.
        assertEquals(View.GONE, detail.findViewById(R.id.rateLayout).getVisibility());
        until(() -> ((RecyclerView) detail.findViewById(R.id.recyclerView)).getAdapter().getItemCount() == 2);
        send(detail, "Your report is ready.", 3, "1");
    }
}
