/*
 * Exercises the chat tab of the order history screen: the empty state and wallet balance on open,
 * filtering to another month, the picker reopening on the chosen month, and a row opening
 * ChatActivity in history mode. pickMonth and picker come statically from
 * ChatSessionHistoryActivityTest.
 */
package com.zaltefen.astrochakrascience.activity.orderHistory.chat;

import static com.zaltefen.astrochakrascience.activity.chatSessionHistory.ChatSessionHistoryActivityTest.pickMonth;
import static com.zaltefen.astrochakrascience.activity.chatSessionHistory.ChatSessionHistoryActivityTest.picker;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

import com.zaltefen.astrochakrascience.ChatTestBase;
import com.zaltefen.astrochakrascience.R;
import com.zaltefen.astrochakrascience.activity.chat.ChatActivity;
import com.zaltefen.astrochakrascience.activity.orderHistory.OrderHistoryActivity;
import com.zaltefen.astrochakrascience.utils.SessionStorage;

import org.junit.Test;
import org.robolectric.Robolectric;

import java.util.Calendar;

public class ChatListFragmentTest extends ChatTestBase {

    @Test
    public void theChatTabFiltersByMonthReopensOnItAndOpensAChatFromHistory() throws Exception {
        login("asha@example.com", "asha1234");
        // The balance is saved to session storage before the activity is built so the screen has
        // it when it first binds; 500 is shown with two decimals.
        SessionStorage.saveWalletBalance(context, 500);
        OrderHistoryActivity screen = Robolectric.buildActivity(OrderHistoryActivity.class).setup().get();
        RecyclerView list = screen.findViewById(R.id.recyclerView);
        // The default month holds no chats, so the test waits for the no-data label instead of for
        // rows.
        until(() -> screen.findViewById(R.id.txtNoData).getVisibility() == View.VISIBLE);
        assertEquals("Available balance: ₹ 500.00", text(screen, R.id.txtBalance));
        screen.findViewById(R.id.ivFilter).performClick();
        pickMonth(2024, Calendar.MAY);
        until(() -> list.getAdapter().getItemCount() == 8);
        assertEquals("05-2024", text(screen, R.id.txtSelectedMonth));
        screen.findViewById(R.id.ivFilter).performClick();
        // Reopening the filter shows May, so the picker starts from the month last applied.
        assertEquals(Calendar.MAY, picker().getMonth());

        // Row 7 is the last of the eight May chats. The intent it starts must carry fromHistory
        // set to true. The chat built from that intent shows the stored duration and message.
        row(list, 7).performClick();
        Intent open = shadowOf(screen).getNextStartedActivity();
        assertEquals(ChatActivity.class.getName(), open.getComponent().getClassName());
        assertTrue(open.getBooleanExtra("fromHistory", false));
        ChatActivity history = Robolectric.buildActivity(ChatActivity.class, open).setup().get();
        assertEquals("00:03:37", text(history, R.id.txtCountDown));
        assertEquals("Helpful and calm.", text(history, R.id.txtMessage));
        history.onBackPressed();
        assertTrue(history.isFinishing());
        // Back from a history chat only finishes the activity and starts no other screen.
        assertEquals(null, shadowOf(history).getNextStartedActivity());
    }
}
