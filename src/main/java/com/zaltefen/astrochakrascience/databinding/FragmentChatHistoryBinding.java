/*
 * Exposes the six views of a history screen as final fields: a month label with a filter icon, a
 * balance text, a swipe-to-refresh container around a RecyclerView, and an empty-state text. A
 * subclass locates these views and passes them in, while the base class keeps the root.
 */
package com.zaltefen.astrochakrascience.databinding;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.databinding.ViewDataBinding;
import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

/** Binding for fragment_chat_history: the chat, call and report history tabs. */
public abstract class FragmentChatHistoryBinding extends ViewDataBinding {
    @NonNull
    public final ImageView ivFilter;
    @NonNull
    public final RecyclerView recyclerView;
    @NonNull
    public final SwipeRefreshLayout swipeRefreshLayout;
    @NonNull
    public final TextView txtBalance;
    @NonNull
    public final TextView txtNoData;
    @NonNull
    public final TextView txtSelectedMonth;
    /**
     * Three TextView parameters sit next to each other in alphabetical order, so passing them in
     * the wrong order compiles and mislabels txtBalance, txtNoData and txtSelectedMonth.
     */
    protected FragmentChatHistoryBinding(Object _bindingComponent, View _root, int _localFieldCount,
        ImageView ivFilter, RecyclerView recyclerView, SwipeRefreshLayout swipeRefreshLayout,
        TextView txtBalance, TextView txtNoData, TextView txtSelectedMonth) {
        super(_bindingComponent, _root, _localFieldCount);
        this.ivFilter = ivFilter;
        this.recyclerView = recyclerView;
        this.swipeRefreshLayout = swipeRefreshLayout;
        this.txtBalance = txtBalance;
        this.txtNoData = txtNoData;
        this.txtSelectedMonth = txtSelectedMonth;
    }
}
