/*
 * Builds the chat request form binding from an inflated root. A thirty-one-entry id table directs
 * mapBindings to fill an array, and the private constructor casts each slot, including the root at
 * slot 0, into the parent's fields. No data is bound: the dirty flag set by invalidateAll is
 * cleared by executeBindings, and setVariable and onFieldChange keep no state. Every flag access
 * is synchronized on the binding.
 */
package com.zaltefen.astrochakrascience.databinding;

import android.util.SparseIntArray;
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
import androidx.annotation.Nullable;
import androidx.appcompat.widget.Toolbar;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

import com.zaltefen.astrochakrascience.R;

import com.hbb20.CountryCodePicker;

public class ActivityChatRequestIntakeBindingImpl extends ActivityChatRequestIntakeBinding  {

    @Nullable
    private static final ViewDataBinding.IncludedLayouts sIncludes;
    @Nullable
    private static final SparseIntArray sViewsWithIds;
    static {
        // Null, so no included layouts claim slots.
        sIncludes = null;
        sViewsWithIds = new SparseIntArray();
        // Ids take slots 1 to 31 in the order listed, and slot 0 is reserved for the root.
        sViewsWithIds.put(R.id.toolbar, 1);
        sViewsWithIds.put(R.id.txtTitle, 2);
        sViewsWithIds.put(R.id.lblReportType, 3);
        sViewsWithIds.put(R.id.layoutFormDetail, 4);
        sViewsWithIds.put(R.id.etFname, 5);
        sViewsWithIds.put(R.id.etLname, 6);
        sViewsWithIds.put(R.id.codePicker, 7);
        sViewsWithIds.put(R.id.etPhone, 8);
        sViewsWithIds.put(R.id.grpGender, 9);
        sViewsWithIds.put(R.id.rbMale, 10);
        sViewsWithIds.put(R.id.rbFemale, 11);
        sViewsWithIds.put(R.id.etDob, 12);
        sViewsWithIds.put(R.id.etTob, 13);
        sViewsWithIds.put(R.id.etCity, 14);
        sViewsWithIds.put(R.id.etState, 15);
        sViewsWithIds.put(R.id.etCountry, 16);
        sViewsWithIds.put(R.id.spinMstatus, 17);
        sViewsWithIds.put(R.id.etOcu, 18);
        sViewsWithIds.put(R.id.chkPartner, 19);
        sViewsWithIds.put(R.id.layPartnerDetail, 20);
        sViewsWithIds.put(R.id.etPName, 21);
        sViewsWithIds.put(R.id.etPdob, 22);
        sViewsWithIds.put(R.id.etPtob, 23);
        sViewsWithIds.put(R.id.etPplaceOfBirth, 24);
        sViewsWithIds.put(R.id.etTopic, 25);
        sViewsWithIds.put(R.id.etQuestion, 26);
        sViewsWithIds.put(R.id.viewTimer, 27);
        sViewsWithIds.put(R.id.textView1, 28);
        sViewsWithIds.put(R.id.textView2, 29);
        sViewsWithIds.put(R.id.txtTimer, 30);
        sViewsWithIds.put(R.id.btnStartChat, 31);
    }

    public ActivityChatRequestIntakeBindingImpl(@Nullable DataBindingComponent bindingComponent, @NonNull View root) {
        // 32 slots: indices 0 to 31, the root plus thirty-one ids.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 32, sIncludes, sViewsWithIds));
    }
    private ActivityChatRequestIntakeBindingImpl(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // Each argument reads the slot its id got in the table, so etCity comes from 14 and
        // etCountry from 16. Slot 0, the root, is cast to LinearLayout and becomes the public
        // layoutMain; wrong indices here would bind the wrong field or fail a cast.
        super(bindingComponent, root, 0
            , (Button) bindings[31]
            , (CheckBox) bindings[19]
            , (CountryCodePicker) bindings[7]
            , (EditText) bindings[14]
            , (EditText) bindings[16]
            , (EditText) bindings[12]
            , (EditText) bindings[5]
            , (EditText) bindings[6]
            , (EditText) bindings[18]
            , (EditText) bindings[21]
            , (EditText) bindings[22]
            , (EditText) bindings[8]
            , (EditText) bindings[24]
            , (EditText) bindings[23]
            , (EditText) bindings[26]
            , (EditText) bindings[15]
            , (EditText) bindings[13]
            , (EditText) bindings[25]
            , (RadioGroup) bindings[9]
            , (LinearLayout) bindings[20]
            , (LinearLayout) bindings[4]
            , (LinearLayout) bindings[0]
            , (TextView) bindings[3]
            , (RadioButton) bindings[11]
            , (RadioButton) bindings[10]
            , (Spinner) bindings[17]
            , (TextView) bindings[28]
            , (TextView) bindings[29]
            , (Toolbar) bindings[1]
            , (TextView) bindings[30]
            , (TextView) bindings[2]
            , (LinearLayout) bindings[27]
            );
        // Because the root is reachable through layoutMain there is no private root field, so its
        // tag is cleared through that field before setRootTag stores this binding on it.
        this.layoutMain.setTag(null);
        setRootTag(root);
        // Schedules a first binding pass; until it runs, hasPendingBindings returns true.
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                // One bit, bit 0, is the whole dirty state for this layout.
                mDirtyFlags = 0x1L;
        }
        // Requests executeBindings later rather than calling it directly.
        requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized(this) {
            // Any nonzero word counts as pending, whether it is 0x1 or the all-ones start value.
            if (mDirtyFlags != 0) {
                return true;
            }
        }
        return false;
    }

    @Override
    public boolean setVariable(int variableId, @Nullable Object variable)  {
        // There is no variable to receive, so every call succeeds without storing anything.
        boolean variableSet = true;
            return variableSet;
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        // No observed fields were registered, so there is nothing to match and the result is
        // always false.
        switch (localFieldId) {
        }
        return false;
    }

    @Override
    protected void executeBindings() {
        synchronized(this) {
            // Only clears the flag; no view is updated.
            mDirtyFlags = 0;
        }
    }
    /**
     * All ones until the constructor's invalidateAll sets it to 0x1.
     */
    private  long mDirtyFlags = 0xffffffffffffffffL;
}
