/*
 * Shows the no-internet message as an alert dialog on a live Activity, and as a long toast
 * otherwise.
 */
package com.zaltefen.astrochakrascience.utils;

import android.app.Activity;
import android.content.Context;
import android.widget.Toast;

import androidx.appcompat.app.AlertDialog;

import com.zaltefen.astrochakrascience.R;

/**
 * Shared alert dialogs.
 */
public class DialogClasses {

    /**
     * A dialog needs an Activity window: any other context (the application's) gets a toast.
     */
    public static void showDialogInternetAlert(Context context) {
        // A finishing Activity is treated like a non-Activity context, because its window may
        // already be going away.
        if (!(context instanceof Activity) || ((Activity) context).isFinishing()) {
            Toast.makeText(context, context.getString(R.string.alert_internet_not_connect), Toast.LENGTH_LONG).show();
            return;
        }
        // The dialog is cancelable, so back or a tap outside also closes it; OK only dismisses it.
        new AlertDialog.Builder(context)
                .setMessage(context.getString(R.string.alert_internet_not_connect))
                .setCancelable(true)
                .setPositiveButton(context.getString(R.string.btn_ok), (dialog, which) -> dialog.dismiss())
                .show();
    }
}
