/*
 * Holds typed references to the seven views of a mobile-number verification dialog: contact and
 * OTP inputs with their layouts, a close icon, a resend text and a submit button. A subclass finds
 * these views in the inflated tree and passes them to the constructor, which stores each one in a
 * final field, while ViewDataBinding keeps the root and the bind state.
 */
package com.zaltefen.astrochakrascience.databinding;

import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.databinding.ViewDataBinding;

import com.google.android.material.textfield.TextInputEditText;
import com.google.android.material.textfield.TextInputLayout;

/** Binding of layout/dialog_verify_mobile.xml. */
public abstract class DialogVerifyMobileBinding extends ViewDataBinding {
    @NonNull
    public final Button btnSubmit;
    @NonNull
    public final TextInputEditText etContact;
    @NonNull
    public final TextInputEditText etOTP;
    @NonNull
    public final TextInputLayout inputContact;
    @NonNull
    public final TextInputLayout inputOTP;
    @NonNull
    public final ImageView ivClose;
    @NonNull
    public final TextView txtResendOTP;

    /**
     * Parameters follow alphabetical field order, not layout order. The two TextInputEditText and
     * two TextInputLayout slots share types, so a swapped argument still compiles and silently
     * mislabels the fields.
     */
    protected DialogVerifyMobileBinding(Object _bindingComponent, View _root, int _localFieldCount,
        Button btnSubmit, TextInputEditText etContact, TextInputEditText etOTP,
        TextInputLayout inputContact, TextInputLayout inputOTP, ImageView ivClose,
        TextView txtResendOTP) {
        super(_bindingComponent, _root, _localFieldCount);
        this.btnSubmit = btnSubmit;
        this.etContact = etContact;
        this.etOTP = etOTP;
        this.inputContact = inputContact;
        this.inputOTP = inputOTP;
        this.ivClose = ivClose;
        this.txtResendOTP = txtResendOTP;
    }
}
