/*
 * Creates the binding for the recharge layout. The static block maps sixteen view ids to slots 1
 * through 16, and mapBindings collects the matching views, with the root at slot 0, into a
 * seventeen-entry array. The private constructor casts each entry to its view type and passes them
 * to the parent in field order. Nothing is bound or observed, so the rest of the class only
 * manages a dirty flag: invalidateAll sets it and requests a rebind, hasPendingBindings reports
 * it, and executeBindings clears it.
 */
package com.zaltefen.astrochakrascience.databinding;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.Toolbar;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

import com.zaltefen.astrochakrascience.R;

public class ActivityRechargeBindingImpl extends ActivityRechargeBinding  {

    @Nullable
    private static final ViewDataBinding.IncludedLayouts sIncludes;
    @Nullable
    private static final SparseIntArray sViewsWithIds;
    static {
        sIncludes = null;
        sViewsWithIds = new SparseIntArray();
        // Slot numbers run 1 to 16 in the order the ids are put. The highest is 16, which fixes
        // the array size at 17.
        sViewsWithIds.put(R.id.toolbar, 1);
        sViewsWithIds.put(R.id.layoutApplyCoupon, 2);
        sViewsWithIds.put(R.id.edtCode, 3);
        sViewsWithIds.put(R.id.btnApplyCouponCode, 4);
        sViewsWithIds.put(R.id.layoutCouponBenefit, 5);
        sViewsWithIds.put(R.id.txtCouponOffValue, 6);
        sViewsWithIds.put(R.id.txtCouponBenefit, 7);
        sViewsWithIds.put(R.id.ivClearCoupon, 8);
        sViewsWithIds.put(R.id.txtAmount, 9);
        sViewsWithIds.put(R.id.txtGst, 10);
        sViewsWithIds.put(R.id.txtAmountToPaid, 11);
        sViewsWithIds.put(R.id.txtTalkValue, 12);
        sViewsWithIds.put(R.id.rgPayment, 13);
        sViewsWithIds.put(R.id.rbPaytm, 14);
        sViewsWithIds.put(R.id.rbRazorPay, 15);
        sViewsWithIds.put(R.id.btnPay, 16);
    }
    @NonNull
    private final LinearLayout mboundView0;

    public ActivityRechargeBindingImpl(@Nullable DataBindingComponent bindingComponent, @NonNull View root) {
        // The 17 must be at least one more than the largest slot. If it were 16, the array would
        // lack the entry for btnPay.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 17, sIncludes, sViewsWithIds));
    }
    private ActivityRechargeBindingImpl(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // The 0 means no observed fields. The casts pick slots out of order to fit the parent's
        // parameters. For example, btnApplyCouponCode comes from slot 4 but is the first argument,
        // and txtAmountToPaid comes from slot 11. A cast that does not match the layout's view
        // type throws ClassCastException during construction.
        super(bindingComponent, root, 0
            , (Button) bindings[4]
            , (Button) bindings[16]
            , (EditText) bindings[3]
            , (ImageView) bindings[8]
            , (LinearLayout) bindings[2]
            , (LinearLayout) bindings[5]
            , (RadioButton) bindings[14]
            , (RadioButton) bindings[15]
            , (RadioGroup) bindings[13]
            , (Toolbar) bindings[1]
            , (TextView) bindings[9]
            , (TextView) bindings[11]
            , (TextView) bindings[7]
            , (TextView) bindings[6]
            , (TextView) bindings[10]
            , (TextView) bindings[12]
            );
        // The root at slot 0 is a third LinearLayout, separate from those at slots 2 and 5.
        this.mboundView0 = (LinearLayout) bindings[0];
        // Clearing the tag on the root and then calling setRootTag makes the binding retrievable
        // from the root view.
        this.mboundView0.setTag(null);
        setRootTag(root);
        // Because field initializers run right after super(), the all-ones flag is already set
        // when this call narrows it to 1 and schedules the first pass.
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                // Bit 0 is the only bit in use, since no variables exist.
                mDirtyFlags = 0x1L;
        }
        requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized(this) {
            // This holds from construction until executeBindings has run once.
            if (mDirtyFlags != 0) {
                return true;
            }
        }
        return false;
    }

    @Override
    public boolean setVariable(int variableId, @Nullable Object variable)  {
        // There are no variables, so the id and value are dropped and true is returned for every
        // call.
        boolean variableSet = true;
            return variableSet;
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        // With no local fields there are no cases, so false is returned for every call.
        switch (localFieldId) {
        }
        return false;
    }

    @Override
    protected void executeBindings() {
        synchronized(this) {
            // Only the flag is reset; none of the sixteen views is written by this method.
            mDirtyFlags = 0;
        }
    }
    // dirty flag
    private  long mDirtyFlags = 0xffffffffffffffffL;
}
