/*
 * Stores a TabLayout, a toolbar and a ViewPager from one layout. A subclass hands them in through
 * the protected constructor, which assigns each one to a final field.
 */
package com.zaltefen.astrochakrascience.databinding;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.appcompat.widget.Toolbar;
import androidx.databinding.ViewDataBinding;
import androidx.viewpager.widget.ViewPager;

import com.google.android.material.tabs.TabLayout;

/** Binding of layout activity_order_history. */
public abstract class ActivityOrderHistoryBinding extends ViewDataBinding {
    @NonNull
    public final TabLayout tabs;
    @NonNull
    public final Toolbar toolbar;
    @NonNull
    public final ViewPager viewPager;
    /**
     * The views arrive in field order: tabs, toolbar, viewPager. The subclass takes them from
     * slots 2, 1 and 3 of its array.
     */
    protected ActivityOrderHistoryBinding(Object _bindingComponent, View _root,
        int _localFieldCount, TabLayout tabs, Toolbar toolbar, ViewPager viewPager) {
        super(_bindingComponent, _root, _localFieldCount);
        this.tabs = tabs;
        this.toolbar = toolbar;
        this.viewPager = viewPager;
    }
}
