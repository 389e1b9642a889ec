/*
 * Keeps final references to a RecyclerView, a toolbar and two TextViews from one layout. The
 * protected constructor assigns them once, from views supplied by a subclass.
 */
package com.zaltefen.astrochakrascience.databinding;

import android.view.View;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.appcompat.widget.Toolbar;
import androidx.databinding.ViewDataBinding;
import androidx.recyclerview.widget.RecyclerView;

/** Binding of layout/activity_recharge_plan.xml. */
public abstract class ActivityRechargePlanBinding extends ViewDataBinding {
    @NonNull
    public final RecyclerView recyclerView;
    @NonNull
    public final Toolbar toolbar;
    @NonNull
    public final TextView txtBalance;
    @NonNull
    public final TextView txtNoData;

    /**
     * The parameters follow field order, and the two TextView slots can be swapped without a
     * compile error. The subclass passes txtBalance from slot 2 and txtNoData from slot 4.
     */
    protected ActivityRechargePlanBinding(Object _bindingComponent, View _root, int _localFieldCount,
        RecyclerView recyclerView, Toolbar toolbar, TextView txtBalance, TextView txtNoData) {
        super(_bindingComponent, _root, _localFieldCount);
        this.recyclerView = recyclerView;
        this.toolbar = toolbar;
        this.txtBalance = txtBalance;
        this.txtNoData = txtNoData;
    }
}
