/*
 * Lists call sessions as rows showing the other party's name and photo, the status, the rate, the
 * amount with duration, the date, and any rating and review. Tapping a row passes its position and
 * model to the listener. Which side's fields are shown depends on isLoginUserAgent, set through
 * setIsAgent. That method does not redraw, so it belongs before setData. setData replaces the list
 * and redraws every row.
 */
package com.zaltefen.astrochakrascience.activity.orderHistory.call;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;
import androidx.recyclerview.widget.RecyclerView;

import com.zaltefen.astrochakrascience.R;
import com.zaltefen.astrochakrascience.databinding.ItemCallHistoryBinding;
import com.zaltefen.astrochakrascience.models.CallSessionHistoryModel;
import com.zaltefen.astrochakrascience.utils.Utils;
import com.bumptech.glide.Glide;
import com.google.common.base.Strings;

import java.util.ArrayList;
import java.util.List;

public class CallHistoryAdapter extends RecyclerView.Adapter<CallHistoryAdapter.ViewHolder> {
    private Context context;
    private onClickListener listener;
    /**
     * False by default, so until setIsAgent is called each row shows the agent's name, photo,
     * price per minute and amount charged.
     */
    private boolean isLoginUserAgent = false;
    private List<CallSessionHistoryModel> list = new ArrayList<>();

    public CallHistoryAdapter(Context context, onClickListener listener) {
        this.context = context;
        this.listener = listener;
    }

    /**
     * Does not notify the adapter. Rows already bound keep the old role until they are bound
     * again.
     */
    public void setIsAgent(boolean value) {
        isLoginUserAgent = value;
    }

    public void setData(List<CallSessionHistoryModel> result) {
        list.clear();
        // A null result clears the list, and the redraw still runs.
        if (result != null)
            this.list.addAll(result);
        notifyDataSetChanged();
    }

    @NonNull
    @Override
    public ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        ViewDataBinding binding = DataBindingUtil.inflate(LayoutInflater.from(parent.getContext()), R.layout.item_call_history, parent, false);
        return new ViewHolder(binding);
    }

    @Override
    public void onBindViewHolder(@NonNull ViewHolder holder, int position) {
        ItemCallHistoryBinding binding = (ItemCallHistoryBinding) holder.getBinding();
        CallSessionHistoryModel model = list.get(position);
        binding.txtName.setText(isLoginUserAgent ? model.getUserDetail().getFullName() : model.getAgentDetail().getFullName());
        binding.txtStatus.setText(context.getString(R.string.status, model.getStatus()));
        // The amounts are strings parsed as doubles before two-decimal formatting. Text that is
        // not a number throws NumberFormatException here.
        String callRate = Utils.priceTwoDecimal(Double.parseDouble(isLoginUserAgent ? model.getAgentCharge() : model.getPricePerMinute()));
        binding.txtCallRate.setText(context.getString(R.string.call_rate, callRate));
        String amount = Utils.priceTwoDecimal(Double.parseDouble(isLoginUserAgent ? model.getAgentReceived() : model.getPriceCharged()));
        binding.txtAmount.setText(context.getString(R.string.amount_and_duration, amount, model.getDuration()));
        binding.txtDate.setText(model.getCreatedAt());
        binding.txtReview.setText(context.getString(R.string.review, model.getReview()));

        // Both branches set visibility on every bind, so a recycled row never keeps the previous
        // item's stars or review. Unlike the review list, a missing rating hides the bar instead
        // of showing zero stars.
        if (Strings.isNullOrEmpty(model.getRating())) {
            binding.ratingBar.setVisibility(View.GONE);
            binding.txtReview.setVisibility(View.GONE);
        } else {
            binding.ratingBar.setVisibility(View.VISIBLE);
            binding.txtReview.setVisibility(View.VISIBLE);
            binding.ratingBar.setRating(Float.parseFloat(model.getRating()));
        }
        Glide.with(context).load(isLoginUserAgent ? model.getUserDetail().getImage() : model.getAgentDetail().getImage()).placeholder(R.drawable.user_placeholder).into(binding.imgProfile);
        // The lambda captures the position and model at bind time. Because setData redraws every
        // row, the values are refreshed on each rebind. The listener given to the constructor is
        // called without a null check.
        holder.itemView.setOnClickListener(view -> {
            listener.onItemClick(position, model);
        });
    }

    @Override
    public int getItemCount() {
        return list.size();
    }

    static class ViewHolder extends RecyclerView.ViewHolder {
        ViewDataBinding binding;

        ViewHolder(ViewDataBinding binding) {
            super(binding.getRoot());
            this.binding = binding;
            // Flushes pending binding work once at creation. Row values are then set directly on
            // the views.
            binding.executePendingBindings();
        }

        ViewDataBinding getBinding() {
            return binding;
        }
    }

    public interface onClickListener {
        /**
         * Receives the adapter position captured at bind time and the session shown in that row.
         */
        void onItemClick(int pos, CallSessionHistoryModel model);
    }
}
