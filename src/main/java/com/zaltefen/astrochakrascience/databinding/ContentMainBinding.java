/*
 * Adds no view fields to ViewDataBinding. The protected constructor only forwards the component,
 * root and local field count.
 */
package com.zaltefen.astrochakrascience.databinding;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.databinding.ViewDataBinding;

/** Binding of layout content_main. */
public abstract class ContentMainBinding extends ViewDataBinding {
    protected ContentMainBinding(Object _bindingComponent, View _root, int _localFieldCount) {
        super(_bindingComponent, _root, _localFieldCount);
    }
}
