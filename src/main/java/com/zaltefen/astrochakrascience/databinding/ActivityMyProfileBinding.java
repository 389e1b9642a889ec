package com.zaltefen.astrochakrascience.databinding;

import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.RadioButton;
import android.widget.RadioGroup;

import androidx.annotation.NonNull;
import androidx.appcompat.widget.Toolbar;
import androidx.databinding.ViewDataBinding;

import de.hdodenhof.circleimageview.CircleImageView;

/** Binding of layout activity_my_profile. */
public abstract class ActivityMyProfileBinding extends ViewDataBinding {
    @NonNull
    public final Button btnUpdate;
    @NonNull
    public final EditText etAddress;
    @NonNull
    public final EditText etCity;
    @NonNull
    public final EditText etCountry;
    @NonNull
    public final EditText etDob;
    @NonNull
    public final EditText etEmail;
    @NonNull
    public final EditText etFname;
    @NonNull
    public final EditText etLname;
    @NonNull
    public final EditText etPhone;
    @NonNull
    public final EditText etPincode;
    @NonNull
    public final EditText etState;
    @NonNull
    public final RadioGroup grpGender;
    @NonNull
    public final CircleImageView imgProfile;
    @NonNull
    public final RadioButton rbFemale;
    @NonNull
    public final RadioButton rbMale;
    @NonNull
    public final Toolbar toolbar;
    protected ActivityMyProfileBinding(Object _bindingComponent, View _root, int _localFieldCount,
        Button btnUpdate, EditText etAddress, EditText etCity, EditText etCountry, EditText etDob,
        EditText etEmail, EditText etFname, EditText etLname, EditText etPhone, EditText etPincode,
        EditText etState, RadioGroup grpGender, CircleImageView imgProfile, RadioButton rbFemale,
        RadioButton rbMale, Toolbar toolbar) {
        super(_bindingComponent, _root, _localFieldCount);
        this.btnUpdate = btnUpdate;
        this.etAddress = etAddress;
        this.etCity = etCity;
        this.etCountry = etCountry;
        this.etDob = etDob;
        this.etEmail = etEmail;
        this.etFname = etFname;
        this.etLname = etLname;
        this.etPhone = etPhone;
        this.etPincode = etPincode;
        this.etState = etState;
        this.grpGender = grpGender;
        this.imgProfile = imgProfile;
        this.rbFemale = rbFemale;
        this.rbMale = rbMale;
        this.toolbar = toolbar;
    }
}
