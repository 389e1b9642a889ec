/*
 * Exposes the views of a chat request form as public final fields. These include name, phone with
 * a country code picker, gender radio buttons, birth, place and a spinner, a partner checkbox with
 * its detail section and fields, topic and question fields, a timer block, title and report-type
 * labels, and a start button. The root LinearLayout is itself one of the fields, as layoutMain.
 * The class is abstract and stores only what its protected constructor is handed.
 */
package com.zaltefen.astrochakrascience.databinding;

import android.view.View;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.Spinner;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.appcompat.widget.Toolbar;
import androidx.databinding.ViewDataBinding;

import com.hbb20.CountryCodePicker;

/** Binding of layout activity_chat_request_intake. */
public abstract class ActivityChatRequestIntakeBinding extends ViewDataBinding {
    /**
     * All fields are final and annotated non-null; screen code changes what these views show,
     * never which views they are.
     */
    @NonNull
    public final Button btnStartChat;
    @NonNull
    public final CheckBox chkPartner;
    /**
     * CountryCodePicker comes from the com.hbb20 library rather than the platform widget set.
     */
    @NonNull
    public final CountryCodePicker codePicker;
    @NonNull
    public final EditText etCity;
    @NonNull
    public final EditText etCountry;
    @NonNull
    public final EditText etDob;
    @NonNull
    public final EditText etFname;
    @NonNull
    public final EditText etLname;
    @NonNull
    public final EditText etOcu;
    @NonNull
    public final EditText etPName;
    @NonNull
    public final EditText etPdob;
    @NonNull
    public final EditText etPhone;
    @NonNull
    public final EditText etPplaceOfBirth;
    @NonNull
    public final EditText etPtob;
    @NonNull
    public final EditText etQuestion;
    @NonNull
    public final EditText etState;
    @NonNull
    public final EditText etTob;
    @NonNull
    public final EditText etTopic;
    @NonNull
    public final RadioGroup grpGender;
    @NonNull
    public final LinearLayout layPartnerDetail;
    @NonNull
    public final LinearLayout layoutFormDetail;
    /**
     * Receives slot 0, the root view of the layout, so callers reach the whole form through this
     * field.
     */
    @NonNull
    public final LinearLayout layoutMain;
    @NonNull
    public final TextView lblReportType;
    @NonNull
    public final RadioButton rbFemale;
    @NonNull
    public final RadioButton rbMale;
    @NonNull
    public final Spinner spinMstatus;
    @NonNull
    public final TextView textView1;
    @NonNull
    public final TextView textView2;
    @NonNull
    public final Toolbar toolbar;
    @NonNull
    public final TextView txtTimer;
    @NonNull
    public final TextView txtTitle;
    @NonNull
    public final LinearLayout viewTimer;
    /**
     * Thirty-one views arrive in alphabetical order after the base arguments and are stored one to
     * one. Seventeen EditTexts share a type, so a swapped argument compiles yet puts input in the
     * wrong field.
     */
    protected ActivityChatRequestIntakeBinding(Object _bindingComponent, View _root,
        int _localFieldCount, Button btnStartChat, CheckBox chkPartner,
        CountryCodePicker codePicker, EditText etCity, EditText etCountry, EditText etDob,
        EditText etFname, EditText etLname, EditText etOcu, EditText etPName, EditText etPdob,
        EditText etPhone, EditText etPplaceOfBirth, EditText etPtob, EditText etQuestion,
        EditText etState, EditText etTob, EditText etTopic, RadioGroup grpGender,
        LinearLayout layPartnerDetail, LinearLayout layoutFormDetail, LinearLayout layoutMain,
        TextView lblReportType, RadioButton rbFemale, RadioButton rbMale, Spinner spinMstatus,
        TextView textView1, TextView textView2, Toolbar toolbar, TextView txtTimer,
        TextView txtTitle, LinearLayout viewTimer) {
        // Base state goes to ViewDataBinding before any field is set.
        super(_bindingComponent, _root, _localFieldCount);
        this.btnStartChat = btnStartChat;
        this.chkPartner = chkPartner;
        this.codePicker = codePicker;
        this.etCity = etCity;
        this.etCountry = etCountry;
        this.etDob = etDob;
        this.etFname = etFname;
        this.etLname = etLname;
        this.etOcu = etOcu;
        this.etPName = etPName;
        this.etPdob = etPdob;
        this.etPhone = etPhone;
        this.etPplaceOfBirth = etPplaceOfBirth;
        this.etPtob = etPtob;
        this.etQuestion = etQuestion;
        this.etState = etState;
        this.etTob = etTob;
        this.etTopic = etTopic;
        this.grpGender = grpGender;
        this.layPartnerDetail = layPartnerDetail;
        this.layoutFormDetail = layoutFormDetail;
        this.layoutMain = layoutMain;
        this.lblReportType = lblReportType;
        this.rbFemale = rbFemale;
        this.rbMale = rbMale;
        this.spinMstatus = spinMstatus;
        this.textView1 = textView1;
        this.textView2 = textView2;
        this.toolbar = toolbar;
        this.txtTimer = txtTimer;
        this.txtTitle = txtTitle;
        this.viewTimer = viewTimer;
    }
}
