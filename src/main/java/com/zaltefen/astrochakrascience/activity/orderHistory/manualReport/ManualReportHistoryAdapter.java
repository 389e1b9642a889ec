/*
 * Shows the manual report history as rows, with the other party's name and image and the price
 * chosen by role, plus the star rating when one exists. Taps are passed to a caller-supplied
 * listener. setData replaces the whole list and redraws it. setIsAgent only changes the role flag
 * without redrawing, so it should be called before setData.
 */
package com.zaltefen.astrochakrascience.activity.orderHistory.manualReport;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;
import androidx.recyclerview.widget.RecyclerView;

import com.zaltefen.astrochakrascience.R;
import com.zaltefen.astrochakrascience.databinding.ItemReportHistoryBinding;
import com.zaltefen.astrochakrascience.models.ManualReportModel;
import com.zaltefen.astrochakrascience.utils.Utils;
import com.bumptech.glide.Glide;
import com.google.common.base.Strings;

import java.util.ArrayList;
import java.util.List;

public class ManualReportHistoryAdapter extends RecyclerView.Adapter<ManualReportHistoryAdapter.ViewHolder> {

    private Context context;
    /**
     * The adapter's own list; setData copies entries into it rather than keeping the caller's
     * list.
     */
    private List<ManualReportModel> list = new ArrayList<>();
    private onClickListener listener;
    /**
     * False by default, so rows show the agent's name, image and report price until
     * setIsAgent(true) is called.
     */
    private boolean isLoginUserAgent = false;

    public ManualReportHistoryAdapter(Context context, onClickListener listener) {
        this.context = context;
        this.listener = listener;
    }

    public void setIsAgent(boolean isLoginUserAgent){
        this.isLoginUserAgent = isLoginUserAgent;
    }

    public void setData(List<ManualReportModel> data) {
        list.clear();
        // A null list simply leaves the adapter empty.
        if (data != null){
            list.addAll(data);
        }
        notifyDataSetChanged();
    }

    @NonNull
    @Override
    public ManualReportHistoryAdapter.ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        ViewDataBinding itemBinding = DataBindingUtil.inflate(
                LayoutInflater.from(parent.getContext()),
                R.layout.item_report_history, parent,
                false);

        return new ManualReportHistoryAdapter.ViewHolder(itemBinding);
    }

    @Override
    public void onBindViewHolder(@NonNull ManualReportHistoryAdapter.ViewHolder holder, int position) {

        ItemReportHistoryBinding binding = (ItemReportHistoryBinding) holder.getBinding();

        ManualReportModel item = list.get(position);

        binding.txtName.setText(isLoginUserAgent? item.getUser().getFullName(): item.getAgent().getFullName());
        binding.txtReportType.setText(context.getString(R.string.report_type,item.getReportType().getName()));

        // The price is parsed from text, so "250" becomes 250.0 before formatting, and empty or
        // non-numeric text throws NumberFormatException.
        String txtPrice = Utils.priceTwoDecimal(Double.parseDouble(isLoginUserAgent ? item.getReportAgentCharge() : item.getReportPrice()));
        binding.txtAmount.setText(context.getString(R.string.amount,txtPrice));
        binding.txtDate.setText(item.getCreatedAt());

        binding.txtReview.setText(context.getString(R.string.review,item.getReview()));

        // Without a rating, the stars and review are hidden. Otherwise the rating text is parsed,
        // so "3" fills three stars.
        if (Strings.isNullOrEmpty(item.getRating())) {

            binding.ratingBar.setVisibility(View.GONE);
            binding.txtReview.setVisibility(View.GONE);

        } else {

            binding.ratingBar.setVisibility(View.VISIBLE);
            binding.txtReview.setVisibility(View.VISIBLE);

            binding.ratingBar.setRating(Float.parseFloat(item.getRating()));

        }

        Glide.with(context)
                .load(isLoginUserAgent? item.getUser().getImage(): item.getAgent().getImage())
                .placeholder(R.drawable.user_placeholder)
                .into(binding.imgProfile);

        // Passes the bound position and its model to the listener, which is called without a null
        // check.
        holder.itemView.setOnClickListener(v -> {
            listener.onItemClick(position, item);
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
            // Runs any pending data-binding work at once so the views are ready before the first
            // bind.
            this.binding.executePendingBindings();
        }

        ViewDataBinding getBinding() {
            return binding;
        }
    }

    /**
     * Callback for a tapped row, given the row position and its report.
     */
    public interface onClickListener {
        void onItemClick(int pos, ManualReportModel model);
    }
}
