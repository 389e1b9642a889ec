/*
 * Holds typed references to the views of the astrologer list screen (toolbar, balance display,
 * recharge button and a refreshable list) so screen code can reach them as fields instead of
 * searching the view tree. The class is abstract and only stores what its protected constructor
 * receives; a subclass finds the views and supplies them.
 */
package com.zaltefen.astrochakrascience.databinding;

import android.view.View;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.appcompat.widget.Toolbar;
import androidx.databinding.ViewDataBinding;
import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

/** Binding of layout activity_astrologer_list. */
public abstract class ActivityAstrologerListBinding extends ViewDataBinding {
    @NonNull
    public final Button btnRecharge;
    @NonNull
    public final LinearLayout layoutBalance;
    @NonNull
    public final RecyclerView recyclerView;
    @NonNull
    public final SwipeRefreshLayout swipe;
    @NonNull
    public final Toolbar toolbar;
    @NonNull
    public final TextView txtBalance;
    protected ActivityAstrologerListBinding(Object _bindingComponent, View _root,
        int _localFieldCount, Button btnRecharge, LinearLayout layoutBalance,
        RecyclerView recyclerView, SwipeRefreshLayout swipe, Toolbar toolbar, TextView txtBalance) {
        super(_bindingComponent, _root, _localFieldCount);
        this.btnRecharge = btnRecharge;
        this.layoutBalance = layoutBalance;
        this.recyclerView = recyclerView;
        this.swipe = swipe;
        this.toolbar = toolbar;
        this.txtBalance = txtBalance;
    }
}
