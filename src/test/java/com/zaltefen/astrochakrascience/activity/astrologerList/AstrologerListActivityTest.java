/*
 * Opens the astrologer list with a "viewType" extra of chat, call or report, and reaches its data
 * binding through the content view. It reads rows back from the RecyclerView after forcing a
 * layout. rows gives each visible row as name, price and button label. act taps a row's button and
 * reports the toast, the started screen with its "requestType" extra, or both joined by " > ". The
 * first test covers search, the sort dialog, refresh, the row click and recharge. The second
 * covers what the button does for each login, balance, service type and astrologer status.
 */
package com.zaltefen.astrochakrascience.activity.astrologerList;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.SearchView;

import androidx.appcompat.app.AlertDialog;
import androidx.databinding.DataBindingUtil;
import androidx.recyclerview.widget.RecyclerView;

import com.zaltefen.astrochakrascience.AppTestBase;
import com.zaltefen.astrochakrascience.R;
import com.zaltefen.astrochakrascience.databinding.ActivityAstrologerListBinding;
import com.zaltefen.astrochakrascience.databinding.ItemAstrologerBinding;
import com.zaltefen.astrochakrascience.models.UserInfoModel;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.util.ArrayList;
import java.util.List;

/** The astrologer list for chat, call and report, and the decision its action button takes. */
public class AstrologerListActivityTest extends AppTestBase {

    private AstrologerListActivity list;
    private ActivityAstrologerListBinding binding;

    private void open(String viewType) {
        // Each call builds a fresh activity and replaces the fields, so row and act always work on
        // the screen opened last.
        list = Robolectric.buildActivity(AstrologerListActivity.class, new Intent().putExtra("viewType", viewType)).setup().get();
        // The layout's root is the first child of android.R.id.content, and DataBindingUtil
        // returns the binding attached to it.
        binding = DataBindingUtil.getBinding(((ViewGroup) list.findViewById(android.R.id.content)).getChildAt(0));
        // Waiting for a non-empty adapter makes every test start only after the list has loaded.
        until(() -> binding.recyclerView.getAdapter().getItemCount() > 0);
    }

    /** The rows as shown: name, price and the action button's label. */
    private List<String> rows() {
        List<String> rows = new ArrayList<>();
        for (ItemAstrologerBinding row : bindings())
            rows.add(row.txtName.getText() + " " + row.txtPrice.getText() + " " + row.txtChatBtn.getText());
        return rows;
    }

    private List<ItemAstrologerBinding> bindings() {
        RecyclerView recycler = binding.recyclerView;
        // Robolectric lays out nothing by itself, so the list is measured and laid out in a 1080
        // by 5000 area to turn its items into child views; only rows that fit in that height are
        // returned.
        recycler.measure(0, 0);
        recycler.layout(0, 0, 1080, 5000);
        List<ItemAstrologerBinding> rows = new ArrayList<>();
        for (int i = 0; i < recycler.getChildCount(); i++)
            rows.add(DataBindingUtil.getBinding(recycler.getChildAt(i)));
        return rows;
    }

    private ItemAstrologerBinding row(String name) {
        // Matching on a name prefix lets a first name find its row; no match throws AssertionError
        // and fails the test.
        return bindings().stream().filter(r -> r.txtName.getText().toString().startsWith(name)).findFirst().orElseThrow(AssertionError::new);
    }

    /** Taps an astrologer's action button: the screen it opens (with its request type), or the toast it shows. */
    private String act(String name) {
        // Clearing old toasts keeps a message from an earlier tap from being taken as this tap's
        // result.
        ShadowToast.reset();
        row(name).txtChatBtn.performClick();
        // The tap ends in a started screen, a toast, or both, so the wait stops at whichever comes
        // first.
        until(() -> shadowOf(list).peekNextStartedActivity() != null || ShadowToast.shownToastCount() > 0);
        // Taking the started intent here consumes it, so the next act call sees only its own
        // screen.
        Intent next = shadowOf(list).getNextStartedActivity();
        String shown = ShadowToast.shownToastCount() > 0 ? ShadowToast.getTextOfLatestToast() : null;
        String opened = next == null ? null : next.getComponent().getShortClassName() + " " + next.getStringExtra("requestType");
        // Example: a toast with a started screen gives "toast > .Screen type", a toast alone gives
        // the toast text, and a screen alone gives "Screen type".
        return shown == null ? opened : opened == null ? shown : shown + " > " + opened;
    }

    @Test
    public void searchSortRefreshAndOpenAnAstrologer() throws Exception {
        login("asha@example.com", "asha1234");
        open("chat");
        assertEquals("Chat with astrologer", binding.toolbar.getTitle().toString());
        until(() -> binding.txtBalance.getText().toString().equals("₹ 500.00"));
        // Rows start in server order, with labels set by each astrologer's status.
        assertEquals(List.of("Arjun Sharma ₹ 20/Min Chat now", "Meera Iyer ₹ 30/Min Busy now", "Nisha Rao ₹ 25/Min Offline"), rows());

        SearchView search = (SearchView) binding.toolbar.getMenu().findItem(R.id.item_search).getActionView();
        // An upper-case query still finds the row, so the search ignores case.
        search.setQuery("RAO", false);
        until(() -> rows().size() == 1);
        assertEquals("Nisha Rao ₹ 25/Min Offline", rows().get(0));
        // An empty query brings back all three rows.
        search.setQuery("", false);
        until(() -> rows().size() == 3);

        list.onOptionsItemSelected(binding.toolbar.getMenu().findItem(R.id.item_filter));
        ((AlertDialog) ShadowDialog.getLatestDialog()).getListView().performItemClick(null, 2, 2);
        until(() -> rows().get(0).startsWith("Meera"));
        assertEquals(List.of("Meera Iyer ₹ 30/Min Busy now", "Nisha Rao ₹ 25/Min Offline", "Arjun Sharma ₹ 20/Min Chat now"), rows());
        list.onOptionsItemSelected(binding.toolbar.getMenu().findItem(R.id.item_filter));
        ((AlertDialog) ShadowDialog.getLatestDialog()).getListView().performItemClick(null, 4, 4);
        until(() -> rows().get(0).startsWith("Nisha"));
        assertTrue(rows().get(2).startsWith("Arjun"));

        // The status is changed on the server only, so it is the refresh that makes the row say
        // "Chat now" and move it to the top.
        setOnlineStatus("token-agent-nisha", "online");
        list.onRefresh();
        until(() -> rows().get(0).equals("Nisha Rao ₹ 25/Min Chat now"));

        // After the refresh the ₹20 astrologer is third; tapping the row itself, not its button,
        // opens the detail screen with the model and the view type.
        bindings().get(2).getRoot().performClick();
        Intent detail = shadowOf(list).getNextStartedActivity();
        assertEquals("Arjun Sharma", ((UserInfoModel) detail.getParcelableExtra("astrologerDetail")).getFullName());
        assertEquals("chat", detail.getStringExtra("viewType"));
        binding.btnRecharge.performClick();
        assertEquals(".activity.wallet.RechargePlanActivity", shadowOf(list).getNextStartedActivity().getComponent().getShortClassName());
    }

    @Test
    public void theActionButtonChecksLoginWalletMinutesAndTheAstrologersStatus() throws Exception {
        open("chat");
        // Without a login the balance area is hidden.
        assertEquals(View.GONE, binding.layoutBalance.getVisibility());
        assertEquals(context.getString(R.string.alert_need_login_first) + " > .activity.LoginActivity null", act("Arjun"));
        // Sending the user to log in also finishes the list.
        assertTrue(list.isFinishing());

        // The same ₹40 balance opens chat with one astrologer but is refused for another and for a
        // call, so the check depends on more than the balance alone.
        String minimum = "You need at least ₹ 100.0 in your wallet > .activity.wallet.RechargePlanActivity null";
        login("ravi@example.com", "ravi1234");
        setOnlineStatus("token-agent-nisha", "online");
        open("chat");
        until(() -> binding.txtBalance.getText().toString().equals("₹ 40.00"));
        assertEquals(".activity.ChatRequestIntakeActivity chat", act("Arjun"));
        assertEquals(minimum, act("Nisha"));
        open("call");
        assertEquals(minimum, act("Arjun"));

        login("asha@example.com", "asha1234");
        setOnlineStatus("token-agent-nisha", "offline");
        open("chat");
        // Busy and offline astrologers each get their own toast and open nothing.
        assertEquals(context.getString(R.string.busy_with_someone_other), act("Meera"));
        assertEquals(context.getString(R.string.not_avail_for_chat), act("Nisha"));
        open("call");
        // This astrologer appears only in the call list.
        assertEquals(".activity.ChatRequestIntakeActivity call", act("Kabir"));
        open("report");
        // In report view the price is per report and the button reads "Get report".
        assertEquals("Nisha Rao ₹ 200/Report Get report", row("Nisha").txtName.getText() + " " + row("Nisha").txtPrice.getText() + " " + row("Nisha").txtChatBtn.getText());
        assertEquals(".activity.report.ManualReportTypeActivity report", act("Nisha"));
    }
}
