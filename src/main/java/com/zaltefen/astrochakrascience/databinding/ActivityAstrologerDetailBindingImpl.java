/*
 * Binds the astrologer detail layout. mapBindings walks the inflated root once and places every
 * view whose id is in sViewsWithIds into a fixed slot of an Object array, and the constructor
 * casts those slots into the parent's fields. The layout has no variables or observables, so
 * invalidateAll, hasPendingBindings and executeBindings only set, test and clear a dirty flag.
 */
package com.zaltefen.astrochakrascience.databinding;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.Toolbar;
import androidx.cardview.widget.CardView;
import androidx.core.widget.NestedScrollView;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;
import androidx.recyclerview.widget.RecyclerView;

import com.zaltefen.astrochakrascience.R;

import de.hdodenhof.circleimageview.CircleImageView;

public class ActivityAstrologerDetailBindingImpl extends ActivityAstrologerDetailBinding  {

    @Nullable
    private static final ViewDataBinding.IncludedLayouts sIncludes;
    @Nullable
    private static final SparseIntArray sViewsWithIds;
    static {
        sIncludes = null;
        // Maps each id to its slot. Slot 0 is left for the root, so the ids take slots 1 to 15.
        sViewsWithIds = new SparseIntArray();
        sViewsWithIds.put(R.id.toolbar, 1);
        sViewsWithIds.put(R.id.nestedScrollView, 2);
        sViewsWithIds.put(R.id.imgProfile, 3);
        sViewsWithIds.put(R.id.txtName, 4);
        sViewsWithIds.put(R.id.txtExpertise, 5);
        sViewsWithIds.put(R.id.txtLanguage, 6);
        sViewsWithIds.put(R.id.txtExp, 7);
        sViewsWithIds.put(R.id.txtRating, 8);
        sViewsWithIds.put(R.id.txtAbout, 9);
        sViewsWithIds.put(R.id.btnReadMoreAbout, 10);
        sViewsWithIds.put(R.id.cvReviews, 11);
        sViewsWithIds.put(R.id.recyclerReview, 12);
        sViewsWithIds.put(R.id.progressBarReviews, 13);
        sViewsWithIds.put(R.id.layoutBottomBtn, 14);
        sViewsWithIds.put(R.id.txtPrice, 15);
    }
    @NonNull
    private final LinearLayout mboundView0;

    public ActivityAstrologerDetailBindingImpl(@Nullable DataBindingComponent bindingComponent, @NonNull View root) {
        // There are 16 slots: the root at index 0 plus the 15 ids mapped above.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 16, sIncludes, sViewsWithIds));
    }
    private ActivityAstrologerDetailBindingImpl(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // The 0 is the observable field count. Each bindings index here must match the number put
        // for that id, for example txtPrice at 15.
        super(bindingComponent, root, 0
            , (TextView) bindings[10]
            , (CardView) bindings[11]
            , (CircleImageView) bindings[3]
            , (LinearLayout) bindings[14]
            , (NestedScrollView) bindings[2]
            , (ProgressBar) bindings[13]
            , (RecyclerView) bindings[12]
            , (Toolbar) bindings[1]
            , (TextView) bindings[9]
            , (TextView) bindings[7]
            , (TextView) bindings[5]
            , (TextView) bindings[6]
            , (TextView) bindings[4]
            , (TextView) bindings[15]
            , (TextView) bindings[8]
            );
        this.mboundView0 = (LinearLayout) bindings[0];
        this.mboundView0.setTag(null);
        // Stores this binding on the root view so DataBindingUtil.getBinding(root) can find it
        // later.
        setRootTag(root);
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                // 0x1 is the only flag this binding uses, and setting it makes hasPendingBindings
                // report true until executeBindings clears it.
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
        // Accepts any variableId and stores nothing, because the layout declares no variables.
        boolean variableSet = true;
            return variableSet;
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        // No observable fields are registered, so no change ever triggers a rebind.
        switch (localFieldId) {
        }
        return false;
    }

    @Override
    protected void executeBindings() {
        synchronized(this) {
            // Clearing the flags is all a rebind does, because no view properties are bound to
            // expressions.
            mDirtyFlags = 0;
        }
    }
    /**
     * Starts with every bit set. This initializer runs after super returns and before
     * invalidateAll narrows the value to 0x1.
     */
    private  long mDirtyFlags = 0xffffffffffffffffL;
}
