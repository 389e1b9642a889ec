/*
 * Holds the image, date and message views of a chat message row as final public fields. The
 * protected constructor forwards the component, root and local field count to ViewDataBinding and
 * then assigns the three views once, in alphabetical field order.
 */
package com.zaltefen.astrochakrascience.databinding;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.databinding.ViewDataBinding;

/** Binding for my_chat_item: a message sent by the logged-in account. */
public abstract class MyChatItemBinding extends ViewDataBinding {
    @NonNull
    public final ImageView imgMsg;
    @NonNull
    public final TextView txtDate;
    @NonNull
    public final TextView txtMsg;
    protected MyChatItemBinding(Object _bindingComponent, View _root, int _localFieldCount,
        ImageView imgMsg, TextView txtDate, TextView txtMsg) {
        super(_bindingComponent, _root, _localFieldCount);
        this.imgMsg = imgMsg;
        this.txtDate = txtDate;
        this.txtMsg = txtMsg;
    }
}
