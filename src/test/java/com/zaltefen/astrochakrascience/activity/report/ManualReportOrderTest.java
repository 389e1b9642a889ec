/*
 * Walks a report order from the report type list through the intake form and its validation to the
 * payment screen that places it. The astrologer object is fetched through the test API, so the
 * intent carries what the astrologer list itself returns. One test pays fully from the wallet and
 * checks report history through the API. The other opens the payment screen directly with a stored
 * form and pays the wallet shortfall plus GST through the gateway stub.
 */
package com.zaltefen.astrochakrascience.activity.report;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.view.View;
import android.widget.EditText;
import android.widget.Spinner;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.paytm.pgsdk.PaytmTestAccess;
import com.zaltefen.astrochakrascience.AppTestBase;
import com.zaltefen.astrochakrascience.R;
import com.zaltefen.astrochakrascience.activity.MainActivity;
import com.zaltefen.astrochakrascience.models.ManualReportTypeModel;
import com.zaltefen.astrochakrascience.models.UserInfoModel;
import com.zaltefen.astrochakrascience.utils.SessionStorage;

import com.google.gson.Gson;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowToast;

/** Report types, the intake form, and the payment screen that orders the report. */
public class ManualReportOrderTest extends AppTestBase {

    /** The astrologer as the report list hands it on. */
    private UserInfoModel astrologer(String id) throws Exception {
        // Lists report astrologers with an empty filter and returns the one with the given id; if
        // none matches, the test fails instead of getting null.
        for (UserInfoModel a : body(api().agentList(params("type", "report", "filter_type", ""))).getList())
            if (id.equals(a.getId()))
                return a;
        throw new AssertionError("no astrologer " + id);
    }

    private static String text(Activity a, int id) {
        return ((TextView) a.findViewById(id)).getText().toString();
    }

    private static void type(Activity a, int id, String value) {
        ((EditText) a.findViewById(id)).setText(value);
    }

    @Test
    public void reportOrderedFromWallet() throws Exception {
        UserInfoModel arjun = astrologer("10");
        login("asha@example.com", "asha1234");
        ManualReportTypeActivity types = Robolectric.buildActivity(ManualReportTypeActivity.class,
                new Intent().putExtra("astrologerDetail", arjun)).setup().get();
        RecyclerView list = types.findViewById(R.id.recyclerView);
        until(() -> list.getChildCount() == 3);
        // Waits for the three report types, then the first one's select button starts the intake
        // form for that type.
        list.getChildAt(0).findViewById(R.id.btnSelect).performClick();

        ManualReportRequestIntakeActivity form = Robolectric.buildActivity(ManualReportRequestIntakeActivity.class,
                shadowOf(types).getNextStartedActivity()).setup().get();
        // The label has a prefix ending in a colon and a space; the greedy regex removes
        // everything up to the last one, leaving only the type name.
        assertEquals("Career report", text(form, R.id.lblReportType).replaceAll(".*: ", ""));
        form.findViewById(R.id.btnStartChat).performClick();
        // An empty submit stops at the first-name check and sets an error on that field rather
        // than showing a toast.
        assertEquals("Enter first name", ((EditText) form.findViewById(R.id.etFname)).getError().toString());
        type(form, R.id.etFname, "Asha");
        type(form, R.id.etLname, "Verma");
        type(form, R.id.etPhone, "9876543210");
        form.findViewById(R.id.rbFemale).performClick();
        type(form, R.id.etDob, "12 Apr 1992");
        type(form, R.id.etTob, "06:30");
        type(form, R.id.etCity, "Pune");
        type(form, R.id.etCountry, "India");
        ((Spinner) form.findViewById(R.id.spinMstatus)).setSelection(1);
        type(form, R.id.etTopic, "Career");
        type(form, R.id.etQuestion, "Will I change my job?");
        form.findViewById(R.id.btnStartChat).performClick();
        // A valid submit saves the form to session storage, where the payment screen reads it, so
        // the question is checked there.
        assertEquals("Will I change my job?", SessionStorage.getChatRequestForm(context).getQuestion());

        ReportPaymentDetailActivity pay = Robolectric.buildActivity(ReportPaymentDetailActivity.class,
                shadowOf(form).getNextStartedActivity()).setup().get();
        // The pay button appears only after the amounts load, so the figures are read after this
        // wait.
        until(() -> pay.findViewById(R.id.btnPay).getVisibility() == View.VISIBLE);
        // A 150 total against a 500 wallet leaves 0 payable and 0 overall, so the order is paid
        // from the wallet alone.
        assertEquals("₹ 150.00 ₹ 500.00 ₹ 0.00 ₹ 0.00", text(pay, R.id.txtTtlAmount) + " " + text(pay, R.id.txtTtlWalletBalance)
                + " " + text(pay, R.id.txtPayableAmount) + " " + text(pay, R.id.txtTtlPaybleAmount));
        pay.findViewById(R.id.btnPay).performClick();
        until(pay::isFinishing);
        assertEquals("Report request sent", ShadowToast.getTextOfLatestToast());
        assertEquals(MainActivity.class.getName(), shadowOf(pay).getNextStartedActivity().getComponent().getClassName());
        // The order is confirmed through the API, not the list screen: the user's report history
        // must now hold 2 entries.
        assertEquals(2, body(api().manualReportHistory(params("access_token", "token-user-asha"))).getData().size());
    }

    @Test
    public void walletShortfallIsPaidThroughGatewayWithGst() throws Exception {
        UserInfoModel arjun = astrologer("10");
        login("ravi@example.com", "ravi1234");
        // The intake step is skipped by writing the form JSON straight into session storage, which
        // the payment screen reads.
        SessionStorage.saveChatRequestForm(context, "{\"first_name\":\"Ravi\",\"question\":\"Marriage?\"}");
        // Gson builds the report type from JSON, giving it just the id and name the payment screen
        // receives.
        Intent order = new Intent().putExtra("astrologerDetail", arjun).putExtra("selectedReportType", new Gson().fromJson("{\"id\":2,\"name\":\"Marriage report\"}", ManualReportTypeModel.class));
        ReportPaymentDetailActivity pay = Robolectric.buildActivity(ReportPaymentDetailActivity.class, order).setup().get();
        until(() -> pay.findViewById(R.id.btnPay).getVisibility() == View.VISIBLE);
        // A 40 wallet against a 150 price leaves 110 payable; GST at 18% adds 19.80, for a total
        // of 129.80.
        assertEquals("₹ 40.00 ₹ 110.00 ₹ 19.80 ₹ 129.80", text(pay, R.id.txtTtlWalletBalance) + " " + text(pay, R.id.txtPayableAmount)
                + " " + text(pay, R.id.txtGSTAmount) + " " + text(pay, R.id.txtTtlPaybleAmount));

        // PaytmTestAccess makes the gateway report success; the finally block turns it off again
        // so a failing wait cannot leave later tests paid.
        PaytmTestAccess.setPaid(true);
        try {
            pay.findViewById(R.id.btnPay).performClick();
            until(pay::isFinishing);
        } finally {
            PaytmTestAccess.setPaid(false);
        }
        assertEquals("Report request sent", ShadowToast.getTextOfLatestToast());
    }
}
