/*
 * Holds final references to two ImageViews and two TextViews of the astro_chat_item layout. A
 * subclass looks these views up and passes them to the protected constructor. The constructor sets
 * up ViewDataBinding, then assigns each field.
 */
package com.zaltefen.astrochakrascience.databinding;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.databinding.ViewDataBinding;

/** Binding for astro_chat_item: a message from the other party. */
public abstract class AstroChatItemBinding extends ViewDataBinding {
    @NonNull
    public final ImageView imgMsg;
    @NonNull
    public final ImageView ivUser;
    @NonNull
    public final TextView txtDate;
    @NonNull
    public final TextView txtMsg;
    /**
     * The parameters are ordered alphabetically by field name, not by where the views sit in the
     * layout.
     */
    protected AstroChatItemBinding(Object _bindingComponent, View _root, int _localFieldCount,
        ImageView imgMsg, ImageView ivUser, TextView txtDate, TextView txtMsg) {
        super(_bindingComponent, _root, _localFieldCount);
        this.imgMsg = imgMsg;
        this.ivUser = ivUser;
        this.txtDate = txtDate;
        this.txtMsg = txtMsg;
    }
}
