/*
 * Exposes the Button and name TextView of a report type card as final public fields, assigned once
 * in the protected constructor after ViewDataBinding receives the component, root and local field
 * count.
 */
package com.zaltefen.astrochakrascience.databinding;

import android.view.View;
import android.widget.Button;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.databinding.ViewDataBinding;

/** Binding of layout/item_report_type.xml. */
public abstract class ItemReportTypeBinding extends ViewDataBinding {
    @NonNull
    public final Button btnSelect;
    @NonNull
    public final TextView txtName;

    protected ItemReportTypeBinding(Object _bindingComponent, View _root, int _localFieldCount,
        Button btnSelect, TextView txtName) {
        super(_bindingComponent, _root, _localFieldCount);
        this.btnSelect = btnSelect;
        this.txtName = txtName;
    }
}
