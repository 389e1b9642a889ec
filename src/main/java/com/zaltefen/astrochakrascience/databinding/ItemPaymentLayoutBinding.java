/*
 * Base for the payment item binding with no view fields; the protected constructor only forwards
 * the component, root and local field count to ViewDataBinding.
 */
package com.zaltefen.astrochakrascience.databinding;

import android.view.View;

import androidx.databinding.ViewDataBinding;

/** Binding of layout/item_payment_layout.xml. */
public abstract class ItemPaymentLayoutBinding extends ViewDataBinding {

    protected ItemPaymentLayoutBinding(Object _bindingComponent, View _root, int _localFieldCount) {
        super(_bindingComponent, _root, _localFieldCount);
    }
}
