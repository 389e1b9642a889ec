/*
 * Holds typed references to the views of one layout: a button, four text-entry fields, a circular
 * image view and a toolbar. A concrete subclass finds these views in an inflated tree and passes
 * them to the protected constructor, which stores each one in a final field so callers reach them
 * without lookups.
 */
package com.zaltefen.astrochakrascience.databinding;

import android.view.View;
import android.widget.Button;
import android.widget.EditText;

import androidx.annotation.NonNull;
import androidx.appcompat.widget.Toolbar;
import androidx.databinding.ViewDataBinding;

import de.hdodenhof.circleimageview.CircleImageView;

/** Binding of layout activity_my_profile. */
public abstract class ActivityMyProfileBinding extends ViewDataBinding {
    @NonNull
    public final Button btnUpdate;
    @NonNull
    public final EditText etEmail;
    @NonNull
    public final EditText etFname;
    @NonNull
    public final EditText etLname;
    @NonNull
    public final EditText etPhone;
    @NonNull
    public final CircleImageView imgProfile;
    @NonNull
    public final Toolbar toolbar;
    /**
     * The parameters follow the alphabetical order of the fields, not the order of the views in
     * the layout. Four of them share the EditText type, so passing two of them in swapped slots
     * would still compile but would wire the wrong fields.
     */
    protected ActivityMyProfileBinding(Object _bindingComponent, View _root, int _localFieldCount,
        Button btnUpdate, EditText etEmail, EditText etFname, EditText etLname, EditText etPhone,
        CircleImageView imgProfile, Toolbar toolbar) {
        super(_bindingComponent, _root, _localFieldCount);
        this.btnUpdate = btnUpdate;
        this.etEmail = etEmail;
        this.etFname = etFname;
        this.etLname = etLname;
        this.etPhone = etPhone;
        this.imgProfile = imgProfile;
        this.toolbar = toolbar;
    }
}
