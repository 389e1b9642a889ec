/*
 * Exposes the single content TextView of a system chat line as a final public field, set once by
 * the protected constructor after it passes the root and local field count to ViewDataBinding.
 */
package com.zaltefen.astrochakrascience.databinding;

import android.view.View;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.databinding.ViewDataBinding;

/** Binding for item_chat_system: a system line in the chat. */
public abstract class ItemChatSystemBinding extends ViewDataBinding {
    @NonNull
    public final TextView textViewContent;
    protected ItemChatSystemBinding(Object _bindingComponent, View _root, int _localFieldCount,
        TextView textViewContent) {
        super(_bindingComponent, _root, _localFieldCount);
        this.textViewContent = textViewContent;
    }
}
