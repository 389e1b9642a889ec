/*
 * Gives the contact-us screen typed, final access to its name, email and message inputs, its
 * submit button and its toolbar. The subclass in this package resolves the views and passes them
 * through the protected constructor, which stores them once ViewDataBinding is initialised.
 */
package com.zaltefen.astrochakrascience.databinding;

import android.view.View;
import android.widget.Button;
import android.widget.EditText;

import androidx.annotation.NonNull;
import androidx.appcompat.widget.Toolbar;
import androidx.databinding.ViewDataBinding;

/** Binding of layout activity_contact_us. */
public abstract class ActivityContactUsBinding extends ViewDataBinding {
    @NonNull
    public final Button btnSubmit;
    @NonNull
    public final EditText etEmail;
    @NonNull
    public final EditText etMessage;
    @NonNull
    public final EditText etName;
    @NonNull
    public final Toolbar toolbar;
    /**
     * Parameters arrive in name order, not in the slot order the subclass uses.
     */
    protected ActivityContactUsBinding(Object _bindingComponent, View _root, int _localFieldCount,
        Button btnSubmit, EditText etEmail, EditText etMessage, EditText etName, Toolbar toolbar) {
        super(_bindingComponent, _root, _localFieldCount);
        this.btnSubmit = btnSubmit;
        this.etEmail = etEmail;
        this.etMessage = etMessage;
        this.etName = etName;
        this.toolbar = toolbar;
    }
}
