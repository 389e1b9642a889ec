/*
 * Builds the report payment binding from an inflated tree. Ten ids are mapped to slots 1 to 10,
 * mapBindings collects those views plus the root into an eleven-entry array, and the private
 * constructor casts each entry into the parent's fields in field order. The layout declares no
 * variables or observed fields, so the rest of the class only keeps one dirty flag: invalidateAll
 * sets it and requests a rebind, hasPendingBindings reports it, and executeBindings clears it.
 */
package com.zaltefen.astrochakrascience.databinding;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.Button;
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

public class ActivityReportPaymentBindingImpl extends ActivityReportPaymentBinding  {

    @Nullable
    private static final ViewDataBinding.IncludedLayouts sIncludes;
    @Nullable
    private static final SparseIntArray sViewsWithIds;
    static {
        sIncludes = null;
        sViewsWithIds = new SparseIntArray();
        // The root occupies slot 0, so the ids start at 1 and end at 10.
        sViewsWithIds.put(R.id.toolbar, 1);
        sViewsWithIds.put(R.id.txtTtlAmount, 2);
        sViewsWithIds.put(R.id.txtTtlWalletBalance, 3);
        sViewsWithIds.put(R.id.txtPayableAmount, 4);
        sViewsWithIds.put(R.id.txtGSTAmount, 5);
        sViewsWithIds.put(R.id.txtTtlPaybleAmount, 6);
        sViewsWithIds.put(R.id.rgPayment, 7);
        sViewsWithIds.put(R.id.rbPaytm, 8);
        sViewsWithIds.put(R.id.rbRazorPay, 9);
        sViewsWithIds.put(R.id.btnPay, 10);
    }
    @NonNull
    private final LinearLayout mboundView0;

    public ActivityReportPaymentBindingImpl(@Nullable DataBindingComponent bindingComponent, @NonNull View root) {
        // 11 equals the highest slot, 10, plus one. A shorter array would leave no entry for
        // btnPay.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 11, sIncludes, sViewsWithIds));
    }
    private ActivityReportPaymentBindingImpl(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // The casts are listed in parameter order, not slot order. btnPay is bindings[10] but
        // comes first, and toolbar from slot 1 comes fifth. If a view's layout type differs from
        // its cast, ClassCastException is thrown here. The 0 declares that no fields are observed.
        super(bindingComponent, root, 0
            , (Button) bindings[10]
            , (RadioButton) bindings[8]
            , (RadioButton) bindings[9]
            , (RadioGroup) bindings[7]
            , (Toolbar) bindings[1]
            , (TextView) bindings[5]
            , (TextView) bindings[4]
            , (TextView) bindings[2]
            , (TextView) bindings[6]
            , (TextView) bindings[3]
            );
        this.mboundView0 = (LinearLayout) bindings[0];
        // The root LinearLayout's tag is cleared, and setRootTag then stores this binding on the
        // root so it can be looked up from that view.
        this.mboundView0.setTag(null);
        setRootTag(root);
        // Field initializers run right after super(), so the all-ones flag is already in place.
        // This call lowers it to 1 and schedules the first pass.
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                // Bit 0 is the sole flag, since no variables are bound.
                mDirtyFlags = 0x1L;
        }
        requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized(this) {
            // The flag stays nonzero from construction until executeBindings runs.
            if (mDirtyFlags != 0) {
                return true;
            }
        }
        return false;
    }

    @Override
    public boolean setVariable(int variableId, @Nullable Object variable)  {
        // Neither argument is stored, because the layout has no variables, and true is returned
        // for every call.
        boolean variableSet = true;
            return variableSet;
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        // No local fields are registered, so every field change returns false and no rebind
        // follows.
        switch (localFieldId) {
        }
        return false;
    }

    @Override
    protected void executeBindings() {
        synchronized(this) {
            // The flag is cleared under the lock shared with invalidateAll and hasPendingBindings;
            // none of the ten views is written.
            mDirtyFlags = 0;
        }
    }
    // dirty flag
    private  long mDirtyFlags = 0xffffffffffffffffL;
}
