/*
 * Holds the views of the change-password screen, namely the toolbar, three password fields and a
 * submit button, as public final fields. The abstract class only keeps what its protected
 * constructor is handed.
 */
package com.zaltefen.astrochakrascience.databinding;

import android.view.View;
import android.widget.Button;
import android.widget.EditText;

import androidx.annotation.NonNull;
import androidx.appcompat.widget.Toolbar;
import androidx.databinding.ViewDataBinding;

/** Binding of layout activity_change_password. */
public abstract class ActivityChangePasswordBinding extends ViewDataBinding {
    @NonNull
    public final Button btnChange;
    @NonNull
    public final EditText etConfirmPassword;
    @NonNull
    public final EditText etCurrentPassword;
    @NonNull
    public final EditText etNewPassword;
    @NonNull
    public final Toolbar toolbar;
    /**
     * The three EditTexts share a type, so only their argument position keeps the confirm, current
     * and new fields apart.
     */
    protected ActivityChangePasswordBinding(Object _bindingComponent, View _root,
        int _localFieldCount, Button btnChange, EditText etConfirmPassword,
        EditText etCurrentPassword, EditText etNewPassword, Toolbar toolbar) {
        super(_bindingComponent, _root, _localFieldCount);
        this.btnChange = btnChange;
        this.etConfirmPassword = etConfirmPassword;
        this.etCurrentPassword = etCurrentPassword;
        this.etNewPassword = etNewPassword;
        this.toolbar = toolbar;
    }
}
