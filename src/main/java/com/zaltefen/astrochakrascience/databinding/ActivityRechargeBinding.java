/*
 * Holds final references to sixteen views of one layout: two buttons, a text-entry field, an image
 * view, two LinearLayouts, two radio buttons, a radio group, a toolbar and six text views. A
 * concrete subclass locates each view and passes it to the protected constructor, which only
 * assigns fields. No logic reads or changes the views here, so callers use the fields directly to
 * fill in amounts, read the entered code or handle clicks.
 */
package com.zaltefen.astrochakrascience.databinding;

import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.appcompat.widget.Toolbar;
import androidx.databinding.ViewDataBinding;

/** Binding of layout/activity_recharge.xml. */
public abstract class ActivityRechargeBinding extends ViewDataBinding {
    @NonNull
    public final Button btnApplyCouponCode;
    @NonNull
    public final Button btnPay;
    @NonNull
    public final EditText edtCode;
    @NonNull
    public final ImageView ivClearCoupon;
    @NonNull
    public final LinearLayout layoutApplyCoupon;
    @NonNull
    public final LinearLayout layoutCouponBenefit;
    @NonNull
    public final RadioButton rbPaytm;
    @NonNull
    public final RadioButton rbRazorPay;
    @NonNull
    public final RadioGroup rgPayment;
    @NonNull
    public final Toolbar toolbar;
    @NonNull
    public final TextView txtAmount;
    @NonNull
    public final TextView txtAmountToPaid;
    @NonNull
    public final TextView txtCouponBenefit;
    @NonNull
    public final TextView txtCouponOffValue;
    @NonNull
    public final TextView txtGst;
    @NonNull
    public final TextView txtTalkValue;

    /**
     * The sixteen parameters follow alphabetical field order. Several share a type: six TextViews,
     * two Buttons, two RadioButtons and two LinearLayouts. A subclass that swaps two of them would
     * still compile, so the slot each one comes from must match its field name.
     */
    protected ActivityRechargeBinding(Object _bindingComponent, View _root, int _localFieldCount,
        Button btnApplyCouponCode, Button btnPay, EditText edtCode, ImageView ivClearCoupon,
        LinearLayout layoutApplyCoupon, LinearLayout layoutCouponBenefit, RadioButton rbPaytm,
        RadioButton rbRazorPay, RadioGroup rgPayment, Toolbar toolbar, TextView txtAmount,
        TextView txtAmountToPaid, TextView txtCouponBenefit, TextView txtCouponOffValue,
        TextView txtGst, TextView txtTalkValue) {
        super(_bindingComponent, _root, _localFieldCount);
        this.btnApplyCouponCode = btnApplyCouponCode;
        this.btnPay = btnPay;
        this.edtCode = edtCode;
        this.ivClearCoupon = ivClearCoupon;
        this.layoutApplyCoupon = layoutApplyCoupon;
        this.layoutCouponBenefit = layoutCouponBenefit;
        this.rbPaytm = rbPaytm;
        this.rbRazorPay = rbRazorPay;
        this.rgPayment = rgPayment;
        this.toolbar = toolbar;
        this.txtAmount = txtAmount;
        this.txtAmountToPaid = txtAmountToPaid;
        this.txtCouponBenefit = txtCouponBenefit;
        this.txtCouponOffValue = txtCouponOffValue;
        this.txtGst = txtGst;
        this.txtTalkValue = txtTalkValue;
    }
}
