/*
 * Gives typed access to the four views of a notification row: one ImageView and three TextViews.
 * The protected constructor forwards the component, root and local field count to ViewDataBinding
 * and then stores each view in a final public field, so the references never change after
 * construction.
 */
package com.zaltefen.astrochakrascience.databinding;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.databinding.ViewDataBinding;

/** Binding for item_notification: one notification. */
public abstract class ItemNotificationBinding extends ViewDataBinding {
    @NonNull
    public final ImageView imageView;
    @NonNull
    public final TextView txtDate;
    @NonNull
    public final TextView txtMessage;
    @NonNull
    public final TextView txtTitle;
    protected ItemNotificationBinding(Object _bindingComponent, View _root, int _localFieldCount,
        ImageView imageView, TextView txtDate, TextView txtMessage, TextView txtTitle) {
        super(_bindingComponent, _root, _localFieldCount);
        this.imageView = imageView;
        this.txtDate = txtDate;
        this.txtMessage = txtMessage;
        this.txtTitle = txtTitle;
    }
}
