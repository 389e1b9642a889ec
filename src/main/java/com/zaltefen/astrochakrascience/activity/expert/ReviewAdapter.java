/*
 * Shows chat-session reviews in a RecyclerView, one row per review, with the reviewer's name and
 * photo, the review text, a star rating and a reformatted date. The adapter owns its list. setData
 * replaces the contents and update appends to them, and both redraw every row through
 * notifyDataSetChanged. Rows are inflated with data binding, and the ViewHolder keeps that binding
 * so onBindViewHolder can cast it back to the item layout's binding class.
 */
package com.zaltefen.astrochakrascience.activity.expert;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;
import androidx.recyclerview.widget.RecyclerView;

import com.zaltefen.astrochakrascience.R;
import com.zaltefen.astrochakrascience.databinding.ItemReviewBinding;
import com.zaltefen.astrochakrascience.models.ChatSessionHistoryModel;
import com.zaltefen.astrochakrascience.utils.Utils;
import com.bumptech.glide.Glide;
import com.google.common.base.Strings;

import java.util.ArrayList;
import java.util.List;

public class ReviewAdapter extends RecyclerView.Adapter<ReviewAdapter.ViewHolder> {
    private Context context;
    /**
     * Created once and only changed in place. Callers' items are copied in by addAll, so later
     * changes to a caller's list do not reach the adapter.
     */
    private List<ChatSessionHistoryModel> list = new ArrayList<>();

    public ReviewAdapter(Context context) {
        this.context = context;
    }

    /**
     * A null result leaves the adapter empty instead of keeping the old rows.
     */
    public void setData(List<ChatSessionHistoryModel> result) {
        list.clear();
        if (result != null) {
            this.list.addAll(result);
        }
        notifyDataSetChanged();
    }

    /**
     * Appends after what is already shown, with no duplicate check, so an item passed twice shows
     * twice. A null result only causes a redraw.
     */
    public void update(List<ChatSessionHistoryModel> result) {
        if(result != null) list.addAll(result);
        notifyDataSetChanged();
    }

    @NonNull
    @Override
    public ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        ViewDataBinding binding = DataBindingUtil.inflate(LayoutInflater.from(parent.getContext()), R.layout.item_review, parent, false);
        return new ViewHolder(binding);
    }

    @Override
    public void onBindViewHolder(@NonNull ViewHolder holder, int position) {
        ItemReviewBinding binding = (ItemReviewBinding) holder.getBinding();
        ChatSessionHistoryModel model = list.get(position);
        binding.txtName.setText(model.getUserDetail().getFullName());
        binding.txtMessage.setText(model.getReview());
        // An empty or null rating shows no stars, so a recycled row drops the previous row's
        // rating; a non-numeric string throws NumberFormatException.
        if (!Strings.isNullOrEmpty(model.getRating())) {
            binding.ratingBar.setRating(Float.parseFloat(model.getRating()));
        } else {
            binding.ratingBar.setRating(0);
        }
        // The stored "yyyy-MM-dd HH:mm:ss" text is rewritten as day, short month name and year, so
        // the time of day is not shown.
        binding.txtDate.setText(Utils.convertDate(model.getUpdatedAt(), "yyyy-MM-dd HH:mm:ss", "dd MMM, yyyy"));
        Glide.with(context).load(model.getUserDetail().getImage()).placeholder(R.drawable.user_placeholder).into(binding.imgProfile);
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
            // Flushes pending binding work once at creation. Row values are written straight to
            // the views in onBindViewHolder, not through binding variables.
            binding.executePendingBindings();
        }

        ViewDataBinding getBinding() {
            return binding;
        }
    }
}
