/*
 * Keeps final references to ten views of one layout: a button, two radio buttons and their radio
 * group, a toolbar and five text views. A concrete subclass finds the views and hands them to the
 * protected constructor, which assigns them once. No other logic exists here, so callers write the
 * amounts and read the payment choice through these fields.
 */
package com.zaltefen.astrochakrascience.databinding;

import android.view.View;
import android.widget.Button;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.appcompat.widget.Toolbar;
import androidx.databinding.ViewDataBinding;

/** Binding of layout/activity_report_payment.xml. */
public abstract class ActivityReportPaymentBinding extends ViewDataBinding {
    /**
     * This button is the last id in the subclass's table, at slot 10.
     */
    @NonNull
    public final Button btnPay;
    @NonNull
    public final RadioButton rbPaytm;
    @NonNull
    public final RadioButton rbRazorPay;
    @NonNull
    public final RadioGroup rgPayment;
    @NonNull
    public final Toolbar toolbar;
    /**
     * The five TextView fields are easy to confuse. txtGSTAmount comes from slot 5,
     * txtPayableAmount from 4, txtTtlAmount from 2, txtTtlPaybleAmount from 6 and
     * txtTtlWalletBalance from 3.
     */
    @NonNull
    public final TextView txtGSTAmount;
    @NonNull
    public final TextView txtPayableAmount;
    @NonNull
    public final TextView txtTtlAmount;
    @NonNull
    public final TextView txtTtlPaybleAmount;
    @NonNull
    public final TextView txtTtlWalletBalance;

    /**
     * The parameters follow alphabetical field order. Because five of them are TextView and two
     * are RadioButton, a subclass can swap same-typed arguments without a compile error, so the
     * slot behind each argument must match its field name.
     */
    protected ActivityReportPaymentBinding(Object _bindingComponent, View _root, int _localFieldCount,
        Button btnPay, RadioButton rbPaytm, RadioButton rbRazorPay, RadioGroup rgPayment,
        Toolbar toolbar, TextView txtGSTAmount, TextView txtPayableAmount, TextView txtTtlAmount,
        TextView txtTtlPaybleAmount, TextView txtTtlWalletBalance) {
        super(_bindingComponent, _root, _localFieldCount);
        this.btnPay = btnPay;
        this.rbPaytm = rbPaytm;
        this.rbRazorPay = rbRazorPay;
        this.rgPayment = rgPayment;
        this.toolbar = toolbar;
        this.txtGSTAmount = txtGSTAmount;
        this.txtPayableAmount = txtPayableAmount;
        this.txtTtlAmount = txtTtlAmount;
        this.txtTtlPaybleAmount = txtTtlPaybleAmount;
        this.txtTtlWalletBalance = txtTtlWalletBalance;
    }
}
