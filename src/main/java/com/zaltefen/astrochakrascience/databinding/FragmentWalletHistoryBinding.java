/*
 * Base binding for a layout with no id'd views; it only forwards its constructor arguments to
 * ViewDataBinding.
 */
package com.zaltefen.astrochakrascience.databinding;

import android.view.View;

import androidx.databinding.ViewDataBinding;

/** Binding of layout/fragment_wallet_history.xml. */
public abstract class FragmentWalletHistoryBinding extends ViewDataBinding {

    protected FragmentWalletHistoryBinding(Object _bindingComponent, View _root, int _localFieldCount) {
        super(_bindingComponent, _root, _localFieldCount);
    }
}
