/*
 * Binds the expert home layout, whose root is a DrawerLayout: mapBindings fills eight slots, one
 * for the root and seven from the static id table, and the private constructor casts them into the
 * base fields. The layout has no expressions, so the rebind path only moves mDirtyFlags between
 * 0x1 and 0, under the instance lock.
 */
package com.zaltefen.astrochakrascience.databinding;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.Button;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.Toolbar;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;
import androidx.drawerlayout.widget.DrawerLayout;
import androidx.viewpager.widget.ViewPager;

import com.google.android.material.navigation.NavigationView;
import com.google.android.material.tabs.TabLayout;

import com.zaltefen.astrochakrascience.R;

public class ActivityExpertBindingImpl extends ActivityExpertBinding  {

    @Nullable
    private static final ViewDataBinding.IncludedLayouts sIncludes;
    @Nullable
    private static final SparseIntArray sViewsWithIds;
    static {
        sIncludes = null;
        sViewsWithIds = new SparseIntArray();
        // Slot numbers here must equal the indices cast in the constructor; navView, for example,
        // is 7 and lands in bindings[7].
        sViewsWithIds.put(R.id.toolbar, 1);
        sViewsWithIds.put(R.id.btnGoOnlineOffline, 2);
        sViewsWithIds.put(R.id.btnGoOnlineOfflineCall, 3);
        sViewsWithIds.put(R.id.btnGoOnlineOfflineReport, 4);
        sViewsWithIds.put(R.id.tabs, 5);
        sViewsWithIds.put(R.id.viewPager, 6);
        sViewsWithIds.put(R.id.navView, 7);
    }

    public ActivityExpertBindingImpl(@Nullable DataBindingComponent bindingComponent, @NonNull View root) {
        // 8 sizes the array: the root plus seven ids.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 8, sIncludes, sViewsWithIds));
    }
    private ActivityExpertBindingImpl(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        super(bindingComponent, root, 0
            , (Button) bindings[2]
            , (Button) bindings[3]
            , (Button) bindings[4]
            , (DrawerLayout) bindings[0]
            , (NavigationView) bindings[7]
            , (TabLayout) bindings[5]
            , (Toolbar) bindings[1]
            , (ViewPager) bindings[6]
            );
        // The root doubles as drawerLayout, so its mapping tag is cleared through that field
        // instead of a separate root field.
        this.drawerLayout.setTag(null);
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
            // Any set bit means a pass is still owed; after the constructor the value stays 0x1
            // until executeBindings runs.
            if (mDirtyFlags != 0) {
                return true;
            }
        }
        return false;
    }

    @Override
    public boolean setVariable(int variableId, @Nullable Object variable)  {
        boolean variableSet = true;
            // Nothing is stored; every id gets true.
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
            // Nothing is written to views; resetting the flags is the whole pass, after which
            // hasPendingBindings returns false.
            mDirtyFlags = 0;
        }
    }
    // dirty flag
    private  long mDirtyFlags = 0xffffffffffffffffL;
}
