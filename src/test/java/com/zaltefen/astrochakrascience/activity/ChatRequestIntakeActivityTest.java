/*
 * Exercises the chat and call intake form against the server the base class exposes through api
 * and server. open fetches an astrologer's profile and starts the form with it and a request type,
 * as the detail screen does; pickDate and pickTime go through the real picker dialogs. submit
 * clears errors, taps the button and returns the first field error or else the toast. After a
 * request is sent, lastPushTo reads the server's pushes, answer posts the astrologer's reply, and
 * deliver feeds the user's push back into the app. Tests follow that order, and intake and binding
 * are replaced on every open.
 */
package com.zaltefen.astrochakrascience.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.DatePickerDialog;
import android.app.TimePickerDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;

import androidx.databinding.DataBindingUtil;

import com.zaltefen.astrochakrascience.AppTestBase;
import com.zaltefen.astrochakrascience.R;
import com.zaltefen.astrochakrascience.databinding.ActivityChatRequestIntakeBinding;
import com.zaltefen.astrochakrascience.firebase.NotificationsUtility;
import com.zaltefen.astrochakrascience.models.ChatSessionHistoryModel;
import com.zaltefen.astrochakrascience.models.UserInfoModel;

import org.json.JSONObject;
import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.time.Duration;
import java.util.Calendar;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import okhttp3.RequestBody;

/** The intake form, then a chat request and its 120 s wait, or a call request. */
public class ChatRequestIntakeActivityTest extends AppTestBase {

    private ChatRequestIntakeActivity intake;
    private ActivityChatRequestIntakeBinding binding;

    /** Opens the form for an astrologer as the detail screen does, with the profile the server answers. */
    private void open(String astrologerId, String requestType) throws Exception {
        // The profile is fetched with an empty access token and passed whole under
        // astrologerDetail, beside requestType chat or call.
        UserInfoModel astrologer = body(api().profileDetail(params("access_token", "", "user_id", astrologerId))).getUserInfo();
        intake = Robolectric.buildActivity(ChatRequestIntakeActivity.class,
                new Intent().putExtra("astrologerDetail", astrologer).putExtra("requestType", requestType)).setup().get();
        binding = DataBindingUtil.getBinding(((ViewGroup) intake.findViewById(android.R.id.content)).getChildAt(0));
    }

    private void pickDate(EditText field, int year, int month, int day) {
        field.performClick();
        // The latest dialog must be the date picker that the tap on the field opened; any other
        // dialog fails this cast.
        DatePickerDialog picker = (DatePickerDialog) ShadowDialog.getLatestDialog();
        picker.updateDate(year, month, day);
        // The positive button fires the dialog's listener, which writes the formatted value into
        // the field; month is 0-based as in Calendar.
        picker.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        // Idling runs whatever the listener posted before the caller reads the field.
        shadowOf(Looper.getMainLooper()).idle();
    }

    private void pickTime(EditText field, int hour, int minute) {
        field.performClick();
        TimePickerDialog picker = (TimePickerDialog) ShadowDialog.getLatestDialog();
        // Hours are 24-hour values, and the field and form data show them that way, e.g. 23:45.
        picker.updateTime(hour, minute);
        picker.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        shadowOf(Looper.getMainLooper()).idle();
    }

    /** Taps the button with the form as it is: the error of the first field refused, else the toast. */
    private String submit() {
        ShadowToast.reset();
        // Errors left from an earlier submit are cleared, so only what this click sets is seen.
        for (EditText field : new EditText[]{binding.etFname, binding.etLname, binding.etPhone, binding.etDob, binding.etTob, binding.etCity,
                binding.etCountry, binding.etTopic, binding.etPName, binding.etPdob, binding.etPtob, binding.etPplaceOfBirth, binding.etQuestion})
            field.setError(null);
        binding.btnStartChat.performClick();
        // Fields are checked in form order, so the first refused field's message is returned even
        // if several are refused.
        for (EditText field : new EditText[]{binding.etFname, binding.etLname, binding.etPhone, binding.etDob, binding.etTob, binding.etCity,
                binding.etCountry, binding.etTopic, binding.etPName, binding.etPdob, binding.etPtob, binding.etPplaceOfBirth, binding.etQuestion})
            if (field.getError() != null)
                return field.getError().toString();
        // With no field error, the request has gone to the server, and its result arrives as a
        // toast.
        until(() -> ShadowToast.shownToastCount() > 0);
        return ShadowToast.getTextOfLatestToast();
    }

    private void fillForm() {
        binding.etFname.setText("Asha");
        binding.etLname.setText("Verma");
        binding.etPhone.setText("9876543210");
        binding.rbFemale.setChecked(true);
        pickDate(binding.etDob, 1992, Calendar.APRIL, 12);
        pickTime(binding.etTob, 6, 5);
        binding.etCity.setText("Pune");
        binding.etCountry.setText("India");
        binding.spinMstatus.setSelection(2);
        binding.etTopic.setText("Career");
        binding.etQuestion.setText("Will I change my job this year?");
    }

    private Map<String, String> lastPushTo(String accountId) {
        List<Map<String, String>> pushes = server.pushes();
        // Searching from the end returns the newest push to that account when a test sends several
        // requests.
        for (int i = pushes.size() - 1; i >= 0; i--)
            if (pushes.get(i).get("to").equals(accountId))
                return pushes.get(i);
        throw new AssertionError("no push to " + accountId);
    }

    /** What the phone's messaging service hands to NotificationsUtility when the server's push arrives. */
    private void deliver(Map<String, String> push) throws Exception {
        new NotificationsUtility(context).sendNotification(new JSONObject().put("data", new JSONObject(push)));
        shadowOf(Looper.getMainLooper()).idle();
    }

    private String sessionId() throws Exception {
        // The session id is read from the chat_session JSON in the latest push to account 10, the
        // astrologer these tests open for chat.
        return new JSONObject(lastPushTo("10").get("chat_session")).getString("id");
    }

    private String answer(String call, String token, String sessionId, String status) throws Exception {
        // The session id fills both chat_request_id and chat_session_id, so one map serves both
        // endpoints; empty token and status are sent when only reading.
        HashMap<String, RequestBody> params = params("access_token", token, "chat_request_id", sessionId,
                "chat_session_id", sessionId, "status", status);
        // "status" reads the session's current status; any other value posts the astrologer's
        // accept or reject, and the message returned is what tests compare.
        return body(call.equals("status") ? api().chatSessionStatus(params) : api().chatRequestAcceptRejectAgent(params)).getMessage();
    }

    @Test
    public void aChatRequestAcceptedByTheAstrologerOpensTheChat() throws Exception {
        login("asha@example.com", "asha1234");
        open("10", "chat");
        // Title, heading, button label and the default country code 91 come from the profile and
        // the request type.
        assertEquals("Arjun Sharma / Chat / Start chat with Arjun Sharma / 91", binding.toolbar.getTitle() + " / " + binding.txtTitle.getText()
                + " / " + binding.btnStartChat.getText() + " / " + binding.codePicker.getSelectedCountryCode());
        fillForm();
        assertEquals("12 Apr 1992 06:05", binding.etDob.getText() + " " + binding.etTob.getText());
        // Ticking the partner box reveals the partner fields, which are then sent in form_data.
        binding.chkPartner.setChecked(true);
        assertEquals(View.VISIBLE, binding.layPartnerDetail.getVisibility());
        binding.etPName.setText("Rohan");
        pickDate(binding.etPdob, 1990, Calendar.JANUARY, 5);
        pickTime(binding.etPtob, 23, 45);
        binding.etPplaceOfBirth.setText("Mumbai");

        assertEquals("Chat request sent", submit());
        // On success the form is hidden and the waiting timer shown.
        until(() -> binding.viewTimer.getVisibility() == View.VISIBLE);
        assertEquals(View.GONE, binding.layoutFormDetail.getVisibility());
        // Only the prefix is checked, since the seconds left depend on how long the wait has run.
        assertTrue(binding.txtTimer.getText().toString().startsWith("Waiting for the astrologer to accept: 0"));
        JSONObject form = new JSONObject(lastPushTo("10").get("chat_session")).getJSONObject("form_data");
        // The form data carries the partner fields as displayed, the spinner's label rather than
        // its index, and the phone country code.
        assertEquals("Rohan 05 Jan 1990 23:45 Mumbai Married 91", form.getString("partner_name") + " " + form.getString("partner_date_of_birth") + " "
                + form.getString("partner_time_of_birth") + " " + form.getString("partner_place_of_birth") + " " + form.getString("marital_status")
                + " " + form.getString("phone_country_code"));
        // Back is refused while a chat request waits, so the activity keeps running.
        intake.onBackPressed();
        assertFalse(intake.isFinishing());

        String id = sessionId();
        // The astrologer accepts with status waitingUserAcceptance; the resulting push to account
        // 1 is then delivered, and it moves the user on to the chat.
        answer("accept", "token-agent-arjun", id, "waitingUserAcceptance");
        deliver(lastPushTo("1"));
        until(() -> shadowOf(intake).peekNextStartedActivity() != null);
        // The session handed to the next screen must be the one this request created.
        ChatSessionHistoryModel session = shadowOf(intake).getNextStartedActivity().getParcelableExtra("chatSessionData");
        assertEquals(id, session.getId());
        assertTrue(intake.isFinishing());
        // After the app handles the acceptance, the server reports the session active.
        assertEquals("active", answer("status", "", id, ""));
    }

    @Test
    public void anUnansweredRequestTimesOutARejectedOneClosesAndAnAcceptedOneOpensTheChat() throws Exception {
        login("asha@example.com", "asha1234");
        open("10", "chat");
        fillForm();
        submit();
        until(() -> binding.viewTimer.getVisibility() == View.VISIBLE);
        String id = sessionId();
        // Advancing the main looper's clock by 121 s passes the 120 s wait by one second, which
        // fires the timeout toast and finishes the form.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(121));
        assertEquals(context.getString(R.string.no_response_from_astro), ShadowToast.getTextOfLatestToast());
        assertTrue(intake.isFinishing());
        // The timeout's reject reaches the server asynchronously, so the status is polled; a
        // failing call is rethrown as AssertionError because the lambda cannot throw checked
        // exceptions.
        until(() -> {
            try {
                return answer("status", "", id, "").equals("reject");
            } catch (Exception e) {
                throw new AssertionError(e);
            }
        });

        open("10", "chat");
        // The new form comes back prefilled with the personal fields of the previous request; only
        // topic and question are typed again.
        assertEquals("Asha Verma 9876543210 12 Apr 1992 06:05 Pune Married", binding.etFname.getText() + " " + binding.etLname.getText() + " "
                + binding.etPhone.getText() + " " + binding.etDob.getText() + " " + binding.etTob.getText() + " " + binding.etCity.getText()
                + " " + binding.spinMstatus.getSelectedItem());
        assertTrue(binding.rbFemale.isChecked());
        binding.etTopic.setText("Career");
        binding.etQuestion.setText("And my marriage?");
        assertEquals("Chat request sent", submit());
        until(() -> binding.viewTimer.getVisibility() == View.VISIBLE);
        // A rejection delivered to the user closes the form with a toast.
        answer("reject", "token-agent-arjun", sessionId(), "reject");
        deliver(lastPushTo("1"));
        assertEquals("The chat request was rejected", ShadowToast.getTextOfLatestToast());
        assertTrue(intake.isFinishing());

        open("10", "chat");
        binding.etTopic.setText("Marriage");
        binding.etQuestion.setText("When?");
        assertEquals("Chat request sent", submit());
        until(() -> binding.viewTimer.getVisibility() == View.VISIBLE);
        // Accepting straight to active, unlike the first test's waitingUserAcceptance, also opens
        // the chat.
        answer("accept", "token-agent-arjun", sessionId(), "active");
        deliver(lastPushTo("1"));
        assertEquals(sessionId(), ((ChatSessionHistoryModel) shadowOf(intake).getNextStartedActivity().getParcelableExtra("chatSessionData")).getId());
        assertTrue(intake.isFinishing());
    }

    @Test
    public void aCallRequestIsSent() throws Exception {
        login("asha@example.com", "asha1234");
        // For a call request the heading and button say call, and the astrologer is account 12.
        open("12", "call");
        assertEquals("Call / Start call with Kabir Das", binding.txtTitle.getText() + " / " + binding.btnStartChat.getText());
        fillForm();
        assertEquals("Call request sent, you will get a call shortly", submit());
        until(() -> binding.viewTimer.getVisibility() == View.VISIBLE);
        // A call request shows the sent message in place of a countdown, leaving the timer text
        // empty.
        assertEquals(context.getString(R.string.call_request_sent), binding.textView1.getText().toString());
        assertEquals("", binding.txtTimer.getText().toString());
        Map<String, String> push = lastPushTo("12");
        // The push to the astrologer is typed call_request, and the call session starts queued.
        assertEquals("call_request", push.get("notify_type"));
        assertEquals("queued", new JSONObject(push.get("call_session")).getString("status"));
        // Unlike a waiting chat request, back closes the call screen.
        intake.onBackPressed();
        assertTrue(intake.isFinishing());
    }

    @Test
    public void theFormRefusesAMissingFieldAtATimeAndTheServersRefusalKeepsItOpen() throws Exception {
        login("ravi@example.com", "ravi1234");
        open("13", "chat");
        // Each submit reports only the first refused field, so the fields are filled one at a time
        // in form order.
        assertEquals("Enter first name", submit());
        binding.etFname.setText("Ravi");
        assertEquals("Enter last name", submit());
        binding.etLname.setText("Kumar");
        assertEquals("Enter phone number", submit());
        binding.etPhone.setText("98765");
        // A five-digit number is refused as invalid; the ten-digit one passes.
        assertEquals("Enter valid phone number", submit());
        binding.etPhone.setText("9876543211");
        assertEquals("Select gender", submit());
        binding.rbMale.setChecked(true);
        assertEquals("Enter date of birth", submit());
        pickDate(binding.etDob, 1988, Calendar.NOVEMBER, 2);
        assertEquals("Enter time of birth", submit());
        pickTime(binding.etTob, 14, 30);
        assertEquals("Enter birth city", submit());
        binding.etCity.setText("Delhi");
        assertEquals("Enter birth country", submit());
        binding.etCountry.setText("India");
        assertEquals("Select marital status", submit());
        // Leaving the spinner at its first entry is refused; entry 1 passes.
        binding.spinMstatus.setSelection(1);
        assertEquals("Enter Topic", submit());
        binding.etTopic.setText("Health");
        binding.chkPartner.setChecked(true);
        assertEquals("Enter partner name", submit());
        binding.etPName.setText("Sita");
        assertEquals("Enter partner date of birth", submit());
        pickDate(binding.etPdob, 1990, Calendar.FEBRUARY, 1);
        assertEquals("Enter partner time of birth", submit());
        pickTime(binding.etPtob, 8, 0);
        assertEquals("Enter partner place of birth", submit());
        binding.chkPartner.setChecked(false);
        assertEquals("Enter Question", submit());
        binding.etQuestion.setText("Will I be fit?");

        // With every field valid, the server refuses because this astrologer is not available; the
        // button stays enabled, the form stays visible and no push is sent.
        assertEquals("Nisha Rao is not available for chat now", submit());
        assertTrue(binding.btnStartChat.isEnabled());
        assertEquals(View.VISIBLE, binding.layoutFormDetail.getVisibility());
        assertTrue(server.pushes().isEmpty());
    }
}
