/*
 * Builds the report-detail binding from an inflated tree: mapBindings fills nineteen slots, the
 * root LinearLayout plus the eighteen ids in the static table. The private constructor casts each
 * slot into its base field and then marks a first pass. The layout has no variables or
 * expressions, so the rebind cycle of invalidateAll, requestRebind and executeBindings only sets
 * and clears mDirtyFlags under the instance lock.
 */
package com.zaltefen.astrochakrascience.databinding;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RatingBar;
import android.widget.ScrollView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.Toolbar;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;
import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import com.zaltefen.astrochakrascience.R;

public class ActivityManualReportDetailBindingImpl extends ActivityManualReportDetailBinding  {

    @Nullable
    private static final ViewDataBinding.IncludedLayouts sIncludes;
    @Nullable
    private static final SparseIntArray sViewsWithIds;
    static {
        sIncludes = null;
        // Slot numbers run from 1 to 18 and must match the casts in the constructor; toolbar is 1
        // and btnSend is 18.
        sViewsWithIds = new SparseIntArray();
        sViewsWithIds.put(R.id.toolbar, 1);
        sViewsWithIds.put(R.id.swipeRefreshLayout, 2);
        sViewsWithIds.put(R.id.scrollView, 3);
        sViewsWithIds.put(R.id.imgProfile, 4);
        sViewsWithIds.put(R.id.txtName, 5);
        sViewsWithIds.put(R.id.txtReportType, 6);
        sViewsWithIds.put(R.id.txtAmount, 7);
        sViewsWithIds.put(R.id.txtDate, 8);
        sViewsWithIds.put(R.id.txtRequestForm, 9);
        sViewsWithIds.put(R.id.recyclerView, 10);
        sViewsWithIds.put(R.id.rateLayout, 11);
        sViewsWithIds.put(R.id.ratingBar, 12);
        sViewsWithIds.put(R.id.txtRateDate, 13);
        sViewsWithIds.put(R.id.txtReview, 14);
        sViewsWithIds.put(R.id.btnRateReport, 15);
        sViewsWithIds.put(R.id.editFieldLayout, 16);
        sViewsWithIds.put(R.id.edtMsg, 17);
        sViewsWithIds.put(R.id.btnSend, 18);
    }
    @NonNull
    private final LinearLayout mboundView0;

    public ActivityManualReportDetailBindingImpl(@Nullable DataBindingComponent bindingComponent, @NonNull View root) {
        // 19 slots: the 18 mapped widgets plus the root in slot 0.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 19, sIncludes, sViewsWithIds));
    }
    private ActivityManualReportDetailBindingImpl(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // Arguments follow the base constructor's name order, so slots are read out of sequence:
        // btnRateReport from 15, btnSend from 18, editFieldLayout from 16.
        super(bindingComponent, root, 0
            , (Button) bindings[15]
            , (Button) bindings[18]
            , (LinearLayout) bindings[16]
            , (EditText) bindings[17]
            , (ImageView) bindings[4]
            , (LinearLayout) bindings[11]
            , (RatingBar) bindings[12]
            , (RecyclerView) bindings[10]
            , (ScrollView) bindings[3]
            , (SwipeRefreshLayout) bindings[2]
            , (Toolbar) bindings[1]
            , (TextView) bindings[7]
            , (TextView) bindings[8]
            , (TextView) bindings[5]
            , (TextView) bindings[13]
            , (TextView) bindings[6]
            , (TextView) bindings[9]
            , (TextView) bindings[14]
            );
        this.mboundView0 = (LinearLayout) bindings[0];
        // Clears the mapping tag left on the root view.
        this.mboundView0.setTag(null);
        // Stores this binding on the root so DataBindingUtil.getBinding can return it.
        setRootTag(root);
        // Sets the flags to 0x1 and queues the first pass; until that pass runs,
        // hasPendingBindings reports true.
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
            // Nonzero means a pass is queued but executeBindings has not yet cleared it.
            if (mDirtyFlags != 0) {
                return true;
            }
        }
        return false;
    }

    @Override
    public boolean setVariable(int variableId, @Nullable Object variable)  {
        // Nothing is stored because the layout declares no variables; every id gets true.
        boolean variableSet = true;
            return variableSet;
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        // No local fields are registered (the count is 0), so no case can match.
        switch (localFieldId) {
        }
        return false;
    }

    @Override
    protected void executeBindings() {
        synchronized(this) {
            // This is the whole pass: no view is written, only the flags are cleared.
            mDirtyFlags = 0;
        }
    }
    // dirty flag
    private  long mDirtyFlags = 0xffffffffffffffffL;
}
