/*
 * Shared static helpers for Android screens: checking whether a service is running, reading the
 * device ID, showing and hiding one blocking progress dialog, showing toasts and snackbars, hiding
 * the soft keyboard, checking email and phone input, formatting dates and prices, and building a
 * JSON object that describes the device. The progress dialog and the current toast are each held
 * in a static field. That way a later call can find the one already on screen and dismiss or
 * cancel it. Call progress_show and progress_dismiss in pairs, since a second progress_show while
 * one is open does nothing.
 */
package com.zaltefen.astrochakrascience.utils;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.app.ActivityManager;
import android.app.Dialog;
import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.os.Build;
import android.provider.Settings;
import android.text.TextUtils;
import android.util.Patterns;
import android.view.View;
import android.view.inputmethod.InputMethodManager;
import android.widget.Toast;

import com.zaltefen.astrochakrascience.R;
import com.google.android.material.snackbar.Snackbar;

import java.text.DecimalFormat;
import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Objects;

import org.json.JSONException;
import org.json.JSONObject;

public class Utils {

    /**
     * The one progress dialog now open, or null; progress_show and progress_dismiss use it to stop
     * a second dialog from stacking.
     */
    private static Dialog dialog;
    /**
     * The last toast shown, kept so that a new toast can cancel it instead of waiting in a queue
     * behind it.
     */
    private static Toast toast;

    public static boolean isMyServiceRunning(Class<?> serviceClass, Context context) {
        ActivityManager manager = (ActivityManager) context.getSystemService(Context.ACTIVITY_SERVICE);
        // Compares fully qualified class names against every running service and returns on the
        // first match.
        for (ActivityManager.RunningServiceInfo service : manager.getRunningServices(Integer.MAX_VALUE)) {
            if (serviceClass.getName().equals(service.service.getClassName())) {
                return true;
            }
        }
        return false;
    }

    public static String getAndroidId(Context context) {
        return Settings.Secure.getString(context.getContentResolver(),
                Settings.Secure.ANDROID_ID);
    }

    @SuppressLint("NewApi")
    public static void progress_show(Context context) {
        // When a dialog is already held, the call does nothing, so repeated calls never open a
        // second overlay.
        if (dialog == null) {
            dialog = new Dialog(context);
            dialog.setContentView(R.layout.progress_dialog);
            // Not cancelable, so the back button cannot close it; only progress_dismiss does.
            dialog.setCancelable(false);
            Objects.requireNonNull(dialog.getWindow()).setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
            dialog.show();
        }
    }

    public static void progress_dismiss(Context context) {
        // Only a dialog that is showing gets dismissed and cleared, after which the next
        // progress_show builds a new one for its own context.
        if (dialog != null && dialog.isShowing()) {
            dialog.dismiss();
            dialog = null;
        }
    }

    public static String convertDate(String dateToConvert, String pattern_in, String pattern_out) {
        SimpleDateFormat inpDate = new SimpleDateFormat(pattern_in);
        SimpleDateFormat outDate = new SimpleDateFormat(pattern_out);
        String ret_date = "";
        try {
            // If parsing fails, the exception is printed and the empty string stays as the result.
            // Callers must be ready for an empty string.
            ret_date = outDate.format(inpDate.parse(dateToConvert));
        } catch (ParseException e) {
            e.printStackTrace();
        }
        return ret_date;
    }

    public static String priceTwoDecimal(double rate) {
        // Always gives two decimals: 5 becomes "5.00" and 3.456 becomes "3.46". The decimal mark
        // follows the default locale.
        DecimalFormat decimalFormat = new DecimalFormat("0.00");
        return decimalFormat.format(rate);
    }

    public static boolean isValidEmail(String emailAddress) {
        return (!TextUtils.isEmpty(emailAddress) && Patterns.EMAIL_ADDRESS.matcher(emailAddress).matches());
    }

    public static boolean isValidContact(String contactNo) {
        // Needs the phone pattern to match and exactly 10 characters, so a number with a country
        // code or spaces fails the length check.
        return (!TextUtils.isEmpty(contactNo) && Patterns.PHONE.matcher(contactNo).matches() && contactNo.length() == 10);
    }

    public static void showSnackBar(View view, Context c, String msg) {
        Snackbar.make(view, msg, Snackbar.LENGTH_LONG).show();
    }

    public static void showToast(Context c, String msg) {
        // Cancels the earlier toast first, so quick repeated messages replace each other rather
        // than queue up.
        cancelToast(c);
        toast = Toast.makeText(c, msg, Toast.LENGTH_LONG);
        toast.show();
    }

    private static void cancelToast(Context context) {
        if (toast != null) {
            toast.cancel();
        }
    }

    public static void hideKeyboard(Activity activity) {
        // The content root gives a window token for the activity, so this works whatever view has
        // focus.
        View view = activity.findViewById(android.R.id.content);
        if (view != null) {
            InputMethodManager imm =
                    (InputMethodManager) activity.getSystemService(Context.INPUT_METHOD_SERVICE);
            imm.hideSoftInputFromWindow(view.getWindowToken(), 0);
        }
    }

    public static void showErrorAlert(Context c, String msg) {
        Toast.makeText(c, msg, Toast.LENGTH_LONG).show();
    }


    public static JSONObject getDeviceDetail() {
        String manufacturer = Build.MANUFACTURER;
        String model = Build.MODEL;
        String androidOS = Build.VERSION.RELEASE;
        int androidSDK = Build.VERSION.SDK_INT;
        String brand = Build.BRAND;
        String device = Build.DEVICE;
        String hardware = Build.HARDWARE;
        JSONObject object = new JSONObject();
        try {
            // Manufacturer and model go through StringUtils.capitalize; the other values are
            // stored as the platform reports them.
            object.put("manufacturer", StringUtils.capitalize(manufacturer));
            object.put("model", StringUtils.capitalize(model));
            object.put("androidOS", androidOS);
            object.put("androidSDK", androidSDK);
            object.put("brand", brand);
            object.put("device", device);
            object.put("hardware", hardware);
        } catch (JSONException e) {
            e.printStackTrace();
        }
        return object;
    }
}
