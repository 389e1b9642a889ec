/*
 * Binds an inflated app_bar_main root by mapping nine view ids to slots 1 to 9, with the root
 * LinearLayout in slot 0. mapBindings fills a ten-slot array, and the private constructor casts
 * each slot into the matching parent field. The layout has no variables or observable fields, so
 * mDirtyFlags is the only state. It is set by invalidateAll and cleared by executeBindings, both
 * under the instance lock.
 */
package com.zaltefen.astrochakrascience.databinding;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.Toolbar;
import androidx.cardview.widget.CardView;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;
import androidx.recyclerview.widget.RecyclerView;

import com.zaltefen.astrochakrascience.R;

import com.daimajia.slider.library.SliderLayout;

/**
 * Callers use the public constructor, which has mapBindings resolve every view before the private
 * constructor runs.
 */
public class AppBarMainBindingImpl extends AppBarMainBinding  {

    @Nullable
    private static final ViewDataBinding.IncludedLayouts sIncludes;
    @Nullable
    private static final SparseIntArray sViewsWithIds;
    static {
        // No included layouts are declared, so null is passed for them.
        sIncludes = null;
        sViewsWithIds = new SparseIntArray();
        // The slot numbers follow this list, while the constructor below takes the views in
        // alphabetical order.
        sViewsWithIds.put(R.id.toolbar, 1);
        sViewsWithIds.put(R.id.ivMenu, 2);
        sViewsWithIds.put(R.id.txtFreeMinutes, 3);
        sViewsWithIds.put(R.id.bannerSlider, 4);
        sViewsWithIds.put(R.id.cvChat, 5);
        sViewsWithIds.put(R.id.cvTalk, 6);
        sViewsWithIds.put(R.id.cvManualReport, 7);
        sViewsWithIds.put(R.id.cvRecharge, 8);
        sViewsWithIds.put(R.id.rvFeaturedAstro, 9);
    }
    @NonNull
    private final LinearLayout mboundView0;

    public AppBarMainBindingImpl(@Nullable DataBindingComponent bindingComponent, @NonNull View root) {
        // There are 10 slots: the root plus nine ids. R.id.cvRecharge maps to slot 8, so
        // bindings[8] becomes cvRecharge.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 10, sIncludes, sViewsWithIds));
    }
    private AppBarMainBindingImpl(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // The slots are read as 4, 5, 7, 8, 6, 2, 9, 1, 3 to match the parent's parameter order. A
        // mismatched cast would throw ClassCastException.
        super(bindingComponent, root, 0
            , (SliderLayout) bindings[4]
            , (CardView) bindings[5]
            , (CardView) bindings[7]
            , (CardView) bindings[8]
            , (CardView) bindings[6]
            , (ImageView) bindings[2]
            , (RecyclerView) bindings[9]
            , (Toolbar) bindings[1]
            , (TextView) bindings[3]
            );
        this.mboundView0 = (LinearLayout) bindings[0];
        // Clears the root's tag, after which setRootTag attaches this binding to root for later
        // lookup.
        this.mboundView0.setTag(null);
        setRootTag(root);
        // Replaces the all-bits value from the field initializer with 0x1 and schedules a rebind,
        // so the binding starts as pending.
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                // Bit 0 is the only bit set here. hasPendingBindings checks only for a nonzero
                // value.
                mDirtyFlags = 0x1L;
        }
        requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized(this) {
            // True from construction until the first executeBindings call resets the flags.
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
        // No observable fields are tracked, so this always answers false.
        switch (localFieldId) {
        }
        return false;
    }

    @Override
    protected void executeBindings() {
        synchronized(this) {
            // No view values are bound, so executing a rebind just zeroes the flags.
            mDirtyFlags = 0;
        }
    }
    /**
     * Begins with every bit set and is narrowed to 0x1 by invalidateAll in the constructor.
     */
    private  long mDirtyFlags = 0xffffffffffffffffL;
}
