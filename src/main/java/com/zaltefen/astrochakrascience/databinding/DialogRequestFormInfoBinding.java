/*
 * Exposes one view of the dialog_request_form_info layout, a TextView, as a final, non-null field.
 * A subclass resolves the view and passes it to the protected constructor after the root and local
 * field count.
 */
package com.zaltefen.astrochakrascience.databinding;

import android.view.View;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.databinding.ViewDataBinding;

/** Binding for dialog_request_form_info: the intake form popup of the chat screen. */
public abstract class DialogRequestFormInfoBinding extends ViewDataBinding {
    @NonNull
    public final TextView txtTitle;
    protected DialogRequestFormInfoBinding(Object _bindingComponent, View _root, int _localFieldCount,
        TextView txtTitle) {
        super(_bindingComponent, _root, _localFieldCount);
        this.txtTitle = txtTitle;
    }
}
