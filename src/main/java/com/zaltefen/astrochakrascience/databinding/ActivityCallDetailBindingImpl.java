/*
 * Builds the call detail binding from an inflated root. It walks the tree once with a
 * thirteen-entry id table and casts each filled slot into the matching parent field. Nothing in
 * the layout is bound to data: executeBindings only clears the dirty flag that invalidateAll set
 * at construction, and setVariable and onFieldChange leave all state untouched. Every read and
 * write of the flag happens inside synchronized(this).
 */
package com.zaltefen.astrochakrascience.databinding;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RatingBar;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.Toolbar;
import androidx.cardview.widget.CardView;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import com.zaltefen.astrochakrascience.R;

public class ActivityCallDetailBindingImpl extends ActivityCallDetailBinding  {

    @Nullable
    private static final ViewDataBinding.IncludedLayouts sIncludes;
    @Nullable
    private static final SparseIntArray sViewsWithIds;
    static {
        // No included layouts, so only the root and the listed ids get slots.
        sIncludes = null;
        sViewsWithIds = new SparseIntArray();
        // Ids take slots 1 to 13 in the order listed, with slot 0 kept for the root LinearLayout.
        sViewsWithIds.put(R.id.toolbar, 1);
        sViewsWithIds.put(R.id.swipeRefreshLayout, 2);
        sViewsWithIds.put(R.id.imgProfile, 3);
        sViewsWithIds.put(R.id.txtName, 4);
        sViewsWithIds.put(R.id.txtStatus, 5);
        sViewsWithIds.put(R.id.txtCallRate, 6);
        sViewsWithIds.put(R.id.txtAmount, 7);
        sViewsWithIds.put(R.id.txtDate, 8);
        sViewsWithIds.put(R.id.txtRequestForm, 9);
        sViewsWithIds.put(R.id.cvRate, 10);
        sViewsWithIds.put(R.id.ratingBar, 11);
        sViewsWithIds.put(R.id.txtReview, 12);
        sViewsWithIds.put(R.id.btnRateCall, 13);
    }
    @NonNull
    private final LinearLayout mboundView0;

    public ActivityCallDetailBindingImpl(@Nullable DataBindingComponent bindingComponent, @NonNull View root) {
        // 14 slots: the root at 0 plus the thirteen ids, the highest index being 13.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 14, sIncludes, sViewsWithIds));
    }
    private ActivityCallDetailBindingImpl(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // Seven arguments are TextViews and differ only by slot number. txtAmount reads slot 7 and
        // txtCallRate reads slot 6, matching the table rather than the parameter order, and a
        // wrong index here would bind the wrong view without any error.
        super(bindingComponent, root, 0
            , (Button) bindings[13]
            , (CardView) bindings[10]
            , (ImageView) bindings[3]
            , (RatingBar) bindings[11]
            , (SwipeRefreshLayout) bindings[2]
            , (Toolbar) bindings[1]
            , (TextView) bindings[7]
            , (TextView) bindings[6]
            , (TextView) bindings[8]
            , (TextView) bindings[4]
            , (TextView) bindings[9]
            , (TextView) bindings[12]
            , (TextView) bindings[5]
            );
        this.mboundView0 = (LinearLayout) bindings[0];
        // The root's tag is cleared, and the following call records this binding on the root under
        // the library's own key.
        this.mboundView0.setTag(null);
        setRootTag(root);
        // Leaves bit 0 set and a rebind requested, so the binding reports pending work until its
        // first executeBindings.
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                // Overwrites the whole word with bit 0, the only flag this layout needs.
                mDirtyFlags = 0x1L;
        }
        // Schedules executeBindings instead of running it, so repeated invalidation does not redo
        // work immediately.
        requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized(this) {
            // The lock pairs with the writes in invalidateAll and executeBindings, so this read
            // sees their latest value from any thread.
            if (mDirtyFlags != 0) {
                return true;
            }
        }
        return false;
    }

    @Override
    public boolean setVariable(int variableId, @Nullable Object variable)  {
        // No variable exists in this layout; the id and value are ignored and true is returned.
        boolean variableSet = true;
            return variableSet;
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        // Empty because the parent was given 0 observed fields, so every call returns false and
        // never triggers a rebind.
        switch (localFieldId) {
        }
        return false;
    }

    @Override
    protected void executeBindings() {
        // Only resets the flag; no view property is set, since no expression needs evaluating.
        synchronized(this) {
            mDirtyFlags = 0;
        }
    }
    // dirty flag
    private  long mDirtyFlags = 0xffffffffffffffffL;
}
