/*
 * Keeps final references to a RecyclerView, a toolbar and a TextView from one layout. The
 * protected constructor sets them once, from views that a subclass has already found.
 */
package com.zaltefen.astrochakrascience.databinding;

import android.view.View;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.appcompat.widget.Toolbar;
import androidx.databinding.ViewDataBinding;
import androidx.recyclerview.widget.RecyclerView;

/** Binding for activity_notifications: the notification list. */
public abstract class ActivityNotificationsBinding extends ViewDataBinding {
    @NonNull
    public final RecyclerView recyclerView;
    @NonNull
    public final Toolbar toolbar;
    @NonNull
    public final TextView txtNoData;
    /**
     * The arguments follow the order of the field names. The subclass supplies them from slots 2,
     * 1 and 3, so the slot order in the layout does not matter to this class.
     */
    protected ActivityNotificationsBinding(Object _bindingComponent, View _root, int _localFieldCount,
        RecyclerView recyclerView, Toolbar toolbar, TextView txtNoData) {
        super(_bindingComponent, _root, _localFieldCount);
        this.recyclerView = recyclerView;
        this.toolbar = toolbar;
        this.txtNoData = txtNoData;
    }
}
