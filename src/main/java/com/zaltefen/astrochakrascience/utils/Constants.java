/*
 * App-wide settings held in mutable public static fields: device type, API key, chat request
 * acceptance time, user role id, login type names and the minimum wallet balance.
 */
package com.zaltefen.astrochakrascience.utils;

public class Constants {
    public static String DEVICE_TYPE = "android";

    /**
     * Set Api key for API Call
     */
    public static String API_KEY = "YOUR_API_KEY";
    /**
     * In milliseconds, so 120000 is two minutes; it is both the countdown length and the reset
     * value for the remaining time.
     */
    public static long CHAT_REQUEST_ACCEPT_TIME = 120000;

    public static String ROLE_ID_USER = "2";

    /**
     * User Or Astrologer Login Type
     */
    public static String LOGIN_TYPE_NORMAL = "normal";
    public static String LOGIN_TYPE_FACEBOOK = "facebook";
    public static String LOGIN_TYPE_GOOGLE = "google";

    public static double MINIMUM_WALLET_BALANCE_REQ = 100;
}
