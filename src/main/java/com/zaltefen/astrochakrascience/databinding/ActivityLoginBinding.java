/*
 * Gives the login screen typed, final access to its toolbar, its email and password inputs, its
 * login button, and its forgot-password and register texts. The subclass resolves these from the
 * inflated layout and hands them to the protected constructor.
 */
package com.zaltefen.astrochakrascience.databinding;

import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.appcompat.widget.Toolbar;
import androidx.databinding.ViewDataBinding;

/** Binding of layout activity_login. */
public abstract class ActivityLoginBinding extends ViewDataBinding {
    @NonNull
    public final Button btnLogin;
    @NonNull
    public final EditText etEmail;
    @NonNull
    public final EditText etPassword;
    @NonNull
    public final Toolbar toolbar;
    @NonNull
    public final TextView txtForgotPassword;
    @NonNull
    public final TextView txtRegister;
    /**
     * Arguments come in name order; the subclass maps them from its own slot order, e.g. btnLogin
     * is passed first from slot 4.
     */
    protected ActivityLoginBinding(Object _bindingComponent, View _root, int _localFieldCount,
        Button btnLogin, EditText etEmail, EditText etPassword, Toolbar toolbar,
        TextView txtForgotPassword, TextView txtRegister) {
        super(_bindingComponent, _root, _localFieldCount);
        this.btnLogin = btnLogin;
        this.etEmail = etEmail;
        this.etPassword = etPassword;
        this.toolbar = toolbar;
        this.txtForgotPassword = txtForgotPassword;
        this.txtRegister = txtRegister;
    }
}
