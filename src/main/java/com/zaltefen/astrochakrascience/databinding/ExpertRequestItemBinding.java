/*
 * Base binding for a layout with no id'd views. It only forwards the binding component, the root
 * and the observed-field count to ViewDataBinding, so callers get the root and the bind lifecycle
 * but no view fields.
 */
package com.zaltefen.astrochakrascience.databinding;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.databinding.ViewDataBinding;

/** Binding for expert_request_item: no views are bound. */
public abstract class ExpertRequestItemBinding extends ViewDataBinding {
    protected ExpertRequestItemBinding(Object _bindingComponent, View _root, int _localFieldCount) {
        super(_bindingComponent, _root, _localFieldCount);
    }
}
