/*
 * Binds wallet transactions into list rows, formatting the amount, minutes, order and transaction
 * ids, type, payment status and date through string resources. Three parts depend on the data. The
 * minutes line is hidden when minutes is "0", the added-by line is shown only for admin
 * transactions, and the coupon line appears only for a non-zero extra talk time. Each of these
 * sets visibility both ways, so recycled rows stay correct.
 */
package com.zaltefen.astrochakrascience.activity.wallet;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;
import androidx.recyclerview.widget.RecyclerView;

import com.zaltefen.astrochakrascience.R;
import com.zaltefen.astrochakrascience.databinding.ItemWalletHistoryBinding;
import com.zaltefen.astrochakrascience.models.WalletHistoryModel;
import com.zaltefen.astrochakrascience.utils.Utils;
import com.google.common.base.Strings;

import java.util.List;

public class WalletHistoryAdapter extends RecyclerView.Adapter<WalletHistoryAdapter.ViewHolder> {

    /**
     * Held by reference and only read here.
     */
    List<WalletHistoryModel> list;
    Context context;

    public WalletHistoryAdapter(Context context, List<WalletHistoryModel> list) {
        this.list = list;
        this.context = context;
    }

    @Override
    public ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        ViewDataBinding mBinding = DataBindingUtil.inflate(LayoutInflater.from(parent.getContext()),
                R.layout.item_wallet_history, parent, false);
        return new ViewHolder(mBinding);
    }

    @Override
    public void onBindViewHolder(final ViewHolder holder, final int position) {
        ItemWalletHistoryBinding mBinding = (ItemWalletHistoryBinding) holder.getBinding();
        final WalletHistoryModel model = list.get(position);

        // Only the amount goes through priceTwoDecimal; the other fields are inserted as the model
        // returns them.
        mBinding.txtAmount.setText(context.getString(R.string.amount, Utils.priceTwoDecimal(model.getTtlAmount())));
        mBinding.txtMinutes.setText(context.getString(R.string.minutes, model.getMinutes()));
        mBinding.txtOrderId.setText(context.getString(R.string.order_id, model.getTxnOrderId()));
        mBinding.txtTransactionId.setText(context.getString(R.string.transaction_id, model.getTransactionNo()));
        mBinding.txtTransactionType.setText(context.getString(R.string.transaction_type, model.getTransactionType()));
        mBinding.txtPaymentStatus.setText(context.getString(R.string.payment_status, model.getPaymentStatus()));
        mBinding.txtDate.setText(context.getString(R.string.transaction_date, model.getCreatedAt()));

        // Exact string match: "0" hides the line, but "00" or "0.0" would still show it.
        if (model.getMinutes().equals("0")) {
            mBinding.txtMinutes.setVisibility(View.GONE);
        } else mBinding.txtMinutes.setVisibility(View.VISIBLE);

        // Only "admin" shows the line, with "Admin". Any other value hides it, so the "Self" text
        // is set but not visible.
        if (!model.getTransactionBy().equals("admin")) {
            mBinding.txtTransactionBy.setVisibility(View.GONE);
            mBinding.txtTransactionBy.setText(context.getString(R.string.added_by, "Self"));
        } else {
            mBinding.txtTransactionBy.setVisibility(View.VISIBLE);
            mBinding.txtTransactionBy.setText(context.getString(R.string.added_by, "Admin"));
        }

        // Reset first so a recycled row does not keep the previous transaction's coupon line.
        mBinding.txtCoupon.setVisibility(View.GONE);
        // Null, empty and "0" skip the line. Any other value is parsed as a double: for example,
        // "50" is formatted with priceTwoDecimal and shown with the coupon code and the off value
        // plus "%", such as "10%".
        if (!Strings.isNullOrEmpty(model.getExtraTalkTime()) && !model.getExtraTalkTime().equalsIgnoreCase("0")) {
            mBinding.txtCoupon.setVisibility(View.VISIBLE);
            String amt = Utils.priceTwoDecimal(Double.parseDouble(model.getExtraTalkTime()));
            mBinding.txtCoupon.setText(context.getString(R.string.applied_coupon, model.getCouponCode(), model.getCouponOffValue() + "%", amt));
        }

    }

    @Override
    public int getItemCount() {
        return list.size();
    }

    static class ViewHolder extends RecyclerView.ViewHolder {
        ViewDataBinding binding;

        /**
         * Pending bindings are flushed once at creation. Row values are set directly on the views
         * in onBindViewHolder.
         */
        ViewHolder(ViewDataBinding mBinding) {
            super(mBinding.getRoot());
            this.binding = mBinding;
            mBinding.executePendingBindings();
        }

        ViewDataBinding getBinding() {
            return binding;
        }
    }

}
