/*
 * setupUI walks a view tree depth-first and gives every view except an EditText, groups included,
 * a touch listener that hides the keyboard. It covers only views present when it is called.
 */
package com.zaltefen.astrochakrascience.utils;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.view.inputmethod.InputMethodManager;
import android.widget.EditText;

/**
 * Hides the soft keyboard when the user touches anything but a text field.
 */
public class HideKeyboard {

    @SuppressLint("ClickableViewAccessibility")
    public static void setupUI(View view, Activity activity) {
        if (!(view instanceof EditText)) {
            view.setOnTouchListener((v, event) -> {
                // Uses the touched view's window token, which is the window holding the keyboard's
                // focus.
                InputMethodManager imm = (InputMethodManager) activity.getSystemService(Context.INPUT_METHOD_SERVICE);
                imm.hideSoftInputFromWindow(v.getWindowToken(), 0);
                // Returning false leaves the touch unconsumed, so clicks and scrolling still work.
                return false;
            });
        }
        // Recursion reaches every descendant; an EditText inside a group is skipped, but its
        // siblings are not.
        if (view instanceof ViewGroup) {
            ViewGroup group = (ViewGroup) view;
            for (int i = 0; i < group.getChildCount(); i++) {
                setupUI(group.getChildAt(i), activity);
            }
        }
    }
}
