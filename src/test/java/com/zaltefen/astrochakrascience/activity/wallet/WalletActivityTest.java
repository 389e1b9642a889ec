/*
 * Opens the wallet screen for a logged-in account and checks the balance text, the two transaction
 * rows, and that the recharge button starts RechargePlanActivity. The row helper reads one field
 * of one laid-out row and treats a hidden field as empty. Each expected string is therefore the
 * visible fields of a row joined by a single space.
 */
package com.zaltefen.astrochakrascience.activity.wallet;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.view.View;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.zaltefen.astrochakrascience.AppTestBase;
import com.zaltefen.astrochakrascience.R;

import org.junit.Test;
import org.robolectric.Robolectric;

/** The wallet shows the balance and the transaction history, and opens the recharge plans. */
public class WalletActivityTest extends AppTestBase {

    /**
     * Gives the text of view id in the row at position, or "" when that view is not VISIBLE;
     * findViewByPosition returns null for a row that is not laid out, so callers wait for the
     * child count first.
     */
    private static String row(RecyclerView list, int position, int id) {
        TextView view = list.getLayoutManager().findViewByPosition(position).findViewById(id);
        return view.getVisibility() == View.VISIBLE ? view.getText().toString() : "";
    }

    @Test
    public void showsBalanceAndHistory() throws Exception {
        login("asha@example.com", "asha1234");
        WalletActivity activity = Robolectric.buildActivity(WalletActivity.class).setup().get();
        RecyclerView list = activity.findViewById(R.id.recyclerView);
        // Waiting on getChildCount as well as the item count makes sure both rows exist as views
        // before row reads them.
        until(() -> list.getAdapter().getItemCount() == 2 && list.getChildCount() == 2);
        assertEquals("₹ 500.00", ((TextView) activity.findViewById(R.id.txtBalance)).getText().toString());
        // The first row is an admin credit with an amount and an added-by line; the second is an
        // order whose coupon line shows the bonus amount.
        assertEquals("Amount: ₹ 100.00 Added by: Admin", row(list, 0, R.id.txtAmount) + " " + row(list, 0, R.id.txtTransactionBy));
        assertEquals("Order ID: ORD1717000000001 Coupon WELCOME10 (10% off): ₹ 50.00 extra",
                row(list, 1, R.id.txtOrderId) + " " + row(list, 1, R.id.txtCoupon));

        activity.findViewById(R.id.btnRechargeWallet).performClick();
        assertEquals(RechargePlanActivity.class.getName(), shadowOf(activity).getNextStartedActivity().getComponent().getClassName());
    }
}
