/*
 * Holds final references to the forgot-password screen's toolbar, email field and submit button.
 * The subclass looks these up and passes them to the protected constructor, which sets up
 * ViewDataBinding and then stores them unchanged.
 */
package com.zaltefen.astrochakrascience.databinding;

import android.view.View;
import android.widget.Button;
import android.widget.EditText;

import androidx.annotation.NonNull;
import androidx.appcompat.widget.Toolbar;
import androidx.databinding.ViewDataBinding;

/** Binding of layout activity_forgot_password. */
public abstract class ActivityForgotPasswordBinding extends ViewDataBinding {
    @NonNull
    public final Button btnSubmit;
    @NonNull
    public final EditText etEmail;
    @NonNull
    public final Toolbar toolbar;
    protected ActivityForgotPasswordBinding(Object _bindingComponent, View _root,
        int _localFieldCount, Button btnSubmit, EditText etEmail, Toolbar toolbar) {
        super(_bindingComponent, _root, _localFieldCount);
        this.btnSubmit = btnSubmit;
        this.etEmail = etEmail;
        this.toolbar = toolbar;
    }
}
