/*
 * Binds recharge plans from a shared list into grid cells and reports taps to a callback supplied
 * by the activity. Each bind first hides the badge, short description and type label, then shows
 * only those the plan has data for, so recycled cells never keep another plan's labels. The list
 * is held by reference, so its owner changes it and then calls notifyDataSetChanged.
 */
package com.zaltefen.astrochakrascience.activity.wallet;

import android.content.Context;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;
import androidx.recyclerview.widget.RecyclerView;

import com.zaltefen.astrochakrascience.R;
import com.zaltefen.astrochakrascience.databinding.PackItemBinding;
import com.zaltefen.astrochakrascience.models.ResponseRechargePlan;
import com.zaltefen.astrochakrascience.utils.Utils;

import java.util.List;

public class RechargePlanAdapter extends RecyclerView.Adapter<RechargePlanAdapter.ViewHolder> {

    /**
     * Held by reference: the adapter never copies or changes it.
     */
    List<ResponseRechargePlan.DataBean> list;
    Context context;
    private final onClickListener listener;

    public RechargePlanAdapter(Context context, List<ResponseRechargePlan.DataBean> list, onClickListener listener) {
        this.list = list;
        this.context = context;
        this.listener = listener;
    }

    /**
     * Receives both the bound position and the plan object, so callers need not index back into
     * the list.
     */
    public interface onClickListener {
        void onItemClick(int position, ResponseRechargePlan.DataBean selectedRechargePlan);
    }

    @Override
    public ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        ViewDataBinding mBinding = DataBindingUtil.inflate(LayoutInflater.from(parent.getContext()),
                R.layout.pack_item, parent, false);
        return new ViewHolder(mBinding);
    }

    @Override
    public void onBindViewHolder(final ViewHolder holder, final int position) {
        PackItemBinding mBinding = (PackItemBinding) holder.getBinding();
        final ResponseRechargePlan.DataBean selectedRechargePlan = list.get(position);

        // The amount, the short description and the whole cell all report the same tap, so clicks
        // on child views that consume touches still reach the callback.
        mBinding.txtAmount.setOnClickListener(v -> listener.onItemClick(position, selectedRechargePlan));
        mBinding.txtShortDes.setOnClickListener(v -> listener.onItemClick(position, selectedRechargePlan));

        holder.itemView.setOnClickListener(v -> listener.onItemClick(position, selectedRechargePlan));

        // Reset before the checks below, because a recycled holder may still show the previous
        // plan's labels.
        mBinding.txtBadge.setVisibility(View.GONE);
        mBinding.txtShortDes.setVisibility(View.GONE);
        mBinding.txtType.setVisibility(View.GONE);

        // The amount is formatted with priceTwoDecimal and inserted into the recharge_plan string.
        mBinding.txtAmount.setText(context.getString(R.string.recharge_plan, Utils.priceTwoDecimal(list.get(position).getAmountCharge())));
        if (!TextUtils.isEmpty(list.get(position).getBadgeMsg())) {
            mBinding.txtBadge.setVisibility(View.VISIBLE);
            mBinding.txtBadge.setText(list.get(position).getBadgeMsg());
        }

        if (!TextUtils.isEmpty(list.get(position).getShortDes())) {
            mBinding.txtShortDes.setVisibility(View.VISIBLE);
            mBinding.txtShortDes.setText(list.get(position).getShortDes());
        }

        // Matched ignoring case, so "OneTime" also gets the one-time label.
        if (list.get(position).getType().equalsIgnoreCase("onetime")) {
            mBinding.txtType.setVisibility(View.VISIBLE);
            mBinding.txtType.setText(context.getString(R.string.one_time_use));
        }
    }

    @Override
    public int getItemCount() {
        return list.size();
    }

    static class ViewHolder extends RecyclerView.ViewHolder {
        ViewDataBinding binding;

        /**
         * Pending bindings are flushed once at creation. Per-item values are set directly on the
         * views in onBindViewHolder.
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
