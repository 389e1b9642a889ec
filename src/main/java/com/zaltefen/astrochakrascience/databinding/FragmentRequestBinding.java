/*
 * Base binding for the request fragment layout. It only passes the component, root and field count
 * to ViewDataBinding, since no views carry ids.
 */
package com.zaltefen.astrochakrascience.databinding;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.databinding.ViewDataBinding;

/** Binding for fragment_request: no views are bound. */
public abstract class FragmentRequestBinding extends ViewDataBinding {
    protected FragmentRequestBinding(Object _bindingComponent, View _root, int _localFieldCount) {
        super(_bindingComponent, _root, _localFieldCount);
    }
}
