/*
 * Gives typed access to the nine TextViews of a wallet history card as final public fields. The
 * protected constructor passes the component, root and local field count to ViewDataBinding and
 * then assigns each field once. Its parameters follow alphabetical field order, from txtAmount to
 * txtTransactionType, so callers must supply the views in that order. Because all nine share the
 * TextView type, a misordered argument compiles and shows text in the wrong view.
 */
package com.zaltefen.astrochakrascience.databinding;

import android.view.View;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.databinding.ViewDataBinding;

/** Binding of layout/item_wallet_history.xml. */
public abstract class ItemWalletHistoryBinding extends ViewDataBinding {
    @NonNull
    public final TextView txtAmount;
    @NonNull
    public final TextView txtCoupon;
    @NonNull
    public final TextView txtDate;
    @NonNull
    public final TextView txtMinutes;
    @NonNull
    public final TextView txtOrderId;
    @NonNull
    public final TextView txtPaymentStatus;
    @NonNull
    public final TextView txtTransactionBy;
    @NonNull
    public final TextView txtTransactionId;
    @NonNull
    public final TextView txtTransactionType;

    protected ItemWalletHistoryBinding(Object _bindingComponent, View _root, int _localFieldCount,
        TextView txtAmount, TextView txtCoupon, TextView txtDate, TextView txtMinutes,
        TextView txtOrderId, TextView txtPaymentStatus, TextView txtTransactionBy,
        TextView txtTransactionId, TextView txtTransactionType) {
        super(_bindingComponent, _root, _localFieldCount);
        this.txtAmount = txtAmount;
        this.txtCoupon = txtCoupon;
        this.txtDate = txtDate;
        this.txtMinutes = txtMinutes;
        this.txtOrderId = txtOrderId;
        this.txtPaymentStatus = txtPaymentStatus;
        this.txtTransactionBy = txtTransactionBy;
        this.txtTransactionId = txtTransactionId;
        this.txtTransactionType = txtTransactionType;
    }
}
