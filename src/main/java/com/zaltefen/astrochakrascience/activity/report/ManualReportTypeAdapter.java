/*
 * A RecyclerView adapter that shows each report type's name with a select button. Tapping the
 * button passes the row position and model to the listener. It keeps the caller's list by
 * reference, so when the activity clears, refills and calls notifyDataSetChanged, the rows follow
 * without a new adapter.
 */
package com.zaltefen.astrochakrascience.activity.report;

import android.annotation.SuppressLint;
import android.content.Context;
import android.view.LayoutInflater;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;
import androidx.recyclerview.widget.RecyclerView;

import com.zaltefen.astrochakrascience.R;
import com.zaltefen.astrochakrascience.databinding.ItemReportTypeBinding;
import com.zaltefen.astrochakrascience.models.ManualReportTypeModel;

import java.util.List;

public class ManualReportTypeAdapter extends RecyclerView.Adapter<ManualReportTypeAdapter.ViewHolder> {

    List<ManualReportTypeModel> list;
    Context context;
    /**
     * The callback supplied by the activity, invoked from each row's select button.
     */
    onItemClickListener onItemClickListener;

    public ManualReportTypeAdapter(Context context, ManualReportTypeAdapter.onItemClickListener onItemClickListener, List<ManualReportTypeModel> list) {
        this.list = list;
        this.onItemClickListener = onItemClickListener;
        this.context = context;
    }

    @NonNull
    @Override
    public ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {

        ViewDataBinding binding = DataBindingUtil
                .inflate(LayoutInflater.from(parent.getContext()),
                        R.layout.item_report_type, parent, false);

        return new ViewHolder(binding);
    }

    @Override

    public void onBindViewHolder(@NonNull ViewHolder holder, @SuppressLint("RecyclerView") int position) {
        ItemReportTypeBinding binding = (ItemReportTypeBinding) holder.getBinding();

        // The model is captured at bind time, so the click hands back the same object whose name
        // the row displays.
        ManualReportTypeModel reportType = list.get(position);
        binding.txtName.setText(list.get(position).getName());

        // Each bind replaces the previous listener, so a recycled row always reports its current
        // position and model.
        binding.btnSelect.setOnClickListener(v -> onItemClickListener.onItemClick(position, reportType));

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
            // Flushes any pending binding updates once, as soon as the holder is created.
            binding.executePendingBindings();
        }

        ViewDataBinding getBinding() {
            return binding;
        }
    }

    /**
     * Implemented by ManualReportTypeActivity as a lambda that opens the intake form for
     * reportType.
     */
    interface onItemClickListener {
        void onItemClick(int position, ManualReportTypeModel reportType);
    }

}
