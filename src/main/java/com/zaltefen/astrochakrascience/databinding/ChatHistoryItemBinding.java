/*
 * Binds no child views. The protected constructor only forwards the binding component, root and
 * local field count to ViewDataBinding.
 */
package com.zaltefen.astrochakrascience.databinding;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.databinding.ViewDataBinding;

/** Binding for chat_history_item: no views are bound. */
public abstract class ChatHistoryItemBinding extends ViewDataBinding {
    protected ChatHistoryItemBinding(Object _bindingComponent, View _root, int _localFieldCount) {
        super(_bindingComponent, _root, _localFieldCount);
    }
}
