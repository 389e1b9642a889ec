/*
 * Drives the astrologer detail screen under Robolectric the way a user reaches it. open builds the
 * astrologer list for a view type and clicks the row whose name matches. It then starts the detail
 * activity from the intent that click queued, and keeps the activity and its data binding in
 * shared fields. tapBottom reports where the bottom button led: the started screen with its
 * request type, or else the toast it showed. A test chains several open calls, each replacing
 * detail and binding, so every assertion reads the most recently opened screen while login state
 * carries across calls.
 */
package com.zaltefen.astrochakrascience.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RatingBar;

import androidx.databinding.DataBindingUtil;
import androidx.recyclerview.widget.RecyclerView;

import com.google.gson.Gson;
import com.zaltefen.astrochakrascience.AppTestBase;
import com.zaltefen.astrochakrascience.R;
import com.zaltefen.astrochakrascience.activity.astrologerList.AstrologerListActivity;
import com.zaltefen.astrochakrascience.activity.expert.ReviewAdapter;
import com.zaltefen.astrochakrascience.databinding.ActivityAstrologerDetailBinding;
import com.zaltefen.astrochakrascience.firebase.NotificationsUtility;
import com.zaltefen.astrochakrascience.models.ChatSessionHistoryModel;

import org.json.JSONObject;
import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowToast;

import java.util.Arrays;

/** An astrologer's profile, reviews and the bottom button, opened from the astrologer list. */
public class AstrologerDetailActivityTest extends AppTestBase {

    /**
     * Replaced by each open call; tapBottom reads the activities started from this instance, so it
     * must follow the open it belongs to.
     */
    private AstrologerDetailActivity detail;
    private ActivityAstrologerDetailBinding binding;

    /** Opens the list of viewType and taps the astrologer's row, as a user does. */
    private void open(String viewType, String name) {
        // Only viewType is passed; setup takes the list through create, start and resume, after
        // which its rows are fetched asynchronously.
        AstrologerListActivity list = Robolectric.buildActivity(AstrologerListActivity.class, new Intent().putExtra("viewType", viewType)).setup().get();
        RecyclerView rows = list.findViewById(R.id.recyclerView);
        // Rows arrive after setup, so the adapter count is awaited before any layout is attempted.
        until(() -> rows.getAdapter().getItemCount() > 0);
        // Robolectric runs no layout pass by itself; measuring and laying out into a 1080 by 5000
        // box creates the child views, without which getChildCount stays 0 and no row can be
        // clicked.
        rows.measure(0, 0);
        rows.layout(0, 0, 1080, 5000);
        // Only attached children are searched, so the wanted astrologer must fall inside the
        // laid-out height; startsWith lets a first name match a full name.
        for (int i = 0; i < rows.getChildCount(); i++)
            if (((android.widget.TextView) rows.getChildAt(i).findViewById(R.id.txtName)).getText().toString().startsWith(name))
                rows.getChildAt(i).performClick();
        // Robolectric does not launch the activity a click starts, so the queued intent is
        // replayed into a fresh detail activity; it is null if no row matched.
        detail = Robolectric.buildActivity(AstrologerDetailActivity.class, shadowOf(list).getNextStartedActivity()).setup().get();
        // The data-binding root is the first child of the content frame, so the binding is
        // recovered from it.
        binding = DataBindingUtil.getBinding(((ViewGroup) detail.findViewById(android.R.id.content)).getChildAt(0));
        // Non-empty rating text shows that the profile fetched for this astrologer has been bound.
        until(() -> binding.txtRating.getText().length() > 0);
    }

    /** Taps the bottom button: the screen it opens (with its request type), or the toast it shows. */
    private String tapBottom() {
        // Resetting makes shownToastCount start from zero, so a toast from an earlier tap cannot
        // end the wait below.
        ShadowToast.reset();
        binding.layoutBottomBtn.performClick();
        // peek leaves the intent queued so the next line can still take it.
        until(() -> shadowOf(detail).peekNextStartedActivity() != null || ShadowToast.shownToastCount() > 0);
        Intent next = shadowOf(detail).getNextStartedActivity();
        // A screen without a requestType extra reads as "null", e.g.
        // ".activity.wallet.RechargePlanActivity null"; with no screen started, the toast text is
        // returned.
        return next == null ? ShadowToast.getTextOfLatestToast() : next.getComponent().getShortClassName() + " " + next.getStringExtra("requestType");
    }

    @Test
    public void profileReviewsReadMoreAndTheBottomButtonForAnOnlineAndAnOfflineAstrologer() throws Exception {
        // Logging in first lets the bottom button get past the login check that the third test
        // exercises.
        login("asha@example.com", "asha1234");
        open("chat", "Arjun");
        assertEquals("Arjun Sharma", binding.toolbar.getTitle().toString());
        assertEquals("Vedic astrology, Numerology / Hindi, English / 12 Years / Rating: 4.7", binding.txtExpertise.getText() + " / "
                + binding.txtLanguage.getText() + " / " + binding.txtExp.getText() + " / " + binding.txtRating.getText());
        RecyclerView reviews = binding.recyclerReview;
        // The first page of reviews holds 20 rows; scrolling the nested scroll view to the bottom
        // of its content loads the next page, taking the count to 23.
        until(() -> reviews.getAdapter().getItemCount() == 20);
        binding.nestedScrollView.scrollTo(0, binding.nestedScrollView.getChildAt(0).getHeight());
        until(() -> reviews.getAdapter().getItemCount() == 23);
        // The about text starts capped at six lines; read more lifts the cap to Integer.MAX_VALUE
        // and hides its own button.
        assertEquals(6, binding.txtAbout.getMaxLines());
        binding.btnReadMoreAbout.performClick();
        assertEquals(Integer.MAX_VALUE, binding.txtAbout.getMaxLines());
        assertEquals(View.GONE, binding.btnReadMoreAbout.getVisibility());
        assertEquals("Chat now (₹ 20/Min)", binding.txtPrice.getText().toString());
        assertEquals(".activity.ChatRequestIntakeActivity chat", tapBottom());

        open("chat", "Nisha");
        // For this astrologer the review card is hidden, and the offline state replaces the chat
        // label while the rate stays in it.
        assertEquals(View.GONE, binding.cvReviews.getVisibility());
        assertEquals("Offline (₹ 25/Min)", binding.txtPrice.getText().toString());
        assertEquals(context.getString(R.string.not_avail_for_chat), tapBottom());

        // The status changes on the server first; the agent_status_changed push then makes the
        // open screen refresh, and the wait ends once the label reads chat now at the same rate.
        setOnlineStatus("token-agent-nisha", "online");
        new NotificationsUtility(context).sendNotification(new JSONObject("{\"data\": {\"notify_type\": \"agent_status_changed\"}}"));
        until(() -> binding.txtPrice.getText().toString().equals("Chat now (₹ 25/Min)"));
    }

    @Test
    public void aReviewWithoutARatingShowsNoStarsOnARowThatShowedARatedOne() {
        open("chat", "Arjun");
        ReviewAdapter adapter = (ReviewAdapter) binding.recyclerReview.getAdapter();
        // Shared user fields; only the first review has a rating, the second has only text.
        String user = "\"user_detail\":{\"first_name\":\"Asha\"},\"updated_at\":\"2024-06-01 10:00:00\"";
        adapter.setData(Arrays.asList(new Gson().fromJson("{\"rating\":\"4\"," + user + "}", ChatSessionHistoryModel.class),
                new Gson().fromJson("{\"review\":\"Kind\"," + user + "}", ChatSessionHistoryModel.class)));
        // The adapter is cast to a raw type so createViewHolder and bindViewHolder, typed to the
        // adapter's own holder, accept a plain ViewHolder.
        @SuppressWarnings("unchecked")
        RecyclerView.Adapter<RecyclerView.ViewHolder> rows = (RecyclerView.Adapter) adapter;
        // One holder bound twice mimics a recycled row: the second bind must reset the stars to 0
        // instead of keeping the 4 from the first.
        RecyclerView.ViewHolder row = rows.createViewHolder(binding.recyclerReview, 0);
        rows.bindViewHolder(row, 0);
        RatingBar stars = row.itemView.findViewById(R.id.ratingBar);
        assertEquals(4, stars.getRating(), 0);
        rows.bindViewHolder(row, 1);
        assertEquals(0, stars.getRating(), 0);
    }

    @Test
    public void theBottomButtonChecksLoginWalletMinutesAndTheAstrologersStatus() throws Exception {
        // No one is logged in here, so the tap sends the user to login and finishes the detail
        // screen.
        open("chat", "Arjun");
        binding.layoutBottomBtn.performClick();
        assertEquals(".activity.LoginActivity", shadowOf(detail).getNextStartedActivity().getComponent().getShortClassName());
        assertTrue(detail.isFinishing());

        login("ravi@example.com", "ravi1234");
        open("chat", "Arjun");
        assertEquals(".activity.ChatRequestIntakeActivity chat", tapBottom());
        // Once this astrologer is online, this account's tap opens the recharge plans with no
        // requestType and a toast naming the ₹ 100.0 minimum.
        setOnlineStatus("token-agent-nisha", "online");
        open("chat", "Nisha");
        assertEquals(".activity.wallet.RechargePlanActivity null", tapBottom());
        assertEquals("You need at least ₹ 100.0 in your wallet", ShadowToast.getTextOfLatestToast());
        // The call list leads this account to the same recharge screen.
        open("call", "Kabir");
        assertEquals(".activity.wallet.RechargePlanActivity null", tapBottom());

        // The other account passes the wallet check, so the outcome now depends only on the
        // astrologer's status and the list's view type.
        login("asha@example.com", "asha1234");
        open("chat", "Meera");
        // A busy status shows in the label, and the tap only toasts.
        assertEquals("Busy now (₹ 30/Min)", binding.txtPrice.getText().toString());
        assertEquals(context.getString(R.string.busy_with_someone_other), tapBottom());
        open("call", "Kabir");
        assertEquals(".activity.ChatRequestIntakeActivity call", tapBottom());
        // The report view type changes both the unit in the label and the screen the button opens.
        open("report", "Arjun");
        assertEquals("Get report (₹ 150/Report)", binding.txtPrice.getText().toString());
        assertEquals(".activity.report.ManualReportTypeActivity report", tapBottom());
    }
}
