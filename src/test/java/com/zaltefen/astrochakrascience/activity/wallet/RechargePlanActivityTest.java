/*
 * Drives the recharge plan screen under Robolectric as a logged-in account, against the test
 * server that AppTestBase provides. Tapping the first plan, whose type label is visible, opens an
 * OTP dialog instead of starting a purchase. The test then requests an OTP, submits a wrong code,
 * resends and submits the right one. Only after that does the same tap open
 * RechargeDetailActivity. Every server reply is asynchronous, so each click is followed by a wait
 * on a visible effect before the next step.
 */
package com.zaltefen.astrochakrascience.activity.wallet;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.content.Intent;
import android.view.View;
import android.widget.EditText;

import androidx.recyclerview.widget.RecyclerView;

import com.zaltefen.astrochakrascience.AppTestBase;
import com.zaltefen.astrochakrascience.R;
import com.zaltefen.astrochakrascience.utils.SessionStorage;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowToast;

/** The plans, and a one-time plan that first verifies the mobile number by OTP. */
public class RechargePlanActivityTest extends AppTestBase {

    @Test
    public void oneTimePlanVerifiesMobileFirst() throws Exception {
        login("ravi@example.com", "ravi1234");
        RechargePlanActivity activity = Robolectric.buildActivity(RechargePlanActivity.class).setup().get();
        RecyclerView plans = activity.findViewById(R.id.recyclerView);
        // Both counts are needed: the adapter can report four plans before the RecyclerView has
        // laid out four child rows, and getChildAt below reads laid-out rows.
        until(() -> plans.getAdapter().getItemCount() == 4 && plans.getChildCount() == 4);
        assertEquals(View.VISIBLE, plans.getChildAt(0).findViewById(R.id.txtType).getVisibility());
        // For this account the tap shows the verification dialog rather than starting an activity;
        // the test picks that dialog up as the latest AlertDialog.
        plans.getChildAt(0).performClick();

        AlertDialog dialog = ShadowAlertDialog.getLatestAlertDialog();
        View otpField = dialog.findViewById(R.id.inputOTP);
        // The first submit requests an OTP; the OTP entry field becomes visible only once that
        // request has been answered.
        dialog.findViewById(R.id.btnSubmit).performClick();
        until(() -> otpField.getVisibility() == View.VISIBLE);
        String phone = "9876543211", sent = server.otp(phone);
        ((EditText) dialog.findViewById(R.id.etOTP)).setText(sent.equals("123456") ? "654321" : "123456");
        dialog.findViewById(R.id.btnSubmit).performClick();
        until(() -> "Invalid OTP".equals(ShadowToast.getTextOfLatestToast()));
        // A rejected code leaves the dialog open so the user can try again.
        assertTrue(dialog.isShowing());

        dialog.findViewById(R.id.txtResendOTP).performClick();
        // The resend counts as answered once the third toast has appeared; server.otp is read only
        // after that, so it gives the resent code.
        until(() -> ShadowToast.shownToastCount() == 3);
        ((EditText) dialog.findViewById(R.id.etOTP)).setText(server.otp(phone));
        dialog.findViewById(R.id.btnSubmit).performClick();
        until(() -> !dialog.isShowing());
        assertEquals("Mobile number verified", ShadowToast.getTextOfLatestToast());
        assertTrue(SessionStorage.getUserDetail(context).isMobileVerified());

        // With the number now verified, the same tap skips the dialog and starts
        // RechargeDetailActivity with non-empty extras.
        plans.getChildAt(0).performClick();
        Intent next = shadowOf(activity).getNextStartedActivity();
        assertEquals(RechargeDetailActivity.class.getName(), next.getComponent().getClassName());
        assertFalse(next.getExtras().isEmpty());
    }
}
