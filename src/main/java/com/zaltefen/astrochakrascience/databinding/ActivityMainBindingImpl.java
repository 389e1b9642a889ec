/*
 * Binds the main layout, which contains two included layouts: the include table tells mapBindings
 * that app_bar_main sits inside slot 0 and nav_content_menu inside slot 2, and their bindings come
 * back in slots 1 and 3. invalidateAll, hasPendingBindings and executeBindings each pass through
 * to these two children, so the parent's dirty state and theirs are handled together.
 */
package com.zaltefen.astrochakrascience.databinding;

import android.util.SparseIntArray;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;
import androidx.drawerlayout.widget.DrawerLayout;

import com.zaltefen.astrochakrascience.R;

import com.google.android.material.navigation.NavigationView;

public class ActivityMainBindingImpl extends ActivityMainBinding  {

    @Nullable
    private static final ViewDataBinding.IncludedLayouts sIncludes;
    @Nullable
    private static final SparseIntArray sViewsWithIds;
    static {
        sIncludes = new ViewDataBinding.IncludedLayouts(4);
        // Read as: the view in slot 0, the drawer, holds an include of app_bar_main whose binding
        // goes to slot 1, using R.layout.app_bar_main.
        sIncludes.setIncludes(0, new String[] {"app_bar_main"}, new int[] {1}, new int[] {R.layout.app_bar_main});
        sIncludes.setIncludes(2, new String[] {"nav_content_menu"}, new int[] {3}, new int[] {R.layout.nav_content_menu});
        // No widget is looked up by id alone.
        sViewsWithIds = null;
    }

    public ActivityMainBindingImpl(@Nullable DataBindingComponent bindingComponent, @NonNull View root) {
        this(bindingComponent, root, mapBindings(bindingComponent, root, 4, sIncludes, sViewsWithIds));
    }
    private ActivityMainBindingImpl(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        super(bindingComponent, root, 0
            , (AppBarMainBinding) bindings[1]
            , (DrawerLayout) bindings[0]
            , (NavContentMenuBinding) bindings[3]
            , (NavigationView) bindings[2]
            );
        // Links the child to this binding so its rebinds are driven by the parent.
        setContainedBinding(this.appBarMain);
        setContainedBinding(this.navContentMenu);
        this.drawerLayout.setTag(null);
        this.navView.setTag(null);
        setRootTag(root);
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                mDirtyFlags = 0x1L;
        }
        // Children are invalidated too, so one parent pass also refreshes the included layouts.
        appBarMain.invalidateAll();
        navContentMenu.invalidateAll();
        requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized(this) {
            if (mDirtyFlags != 0) {
                return true;
            }
        }
        // Reports pending work if either child still has some, even when this binding's own flags
        // are clear.
        if (appBarMain.hasPendingBindings()) {
            return true;
        }
        if (navContentMenu.hasPendingBindings()) {
            return true;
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
        // Runs each child's pending bindings after the parent's own flags are cleared.
        executeBindingsOn(appBarMain);
        executeBindingsOn(navContentMenu);
    }
    private  long mDirtyFlags = 0xffffffffffffffffL;
}
