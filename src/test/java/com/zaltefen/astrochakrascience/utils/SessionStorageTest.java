/*
 * Round-trips values through SessionStorage on the application context. These are a user model
 * built from JSON with Gson, a request form saved as JSON text, and a pending chat request with
 * its message. setUp clears everything before each test, so nothing a previous test saved can leak
 * in.
 */
package com.zaltefen.astrochakrascience.utils;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import android.content.Context;

import com.google.gson.Gson;
import com.zaltefen.astrochakrascience.models.ChatRequestFormDetail;
import com.zaltefen.astrochakrascience.models.ChatSessionHistoryModel;
import com.zaltefen.astrochakrascience.models.UserInfoModel;

import org.json.JSONObject;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

/**
 * What the screens save in SessionStorage comes back: the logged-in user, the request form, the
 * pending chat request; clearAll (logout) forgets the user.
 */
@RunWith(RobolectricTestRunner.class)
public class SessionStorageTest {

    private Context context;

    @Before
    public void setUp() {
        context = RuntimeEnvironment.getApplication();
        SessionStorage.clearAll(context);
    }

    @Test
    public void userRoundTripAndLogout() {
        // Empty storage gives null, not an empty user.
        assertNull(SessionStorage.getUserDetail(context));
        // Gson maps the snake_case keys (first_name, role_id, access_token) onto the model.
        UserInfoModel user = new Gson().fromJson("{\"id\":\"7\",\"first_name\":\"ravi\",\"last_name\":\"kumar\","
                + "\"role_id\":\"3\",\"access_token\":\"tok\"}", UserInfoModel.class);

        SessionStorage.saveUserDetail(context, user);
        UserInfoModel saved = SessionStorage.getUserDetail(context);

        assertEquals("7", saved.getId());
        assertEquals("tok", saved.getAccessToken());
        // getFullName capitalises each lower-case name and joins them with one space.
        assertEquals("Ravi Kumar", saved.getFullName());
        // role_id "3" is what makes isAgent true here.
        assertTrue(saved.isAgent());

        SessionStorage.clearAll(context);
        assertNull(SessionStorage.getUserDetail(context));
    }

    @Test
    public void requestFormSavedAsJsonComesBack() throws Exception {
        JSONObject form = new JSONObject();
        form.put("first_name", "asha");
        form.put("last_name", "rao");
        form.put("date_of_birth", "01-01-1990");
        form.put("time_of_birth", "10:30");
        form.put("birth_city", "pune");
        form.put("is_partner", true);
        form.put("partner_name", "Dev");
        form.put("question", "When?");

        // Concatenating with "" turns the JSONObject into its JSON text through toString.
        SessionStorage.saveChatRequestForm(context, "" + form);
        ChatRequestFormDetail saved = SessionStorage.getChatRequestForm(context);

        assertEquals("Asha Rao", saved.getFullName());
        // Birth date and time are joined with a comma and space: "01-01-1990" and "10:30" give
        // "01-01-1990, 10:30".
        assertEquals("01-01-1990, 10:30", saved.getFullBirthDateTime());
        assertTrue(saved.isIs_partner());
        assertEquals("Dev", saved.getPartner_name());
        assertEquals("When?", saved.getQuestion());
    }

    @Test
    public void pendingChatRequestIsKeptUntilRemoved() {
        ChatSessionHistoryModel request = new Gson().fromJson("{\"id\":\"12\",\"user_id\":\"4\",\"agent_id\":\"7\"}",
                ChatSessionHistoryModel.class);

        SessionStorage.saveLastChatRequestData(context, request, "New chat request");
        assertEquals("12", SessionStorage.getLastChatRequestData(context).getId());
        assertEquals("New chat request", SessionStorage.getLastChatRequestMessage(context));

        SessionStorage.removeLastChatRequestData(context);
        assertNull(SessionStorage.getLastChatRequestData(context));
        // After removal the message is an empty string rather than null, since length() is called
        // on it.
        assertFalse(SessionStorage.getLastChatRequestMessage(context).length() > 0);
    }
}
