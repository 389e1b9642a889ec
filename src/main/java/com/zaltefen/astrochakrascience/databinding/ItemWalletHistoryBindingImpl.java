/*
 * Builds the wallet history card binding on a CardView root. mapBindings fills a ten-slot array
 * with the root at 0 and nine TextViews at slots 1 to 9. The private constructor reorders those
 * slots into the superclass's alphabetical parameters, tags the root and schedules a rebind. No
 * variables or observed fields exist, so executeBindings only clears mDirtyFlags.
 */
package com.zaltefen.astrochakrascience.databinding;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.cardview.widget.CardView;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

import com.zaltefen.astrochakrascience.R;

public class ItemWalletHistoryBindingImpl extends ItemWalletHistoryBinding  {

    @Nullable
    private static final ViewDataBinding.IncludedLayouts sIncludes;
    @Nullable
    private static final SparseIntArray sViewsWithIds;
    static {
        sIncludes = null;
        sViewsWithIds = new SparseIntArray();
        // Slots follow the order the ids are listed in, amount first and date last; the count of
        // 10 passed to mapBindings is these nine plus the root.
        sViewsWithIds.put(R.id.txtAmount, 1);
        sViewsWithIds.put(R.id.txtPaymentStatus, 2);
        sViewsWithIds.put(R.id.txtMinutes, 3);
        sViewsWithIds.put(R.id.txtOrderId, 4);
        sViewsWithIds.put(R.id.txtTransactionId, 5);
        sViewsWithIds.put(R.id.txtTransactionType, 6);
        sViewsWithIds.put(R.id.txtTransactionBy, 7);
        sViewsWithIds.put(R.id.txtCoupon, 8);
        sViewsWithIds.put(R.id.txtDate, 9);
    }
    @NonNull
    private final CardView mboundView0;

    public ItemWalletHistoryBindingImpl(@Nullable DataBindingComponent bindingComponent, @NonNull View root) {
        this(bindingComponent, root, mapBindings(bindingComponent, root, 10, sIncludes, sViewsWithIds));
    }
    private ItemWalletHistoryBindingImpl(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // The slots go up as 1, 8, 9, 3, 4, 2, 7, 5, 6; for example txtCoupon sits in slot 8 and
        // is the second argument because coupon comes second alphabetically.
        super(bindingComponent, root, 0
            , (TextView) bindings[1]
            , (TextView) bindings[8]
            , (TextView) bindings[9]
            , (TextView) bindings[3]
            , (TextView) bindings[4]
            , (TextView) bindings[2]
            , (TextView) bindings[7]
            , (TextView) bindings[5]
            , (TextView) bindings[6]
            );
        this.mboundView0 = (CardView) bindings[0];
        // mapBindings has already read the view tree, so the root tag is cleared here and
        // setRootTag then stores this binding on the root.
        this.mboundView0.setTag(null);
        setRootTag(root);
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                mDirtyFlags = 0x1L;
        }
        requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized(this) {
            if (mDirtyFlags != 0) {
                return true;
            }
        }
        return false;
    }

    @Override
    public boolean setVariable(int variableId, @Nullable Object variable)  {
        boolean variableSet = true;
            return variableSet;
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        switch (localFieldId) {
        }
        return false;
    }

    @Override
    protected void executeBindings() {
        synchronized(this) {
            mDirtyFlags = 0;
        }
    }
    // dirty flag
    private  long mDirtyFlags = 0xffffffffffffffffL;
}
