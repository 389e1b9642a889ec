/*
 * Keeps the app's small persistent state in a single private SharedPreferences file: the signed-in
 * user's details, a pending chat request form, the last chat request and its message, and the
 * wallet balance in money and minutes. Model objects are turned into JSON with Gson on save and
 * read back into the same type on load, while numbers and plain strings are stored directly. Every
 * static method reaches the file through getSharedPref, which opens it once and caches it in the
 * shared static field. The instance methods read and write that same field, which the constructor
 * fills.
 */
package com.zaltefen.astrochakrascience.utils;

import android.content.Context;
import android.content.SharedPreferences;

import com.zaltefen.astrochakrascience.models.CallSessionHistoryModel;
import com.zaltefen.astrochakrascience.models.ChatRequestFormDetail;
import com.zaltefen.astrochakrascience.models.ChatSessionHistoryModel;
import com.zaltefen.astrochakrascience.models.UserInfoModel;
import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;

public class SessionStorage {

    /**
     * Static, so the constructor and the static helpers share one handle to the same preferences
     * file.
     */
    private static SharedPreferences prefs;

    /**
     * Creating an instance opens the file and also sets the static field, so later static calls
     * reuse this handle.
     */
    public SessionStorage(Context context) {
        prefs = context.getSharedPreferences("AstrochakraScience", Context.MODE_PRIVATE);
    }

    // get shared preference
    private static SharedPreferences getSharedPref(Context context) {
        // Opens the file lazily on the first static call, so callers never need to create an
        // instance first.
        if (prefs == null) {
            prefs = context.getSharedPreferences("AstrochakraScience", Context.MODE_PRIVATE);
        }
        return prefs;
    }

    public static void saveUserDetail(Context context, UserInfoModel userInfoModel) {
        Gson gson = new Gson();
        String json = gson.toJson(userInfoModel);

        // apply() updates the in-memory copy at once and writes to disk in the background, so a
        // read right after sees the new value.
        getSharedPref(context).edit()
                .putString("userInfo", json)
                .apply();
    }

    /**
     * Returns null when no user has been saved, because the stored default is null and Gson
     * returns null for a null string.
     */
    public static UserInfoModel getUserDetail(Context context) {
        return new Gson().fromJson(
                getSharedPref(context).getString("userInfo", null),
                new TypeToken<UserInfoModel>() {
                }.getType());
    }

    /**
     * Parses a JSON string the caller supplies; the preferences file is not touched.
     */
    public static ChatSessionHistoryModel getChatSessionDetailJsonString(String jsonStr) {
        return new Gson().fromJson(jsonStr,
                new TypeToken<ChatSessionHistoryModel>() {
                }.getType());
    }

    public static CallSessionHistoryModel getCallSessionDetailJsonString(String jsonStr) {
        return new Gson().fromJson(jsonStr,
                new TypeToken<CallSessionHistoryModel>() {
                }.getType());
    }

    /**
     * Stores the string as given, so it must be JSON that getChatRequestForm can parse into a
     * ChatRequestFormDetail.
     */
    public static void saveChatRequestForm(Context context, String chatRequestFormString) {
        getSharedPref(context).edit()
                .putString("chatRequestForm", chatRequestFormString)
                .apply();
    }

    public static ChatRequestFormDetail getChatRequestForm(Context context) {
        return new Gson().fromJson(
                getSharedPref(context).getString("chatRequestForm", null),
                new TypeToken<ChatRequestFormDetail>() {
                }.getType());
    }

    public static void saveLastChatRequestData(Context context, ChatSessionHistoryModel chatSessionHistoryModel, String chatRequestMsg) {
        Gson gson = new Gson();
        String json = gson.toJson(chatSessionHistoryModel);

        // Both keys go in one edit, so the request and its message are saved together and never
        // end up out of step.
        getSharedPref(context).edit()
                .putString("chatRequestData", json)
                .putString("chatRequestMessage", chatRequestMsg)
                .apply();
    }

    public static ChatSessionHistoryModel getLastChatRequestData(Context context) {
        return new Gson().fromJson(
                getSharedPref(context).getString("chatRequestData", null),
                new TypeToken<ChatSessionHistoryModel>() {
                }.getType());
    }

    public static String getLastChatRequestMessage(Context context) {
        // Falls back to an empty string, not null, when no message is stored.
        return getSharedPref(context).getString("chatRequestMessage", "");
    }

    public static void removeLastChatRequestData(Context context) {
        getSharedPref(context).edit()
                .remove("chatRequestData")
                .remove("chatRequestMessage")
                .apply();
    }

    public static void saveWalletBalance(Context context, float balance) {
        getSharedPref(context).edit()
                .putFloat("walletBalance", balance)
                .apply();
    }

    public static float getWalletBalance(Context context) {
        // A balance that was never saved reads as 0.
        return getSharedPref(context).getFloat("walletBalance", 0F);
    }

    public static void saveWalletBalanceMinutes(Context context, int minutes) {
        getSharedPref(context).edit()
                .putInt("walletBalanceMinutes", minutes)
                .apply();
    }

    public static int getWalletBalanceMinutes(Context context) {
        return getSharedPref(context).getInt("walletBalanceMinutes", 0);
    }

    /**
     * Removes every key in the file, including the user details, the wallet values and any pending
     * chat request.
     */
    public static void clearAll(Context context) {
        getSharedPref(context).edit().clear().apply();
    }

    public void setStringStorage(String strKey, String value) {
        prefs.edit().putString(strKey, value).apply();
    }

    public String getStringStorage(String strKey) {
        // Missing keys read as an empty string.
        return prefs.getString(strKey, "");
    }
}
