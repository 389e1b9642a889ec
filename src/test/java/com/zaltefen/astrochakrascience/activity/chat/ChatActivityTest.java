/*
 * Runs ChatActivity against the backend and database that ChatTestBase prepares, starting it from
 * a session model passed as "chatSessionData" and waiting until the charge line is filled. Text
 * goes in through the input field. Photos go through the cropper, whose result chain attachPhoto
 * replays by passing results between the two activities. Stored messages are read back through
 * stored. A chat counts as ended once the status text starts with "Chat finished". The tests cover
 * ending by button, back key, timer and the other side, the charges for the user and the
 * astrologer, promotional minutes and a missing extra.
 */
package com.zaltefen.astrochakrascience.activity.chat;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.app.Dialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.Bitmap;
import android.net.Uri;
import android.view.View;
import android.widget.PopupWindow;
import android.widget.RatingBar;
import android.widget.TextView;

import androidx.appcompat.app.AlertDialog;
import androidx.recyclerview.widget.RecyclerView;

import com.google.firebase.database.FirebaseDatabase;
import com.google.gson.Gson;
import com.google.gson.JsonObject;
import com.theartofdev.edmodo.cropper.CropImageActivity;
import com.zaltefen.astrochakrascience.ChatTestBase;
import com.zaltefen.astrochakrascience.R;
import com.zaltefen.astrochakrascience.activity.MainActivity;
import com.zaltefen.astrochakrascience.beans.database.ChatMessage;
import com.zaltefen.astrochakrascience.enums.MessageType;
import com.zaltefen.astrochakrascience.models.ChatSessionHistoryModel;
import com.zaltefen.astrochakrascience.models.ResponseWalletHistory;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowLooper;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.io.FileOutputStream;
import java.util.List;
import java.util.concurrent.TimeUnit;

/**
 * The added shadow lets an image message from a file Uri be decoded and shown in its row.
 */
@Config(shadows = ShadowFileImageDecoder.class)
public class ChatActivityTest extends ChatTestBase {

    private ChatActivity open(ChatSessionHistoryModel chat) {
        ChatActivity screen = Robolectric.buildActivity(ChatActivity.class, new Intent(context, ChatActivity.class)
                .putExtra("chatSessionData", chat)).setup().get();
        // A filled charge line shows the session data has loaded and the billing display has
        // started.
        until(() -> !text(screen, R.id.txtChargeAmount).isEmpty());
        return screen;
    }

    private static void send(ChatActivity screen, String message) {
        ((TextView) screen.findViewById(R.id.edtMsg)).setText(message);
        screen.findViewById(R.id.btnSend).performClick();
    }

    /** The user picks a photo in the cropper, which hands the cropped copy back to the chat. */
    private void attachPhoto(ChatActivity screen) throws Exception {
        File photo = new File(context.getCacheDir(), "photo.png");
        try (FileOutputStream out = new FileOutputStream(photo)) {
            // A real PNG is written, so the cropper and the chat have an actual image file to copy
            // and decode.
            Bitmap.createBitmap(400, 300, Bitmap.Config.ARGB_8888).compress(Bitmap.CompressFormat.PNG, 100, out);
        }
        screen.findViewById(R.id.imgAttach).performClick();
        // Tapping attach starts the cropper for a result; its intent is replayed as a real cropper
        // activity.
        Intent crop = shadowOf(screen).getNextStartedActivityForResult().intent;
        CropImageActivity cropper = Robolectric.buildActivity(CropImageActivity.class, crop).setup().get();
        // The cropper in turn asks for a picked image, answered here with the photo's file Uri.
        shadowOf(cropper).receiveResult(shadowOf(cropper).getNextStartedActivityForResult().intent, Activity.RESULT_OK,
                new Intent().setData(Uri.fromFile(photo)));
        // The cropper's own result code and data go back to the chat as the answer to its crop
        // request, completing the chain in the same order a user would.
        shadowOf(screen).receiveResult(crop, shadowOf(cropper).getResultCode(), shadowOf(cropper).getResultIntent());
    }

    private static boolean ended(Activity screen) {
        return text(screen, R.id.textView6).startsWith("Chat finished");
    }

    @Test
    public void twoTextsAndAnImageAreSentThenTheChatIsEndedAndRated() throws Exception {
        ChatSessionHistoryModel chat = activeChat(ASHA, "1");
        login("asha@example.com", "asha1234");
        ChatActivity screen = open(chat);
        assertEquals("Arjun Sharma", text(screen, R.id.txtTitle));
        RecyclerView list = screen.findViewById(R.id.recyclerView);
        // A message written straight into chatMessages under the session's chat id, with another
        // sender and a send time in seconds, shows up as an incoming row.
        ChatMessage greeting = new ChatMessage();
        greeting.setType(MessageType.user);
        greeting.setSender("10");
        greeting.setContent("Namaste Asha, tell me your question");
        greeting.setSendDate(System.currentTimeMillis() / 1000);
        FirebaseDatabase.getInstance().getReference().child("chatMessages").child(chat.getFirebaseChatId()).push().setValue(greeting);
        until(() -> list.getAdapter().getItemCount() == 1);
        assertEquals("Namaste Asha, tell me your question", text(row(list, 0).findViewById(R.id.txtMsg)));

        send(screen, "Will I change my job this year?");
        send(screen, "And which month suits it?");
        // One greeting plus two sent texts make three items.
        until(() -> list.getAdapter().getItemCount() == 3);
        assertEquals("And which month suits it?", text(row(list, 2).findViewById(R.id.txtMsg)));
        attachPhoto(screen);
        // The picked photo is held in a preview until it is sent.
        assertEquals(View.VISIBLE, screen.findViewById(R.id.laySelected).getVisibility());
        // Sending with the field empty sends the held photo, which then clears the preview.
        screen.findViewById(R.id.btnSend).performClick();
        until(() -> list.getAdapter().getItemCount() == 4);
        assertEquals(View.GONE, screen.findViewById(R.id.laySelected).getVisibility());
        List<ChatMessage> messages = stored(chat.getFirebaseChatId());
        // The fourth stored message is the image, sent under the id the session was created with.
        assertEquals("1", messages.get(3).getSender());
        Uri image = Uri.parse(messages.get(3).getFile_url());
        // The url must point at a copy under the storage path, and a size above 1000 bytes shows
        // real image bytes were stored.
        assertTrue(image.getPath(), image.getPath().contains("/firebase-storage/images/chat/copy_") && new File(image.getPath()).length() > 1000);
        assertEquals(View.VISIBLE, row(list, 3).findViewById(R.id.imgMsg).getVisibility());

        // The more button shows the user's intake form, including the question, in a popup.
        screen.findViewById(R.id.ivMore).performClick();
        PopupWindow form = shadowOf((Application) context).getLatestPopupWindow();
        assertTrue(form.isShowing());
        assertTrue(text(form.getContentView().findViewById(R.id.txtTitle)).contains("Question : Will I change my job?"));
        form.dismiss();

        screen.findViewById(R.id.btnEnd).performClick();
        // Ending the chat opens a review dialog; the wait lasts until it has its submit button.
        until(() -> ShadowDialog.getLatestDialog() != null && ShadowDialog.getLatestDialog().findViewById(R.id.btnSubmit) != null);
        assertTrue(ended(screen));
        // One minute at ₹20 per minute has been charged when the chat ends at once.
        assertEquals("Charged: ₹ 20", text(screen, R.id.txtChargeAmount));
        assertEquals(View.GONE, screen.findViewById(R.id.layoutInputField).getVisibility());
        Dialog review = ShadowDialog.getLatestDialog();
        review.findViewById(R.id.btnSubmit).performClick();
        // Rating is checked before the comment, so an empty form reports the missing rating first.
        assertEquals("Please add rating to expert.", ShadowToast.getTextOfLatestToast());
        ((RatingBar) review.findViewById(R.id.ratExpert)).setRating(4);
        review.findViewById(R.id.btnSubmit).performClick();
        assertEquals("Please enter comment.", ShadowToast.getTextOfLatestToast());
        ((TextView) review.findViewById(R.id.edtComment)).setText("Clear and kind answers");
        while (shadowOf(screen).getNextStartedActivity() != null) ;
        review.findViewById(R.id.btnSubmit).performClick();
        until(() -> shadowOf(screen).peekNextStartedActivity() != null);
        assertEquals(MainActivity.class.getName(), shadowOf(screen).getNextStartedActivity().getComponent().getClassName());
        assertEquals("Thank you for your review", ShadowToast.getTextOfLatestToast());
        // The rating and review are read back from the server's history, not from the screen.
        ChatSessionHistoryModel rated = body(api().chatSessionHistory(params("access_token", ASHA, "filter_by", ""))).getList().get(0);
        assertEquals("4", rated.getRating());
        assertEquals("Clear and kind answers", rated.getReview());
    }

    @Test
    public void theChatEndsByBackByItsTimerOrByTheOtherSide() throws Exception {
        login("asha@example.com", "asha1234");
        ChatActivity byBack = open(activeChat(ASHA, "1"));
        byBack.onBackPressed();
        ((AlertDialog) ShadowDialog.getLatestDialog()).getButton(DialogInterface.BUTTON_NEGATIVE).performClick();
        assertFalse(ended(byBack));
        byBack.onBackPressed();
        ((AlertDialog) ShadowDialog.getLatestDialog()).getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        until(() -> ended(byBack));

        ChatActivity byTimer = open(activeChat(ASHA, "1"));
        // ₹500 less the ₹20 charged for the chat just ended leaves ₹480, and ₹480 divided by ₹20
        // per minute gives 24 minutes.
        assertEquals("Wallet Balance : ₹ 480\nTotal time for chat : 24 minutes", text(byTimer, R.id.textView6));
        // After 23 of the 24 minutes the chat is still going.
        ShadowLooper.idleMainLooper(23, TimeUnit.MINUTES);
        assertFalse(ended(byTimer));
        // The 24th minute runs out the time, which shows the recharge toast and then ends the
        // session.
        ShadowLooper.idleMainLooper(1, TimeUnit.MINUTES);
        assertTrue(ShadowToast.showedToast("Time over, Please recharge."));
        until(() -> ShadowToast.showedToast("Chat session ended") && ended(byTimer));

        ChatSessionHistoryModel chat = activeChat(ASHA, "1");
        login("arjun@example.com", "arjun1234");
        ChatActivity astrologers = open(chat);
        // The user's side ends the session through the API, and the delivered push tells the
        // astrologer's open screen.
        api().chatSessionEnd(params("access_token", ASHA, "chat_session_id", chat.getId(), "status", "end")).execute();
        deliverLastPush();
        until(() -> ended(astrologers));
        assertEquals("The chat session has ended", ShadowToast.getTextOfLatestToast());
        // The astrologer's view shows what they received, ₹15, against the user's ₹20 charge, and
        // has no rating to show.
        assertEquals("Received: ₹ 15", text(astrologers, R.id.txtChargeAmount));
        assertEquals("The rating was not shared", text(astrologers, R.id.txtMessage));
        assertEquals(View.GONE, astrologers.findViewById(R.id.btnRateChat).getVisibility());
    }

    @Test
    public void chatMinutesComeFromBalanceAndPriceOrFromPromotionalMinutes() throws Exception {
        ChatSessionHistoryModel paid = activeChat(ASHA, "1"), promotional = activeChat(RAVI, "2");
        login("asha@example.com", "asha1234");
        ChatActivity user = open(paid);
        assertEquals("Wallet Balance : ₹ 500\nTotal time for chat : 25 minutes", text(user, R.id.textView6));
        // A charge of ₹20 at the start and ₹40 after 60 seconds means each started minute is
        // billed in advance.
        assertEquals("Charged: ₹ 20", text(user, R.id.txtChargeAmount));
        ShadowLooper.idleMainLooper(60, TimeUnit.SECONDS);
        assertEquals("Charged: ₹ 40", text(user, R.id.txtChargeAmount));
        login("arjun@example.com", "arjun1234");
        ChatActivity agent = open(paid);
        // The astrologer sees the minutes but not the user's balance.
        assertEquals("Total time for chat : 25 minutes", text(agent, R.id.textView6));
        assertEquals("Received: ₹ 15", text(agent, R.id.txtChargeAmount));

        login("ravi@example.com", "ravi1234");
        user = open(promotional);
        // The promotional session charges the user nothing and still gives the astrologer ₹10.
        assertEquals("Wallet Balance : ₹ 40\nTotal time for chat : 5 minutes\nPromotional Chat", text(user, R.id.textView6));
        assertEquals("Charged: ₹ 0", text(user, R.id.txtChargeAmount));
        login("arjun@example.com", "arjun1234");
        agent = open(promotional);
        assertEquals("Total time for chat : 5 minutes\nPromotional Chat", text(agent, R.id.textView6));
        assertEquals("Received: ₹ 10", text(agent, R.id.txtChargeAmount));
    }

    @Test
    public void aFreePromotionalChatAndAFractionalBalanceStillCountMinutes() throws Exception {
        JsonObject free = new Gson().toJsonTree(activeChat(RAVI, "2")).getAsJsonObject();
        // A price of zero still gives 5 minutes, so promotional minutes don't come from dividing
        // the balance by the price.
        free.addProperty("price_per_minute", "0");
        login("ravi@example.com", "ravi1234");
        ChatActivity promotional = open(new Gson().fromJson(free, ChatSessionHistoryModel.class));
        assertEquals("Wallet Balance : ₹ 40\nTotal time for chat : 5 minutes\nPromotional Chat", text(promotional, R.id.textView6));

        login("asha@example.com", "asha1234");
        ChatActivity paid = open(activeChat(ASHA, "1"));
        // Example: ₹250.50 divided by ₹20 per minute is 12.525, shown as 12 whole minutes, while
        // the balance keeps its two decimals.
        paid.onSuccess(new Gson().fromJson("{\"status\":true,\"avl_balance\":\"250.50\",\"avl_balance_minutes\":\"0\"}", ResponseWalletHistory.class));
        assertEquals("Wallet Balance : ₹ 250.50\nTotal time for chat : 12 minutes", text(paid, R.id.textView6));
    }

    @Test
    public void withoutSessionDataTheScreenLeavesWithoutCrashing() throws Exception {
        login("asha@example.com", "asha1234");
        // Without "chatSessionData" the screen shows a toast and finishes during setup; destroying
        // it checks that teardown doesn't crash either.
        ActivityController<ChatActivity> empty = Robolectric.buildActivity(ChatActivity.class, new Intent(context, ChatActivity.class)).setup();
        assertTrue(empty.get().isFinishing());
        assertEquals(context.getString(R.string.chat_history_not), ShadowToast.getTextOfLatestToast());
        empty.destroy();
    }
}
