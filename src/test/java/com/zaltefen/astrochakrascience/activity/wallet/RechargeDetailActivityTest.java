/*
 * Covers recharging, from the plan list through coupons and GST totals to the payment outcome and
 * the wallet history. recharge clicks a plan on the list and builds the recharge screen from the
 * recorded intent. applyCoupon clears the toast record so it can wait for the reply toast.
 * walletFirstRow returns the balance and the newest row's payment status. Gateway success is set
 * with PaytmTestAccess and cleared after every test.
 */
package com.zaltefen.astrochakrascience.activity.wallet;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.net.Uri;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.facebook.internal.FacebookInitProvider;
import com.paytm.pgsdk.PaytmTestAccess;
import com.zaltefen.astrochakrascience.AppTestBase;
import com.zaltefen.astrochakrascience.R;
import com.zaltefen.astrochakrascience.activity.MainActivity;

import org.junit.After;
import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowLog;
import org.robolectric.shadows.ShadowToast;

/** A recharge with a coupon, GST and totals, paid through a gateway and saved with its outcome. */
public class RechargeDetailActivityTest extends AppTestBase {

    @After
    public void unpaid() {
        // Runs after every test, so a test that switched paid on, even one that failed, cannot
        // affect the next.
        PaytmTestAccess.setPaid(false);
    }

    /** Opens the recharge screen as a tap on the plan at this position does. */
    private RechargeDetailActivity recharge(int position, Intent start) {
        RechargePlanActivity plans = Robolectric.buildActivity(RechargePlanActivity.class, start).setup().get();
        RecyclerView list = plans.findViewById(R.id.recyclerView);
        // Four plans are expected, and position counts them from 0.
        until(() -> list.getChildCount() == 4);
        list.getChildAt(position).performClick();
        Intent next = shadowOf(plans).getNextStartedActivity();
        return Robolectric.buildActivity(RechargeDetailActivity.class, next).setup().get();
    }

    private static String text(Activity a, int id) {
        return ((TextView) a.findViewById(id)).getText().toString();
    }

    private static void applyCoupon(Activity a, String code) {
        // Without the reset, a toast from an earlier step would end the wait below before the
        // coupon reply arrives.
        ShadowToast.reset();
        ((EditText) a.findViewById(R.id.edtCode)).setText(code);
        a.findViewById(R.id.btnApplyCouponCode).performClick();
        until(() -> ShadowToast.getTextOfLatestToast() != null);
    }

    private String walletFirstRow() {
        WalletActivity wallet = Robolectric.buildActivity(WalletActivity.class).setup().get();
        RecyclerView rows = wallet.findViewById(R.id.recyclerView);
        // Waits for both the adapter count and a laid-out child, since getChildAt(0) needs a bound
        // view.
        until(() -> rows.getAdapter().getItemCount() == 3 && rows.getChildCount() > 0);
        return text(wallet, R.id.txtBalance) + " " + ((TextView) rows.getChildAt(0).findViewById(R.id.txtPaymentStatus)).getText();
    }

    @Test
    public void couponRechargePaytmUnpaidIsSavedFailed() throws Exception {
        login("asha@example.com", "asha1234");
        RechargeDetailActivity activity = recharge(2, null);
        applyCoupon(activity, "welcome10");
        assertEquals("Coupon applied", ShadowToast.getTextOfLatestToast());
        assertEquals("₹ 50.00 extra in your wallet after the recharge", text(activity, R.id.txtCouponBenefit));
        // Plan 2 costs 500 (the 20% code later gives 100): the 10% code adds 50 to the wallet
        // without cutting the price, and 500 plus 18% GST, 90, gives 590.
        assertEquals("₹ 590.00", text(activity, R.id.txtAmountToPaid));

        activity.findViewById(R.id.btnPay).performClick();
        until(() -> "Payment failed: nothing was added to your wallet".equals(ShadowToast.getTextOfLatestToast()));
        // An unpaid result is still saved: the balance stays 500 and the newest row reads failed.
        assertEquals("₹ 500.00 Payment status: failed", walletFirstRow());
    }

    @Test
    public void paidRechargeCreditsWallet() throws Exception {
        PaytmTestAccess.setPaid(true);
        // A phone starts the manifest's providers with the app; Robolectric leaves that to the test.
        Robolectric.setupContentProvider(FacebookInitProvider.class, "com.zaltefen.astrochakrascience.FacebookInitProvider");
        login("asha@example.com", "asha1234");
        // The deep-link extras are passed to the plan list screen, where a link would open.
        Intent deepLink = new Intent().putExtra("deep_link_value", "summer").putExtra("uriDeepLnk", Uri.parse("app://recharge?deep_link_value=summer"));
        RechargeDetailActivity activity = recharge(1, deepLink);
        activity.findViewById(R.id.btnPay).performClick();
        until(activity::isFinishing);
        assertEquals("Recharge successful, your wallet is updated", ShadowToast.getTextOfLatestToast());
        assertEquals(MainActivity.class.getName(), shadowOf(activity).getNextStartedActivity().getComponent().getClassName());
        // The third PaymentEvent log entry must be the Facebook success event, which depends on
        // the provider set up above.
        assertEquals("Facebook SuccessEvent", ShadowLog.getLogsForTag("PaymentEvent").get(2).msg);
        // Plan 1 adds 100: the balance goes from 500 to 600 and the newest row reads success.
        assertEquals("₹ 600.00 Payment status: success", walletFirstRow());
    }

    @Test
    public void gstAndCouponRules() throws Exception {
        login("asha@example.com", "asha1234");
        RechargeDetailActivity discounted = recharge(3, null);
        // Plan 3 hides the coupon section; its 1000 amount plus 18% GST, 180, totals 1180.
        assertEquals(View.GONE, discounted.findViewById(R.id.layoutApplyCoupon).getVisibility());
        assertEquals("₹ 1000.00 ₹ 180.00 ₹ 1180.00", text(discounted, R.id.txtAmount) + " " + text(discounted, R.id.txtGst)
                + " " + text(discounted, R.id.txtAmountToPaid));

        RechargeDetailActivity small = recharge(1, null);
        // A blank code is refused by a toast.
        applyCoupon(small, " ");
        assertEquals("Enter coupon code", ShadowToast.getTextOfLatestToast());
        applyCoupon(small, "FESTIVE20");
        // The 20% code is refused on the smaller plan, and no benefit is shown.
        assertEquals("Coupon not applicable", ShadowToast.getTextOfLatestToast());
        assertEquals(View.GONE, small.findViewById(R.id.layoutCouponBenefit).getVisibility());

        RechargeDetailActivity large = recharge(2, null);
        applyCoupon(large, "FESTIVE20");
        // On plan 2, 20% of 500 is 100 extra. Applying the code locks its field; clearing it hides
        // the benefit and shows the apply button again.
        assertEquals("20% OFF ₹ 100.00 extra in your wallet after the recharge", text(large, R.id.txtCouponOffValue) + " " + text(large, R.id.txtCouponBenefit));
        assertEquals(false, large.findViewById(R.id.edtCode).isEnabled());
        large.findViewById(R.id.ivClearCoupon).performClick();
        assertEquals(View.GONE, large.findViewById(R.id.layoutCouponBenefit).getVisibility());
        assertEquals(View.VISIBLE, large.findViewById(R.id.btnApplyCouponCode).getVisibility());
    }

    @Test
    public void razorpayHandsOverWithoutKey() throws Exception {
        login("asha@example.com", "asha1234");
        RechargeDetailActivity activity = recharge(1, null);
        activity.findViewById(R.id.rbRazorPay).performClick();
        activity.findViewById(R.id.btnPay).performClick();
        until(() -> ShadowToast.getTextOfLatestToast() != null);
        // Selecting rbRazorPay with no API key configured must end in an error toast carrying the
        // missing-key message.
        assertEquals("Error in payment: Please set your Razorpay API key in AndroidManifest.xml", ShadowToast.getTextOfLatestToast());
    }
}
