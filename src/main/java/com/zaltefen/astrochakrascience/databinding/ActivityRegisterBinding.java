/*
 * Holds final references to a button, five text-entry fields, a toolbar and a TextView from one
 * layout. A subclass finds these views and passes them to the protected constructor, which stores
 * each in a field that callers read directly.
 */
package com.zaltefen.astrochakrascience.databinding;

import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.appcompat.widget.Toolbar;
import androidx.databinding.ViewDataBinding;

/** Binding of layout activity_register. */
public abstract class ActivityRegisterBinding extends ViewDataBinding {
    @NonNull
    public final Button btnRegister;
    @NonNull
    public final EditText etEmail;
    @NonNull
    public final EditText etFname;
    @NonNull
    public final EditText etLname;
    @NonNull
    public final EditText etPassword;
    @NonNull
    public final EditText etPhone;
    @NonNull
    public final Toolbar toolbar;
    @NonNull
    public final TextView txtLogin;
    /**
     * The arguments come in alphabetical field order. Five of them are EditText, so the compiler
     * cannot catch two entry fields passed in swapped slots. The subclass takes etEmail from slot
     * 4 and etPassword from slot 6.
     */
    protected ActivityRegisterBinding(Object _bindingComponent, View _root, int _localFieldCount,
        Button btnRegister, EditText etEmail, EditText etFname, EditText etLname,
        EditText etPassword, EditText etPhone, Toolbar toolbar, TextView txtLogin) {
        super(_bindingComponent, _root, _localFieldCount);
        this.btnRegister = btnRegister;
        this.etEmail = etEmail;
        this.etFname = etFname;
        this.etLname = etLname;
        this.etPassword = etPassword;
        this.etPhone = etPhone;
        this.toolbar = toolbar;
        this.txtLogin = txtLogin;
    }
}
