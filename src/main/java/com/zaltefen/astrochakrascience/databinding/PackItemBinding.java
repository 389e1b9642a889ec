/*
 * Holds the pack item layout's root ConstraintLayout and four TextViews as public final fields. A
 * subclass finds the views and passes them in once through the constructor, so callers can reach
 * each view directly.
 */
package com.zaltefen.astrochakrascience.databinding;

import android.view.View;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.databinding.ViewDataBinding;

public abstract class PackItemBinding extends ViewDataBinding {
    @NonNull
    public final ConstraintLayout layoutMain;
    @NonNull
    public final TextView txtAmount;
    @NonNull
    public final TextView txtBadge;
    @NonNull
    public final TextView txtShortDes;
    @NonNull
    public final TextView txtType;
    /**
     * _localFieldCount goes straight to ViewDataBinding. The view arguments come in a fixed order,
     * and a subclass must pass each view in the matching position.
     */
    protected PackItemBinding(Object _bindingComponent, View _root, int _localFieldCount,
        ConstraintLayout layoutMain, TextView txtAmount, TextView txtBadge, TextView txtShortDes,
        TextView txtType) {
        super(_bindingComponent, _root, _localFieldCount);
        this.layoutMain = layoutMain;
        this.txtAmount = txtAmount;
        this.txtBadge = txtBadge;
        this.txtShortDes = txtShortDes;
        this.txtType = txtType;
    }
}
