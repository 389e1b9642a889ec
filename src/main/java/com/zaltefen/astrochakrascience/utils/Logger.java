/*
 * Forwards debug, error and warning lines to android.util.Log under the caller's tag.
 */
package com.zaltefen.astrochakrascience.utils;

import android.util.Log;

/**
 * Thin wrapper over android.util.Log.
 */
public class Logger {

    public static void d(String tag, String message) {
        // String.valueOf turns a null message into the text "null" before it reaches Log; each
        // method below does the same.
        Log.d(tag, String.valueOf(message));
    }

    public static void e(String tag, String message) {
        Log.e(tag, String.valueOf(message));
    }

    public static void e(String tag, String message, Throwable throwable) {
        Log.e(tag, String.valueOf(message), throwable);
    }

    public static void w(String tag, String message, Throwable throwable) {
        Log.w(tag, String.valueOf(message), throwable);
    }
}
