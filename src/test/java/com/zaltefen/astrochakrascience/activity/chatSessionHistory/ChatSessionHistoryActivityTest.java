/*
 * Checks the chat history screen's month filter, its rows for pending and finished sessions, and
 * opening a finished chat. It also checks the parcel round trip of a session with an unknown
 * status. picker walks the latest dialog's view tree depth first with find to reach the custom
 * DatePicker. pickMonth sets that picker and confirms the dialog, which makes the screen load that
 * month.
 */
package com.zaltefen.astrochakrascience.activity.chatSessionHistory;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Parcel;
import android.view.View;
import android.view.ViewGroup;

import androidx.recyclerview.widget.RecyclerView;

import com.google.gson.Gson;
import com.zaltefen.astrochakrascience.ChatTestBase;
import com.zaltefen.astrochakrascience.DatePickerCustom.DatePicker;
import com.zaltefen.astrochakrascience.R;
import com.zaltefen.astrochakrascience.activity.chat.ChatActivity;
import com.zaltefen.astrochakrascience.enums.ChatSessionStatus;
import com.zaltefen.astrochakrascience.models.ChatSessionHistoryModel;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.fakes.RoboMenuItem;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Date;
import java.util.Locale;

public class ChatSessionHistoryActivityTest extends ChatTestBase {

    /** The month picker that is showing. */
    public static DatePicker picker() {
        // The latest dialog must be the month picker; if no DatePicker is found, this returns
        // null.
        return find(ShadowDialog.getLatestDialog().getWindow().getDecorView());
    }

    private static DatePicker find(View view) {
        if (view instanceof DatePicker)
            return (DatePicker) view;
        // The instanceof test in the loop condition stops at once on views that have no children.
        for (int i = 0; view instanceof ViewGroup && i < ((ViewGroup) view).getChildCount(); i++) {
            DatePicker found = find(((ViewGroup) view).getChildAt(i));
            if (found != null)
                return found;
        }
        return null;
    }

    /** Picks a month (0-based) in the showing picker. */
    public static void pickMonth(int year, int month) {
        // The day is fixed at 1, since the filter uses only the month and year.
        picker().updateDate(year, month, 1);
        ((AlertDialog) ShadowDialog.getLatestDialog()).getButton(DialogInterface.BUTTON_POSITIVE).performClick();
    }

    @Test
    public void monthFilterRefreshAndOpeningAChat() throws Exception {
        login("asha@example.com", "asha1234");
        ChatSessionHistoryActivity screen = Robolectric.buildActivity(ChatSessionHistoryActivity.class).setup().get();
        RecyclerView list = screen.findViewById(R.id.recyclerView);
        // The current month starts empty, so the no-data text shows.
        until(() -> screen.findViewById(R.id.txtNoData).getVisibility() == View.VISIBLE);
        assertEquals(new SimpleDateFormat("MM-yyyy", Locale.getDefault()).format(new Date()), text(screen, R.id.txtSelectedMonth));

        ChatSessionHistoryModel chat = activeChat(ASHA, "1");
        // One session ended and one newly requested give the two rows expected after the refresh.
        body(api().chatSessionEnd(params("access_token", ASHA, "chat_session_id", chat.getId(), "status", "end")));
        requestChat(ASHA);
        screen.onRefresh();
        until(() -> list.getAdapter().getItemCount() == 2);
        assertEquals(View.GONE, screen.findViewById(R.id.txtNoData).getVisibility());
        // A request not yet accepted shows a waiting text instead of an amount, and opening it
        // only gives a toast.
        assertEquals("Waiting for acceptance", text(row(list, 0).findViewById(R.id.txtAmount)));
        row(list, 0).performClick();
        assertEquals("Chat history not available", ShadowToast.getTextOfLatestToast());
        assertEquals("₹ 20.00", text(row(list, 1).findViewById(R.id.txtAmount)));
        row(list, 1).performClick();
        Intent open = shadowOf(screen).getNextStartedActivity();
        // Tapping the finished row hands that same session to the chat screen.
        assertEquals(chat.getId(), open.<ChatSessionHistoryModel>getParcelableExtra("chatSessionData").getId());
        ChatActivity history = Robolectric.buildActivity(ChatActivity.class, open).setup().get();
        // A finished session opens read-only, with rating allowed and no input field.
        assertEquals("Chat finished", text(history, R.id.textView6));
        assertEquals("Charged: ₹ 20", text(history, R.id.txtChargeAmount));
        assertEquals(View.VISIBLE, history.findViewById(R.id.btnRateChat).getVisibility());
        assertEquals(View.GONE, history.findViewById(R.id.layoutInputField).getVisibility());

        screen.onOptionsItemSelected(new RoboMenuItem(R.id.action_filter));
        pickMonth(2024, Calendar.JUNE);
        // The prepared data holds nine sessions in June 2024, listed from the latest date down.
        until(() -> list.getAdapter().getItemCount() == 9);
        assertEquals("06-2024", text(screen, R.id.txtSelectedMonth));
        assertEquals("Arjun Sharma", text(row(list, 0).findViewById(R.id.txtName)));
        assertEquals("2024-06-25 19:00:00", text(row(list, 0).findViewById(R.id.txtDate)));
        screen.onOptionsItemSelected(new RoboMenuItem(R.id.action_filter));
        // Reopening the filter shows the month picked last.
        assertEquals(Calendar.JUNE, picker().getMonth());
    }

    @Test
    public void aSessionWithAStatusTheAppDoesNotKnowStillGoesIntoAParcel() {
        ChatSessionHistoryModel unknown = new Gson().fromJson("{\"id\":\"9\",\"status\":\"archived\"}", ChatSessionHistoryModel.class);
        Parcel parcel = Parcel.obtain();
        unknown.writeToParcel(parcel, 0);
        parcel.setDataPosition(0);
        // The unknown status "archived" comes back from the parcel as notrespond.
        assertEquals(ChatSessionStatus.notrespond, ChatSessionHistoryModel.CREATOR.createFromParcel(parcel).getStatus());
        parcel.recycle();
    }
}
