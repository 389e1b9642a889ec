/*
 * Keeps the views of the monthly chat history screen, which are the toolbar, selected-month and
 * balance texts, a no-data text and a refreshable list, in public final fields. The abstract class
 * only stores what its protected constructor receives.
 */
package com.zaltefen.astrochakrascience.databinding;

import android.view.View;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.appcompat.widget.Toolbar;
import androidx.databinding.ViewDataBinding;
import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

/** Binding for activity_chat_history: the chat sessions of a month. */
public abstract class ActivityChatHistoryBinding extends ViewDataBinding {
    @NonNull
    public final RecyclerView recyclerView;
    @NonNull
    public final SwipeRefreshLayout swipeRefreshLayout;
    @NonNull
    public final Toolbar toolbar;
    @NonNull
    public final TextView txtBalance;
    @NonNull
    public final TextView txtNoData;
    @NonNull
    public final TextView txtSelectedMonth;
    /**
     * Stores the six views after handing base state to ViewDataBinding; the three TextViews are
     * told apart only by argument position.
     */
    protected ActivityChatHistoryBinding(Object _bindingComponent, View _root, int _localFieldCount,
        RecyclerView recyclerView, SwipeRefreshLayout swipeRefreshLayout, Toolbar toolbar,
        TextView txtBalance, TextView txtNoData, TextView txtSelectedMonth) {
        super(_bindingComponent, _root, _localFieldCount);
        this.recyclerView = recyclerView;
        this.swipeRefreshLayout = swipeRefreshLayout;
        this.toolbar = toolbar;
        this.txtBalance = txtBalance;
        this.txtNoData = txtNoData;
        this.txtSelectedMonth = txtSelectedMonth;
    }
}
