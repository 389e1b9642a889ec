/*
 * Shows the replies on a manual report as a chat thread. Each reply whose sender id equals
 * currentUserId uses the own-message layout (view type 1), and every other reply uses the
 * other-side layout, which also loads the other user's avatar with Glide. Replies come in through
 * appendMessages, which redraws the list; clearAll empties the backing list without telling the
 * RecyclerView.
 */
package com.zaltefen.astrochakrascience.activity.orderHistory.manualReport;

import android.content.Context;
import android.util.TypedValue;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;
import androidx.recyclerview.widget.RecyclerView;

import com.zaltefen.astrochakrascience.R;
import com.zaltefen.astrochakrascience.databinding.AstroChatItemBinding;
import com.zaltefen.astrochakrascience.databinding.MyChatItemBinding;
import com.zaltefen.astrochakrascience.models.ManualReportReplyModel;
import com.bumptech.glide.Glide;
import com.google.common.base.Strings;

import java.util.ArrayList;
import java.util.List;

/**
 * provide the message view for both the sender and receiver
 */
public class ManualReportMessageAdapter extends RecyclerView.Adapter<ManualReportMessageAdapter.ViewHolder> {
    private final List<ManualReportReplyModel> items;
    private final Context context;
    private final OnItemClickListener onItemClickListener;
    /**
     * The constructor replaces this default, and a null currentUserId would make getItemViewType
     * throw when it calls equals.
     */
    private String currentUserId = "";
    private String otherUserProfileImage = "";

    public ManualReportMessageAdapter(Context context, String currentUserId, String otherUserProfileImage, OnItemClickListener onItemClickListener) {
        this.context = context;
        this.currentUserId = currentUserId;
        this.otherUserProfileImage = otherUserProfileImage;
        this.onItemClickListener = onItemClickListener;
        items = new ArrayList<>();
    }

    public void appendMessages(List<ManualReportReplyModel> messages) {
        items.addAll(messages);
        // Every row is rebound, because the adapter does not track which positions were added.
        notifyDataSetChanged();
    }

    public void clearAll() {
        // The RecyclerView is not notified here, so callers must follow this with appendMessages
        // or a notify call before the list is drawn again.
        items.clear();
    }

    @Override
    public ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        ViewDataBinding binding;
        // Any non-zero view type gets the own-message layout; only 0 gets the other-side layout.
        if (viewType != 0) {
            binding = DataBindingUtil.inflate(LayoutInflater.from(parent.getContext()), R.layout.my_chat_item, parent, false);
        } else {
            binding = DataBindingUtil.inflate(LayoutInflater.from(parent.getContext()), R.layout.astro_chat_item, parent, false);
        }
        return new ViewHolder(binding);
    }

    @Override
    public void onBindViewHolder(ViewHolder holder, int position) {
        final ManualReportReplyModel message = items.get(position);
        // The binding class reflects the layout chosen in onCreateViewHolder, so this check picks
        // the same side as getItemViewType.
        if (holder.getBinding() instanceof AstroChatItemBinding) {
            AstroChatItemBinding binding = (AstroChatItemBinding) holder.getBinding();

            binding.txtDate.setTextSize(TypedValue.COMPLEX_UNIT_SP, 10);
            binding.txtMsg.setText(message.getMessage());
            binding.txtDate.setText(message.getCreatedAt());
            // Replies are text only, so the image view is always hidden.
            binding.imgMsg.setVisibility(View.GONE);
            // A null or empty image URL loads the placeholder drawable instead.
            if (!Strings.isNullOrEmpty(otherUserProfileImage)) {
                Glide.with(context).load(otherUserProfileImage).placeholder(R.drawable.user_placeholder).into(binding.ivUser);
            } else {
                Glide.with(context).load(R.drawable.user_placeholder).placeholder(R.drawable.user_placeholder).into(binding.ivUser);
            }
        } else {
            MyChatItemBinding binding = (MyChatItemBinding) holder.getBinding();
            binding.txtDate.setTextSize(TypedValue.COMPLEX_UNIT_SP, 10);
            binding.txtMsg.setText(message.getMessage());
            binding.txtDate.setText(message.getCreatedAt());
            binding.imgMsg.setVisibility(View.GONE);
        }
    }

    @Override
    public int getItemViewType(int position) {
        final ManualReportReplyModel item = items.get(position);
        // Calling equals on currentUserId means a null sender id gives 0. For example, sender "7"
        // with currentUserId "7" gives 1, and any other sender gives 0.
        if (currentUserId.equals(item.getSenderId())) {
            return 1;
        }
        return 0;
    }

    @Override
    public int getItemCount() {
        return items.size();
    }

    static class ViewHolder extends RecyclerView.ViewHolder {

        ViewDataBinding binding;

        ViewHolder(ViewDataBinding binding) {
            super(binding.getRoot());
            this.binding = binding;
            // Bindings are flushed once when the holder is created, before any rebinding.
            binding.executePendingBindings();
        }

        ViewDataBinding getBinding() {
            return binding;
        }
    }

    interface OnItemClickListener {
    }
}
