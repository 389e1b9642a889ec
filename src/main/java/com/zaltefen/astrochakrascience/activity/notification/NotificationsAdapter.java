/*
 * Shows notifications as rows, each with a title, a message, the creation time as received, and an
 * optional image. setData replaces the whole list and redraws. Rows inflate item_notification
 * through data binding, and the ViewHolder keeps the binding so it can be cast back when a row is
 * bound. The click listener passed to the constructor is stored, but its interface declares no
 * methods.
 */
package com.zaltefen.astrochakrascience.activity.notification;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;
import androidx.recyclerview.widget.RecyclerView;

import com.zaltefen.astrochakrascience.R;
import com.zaltefen.astrochakrascience.databinding.ItemNotificationBinding;
import com.zaltefen.astrochakrascience.models.ResponseNotifications;
import com.bumptech.glide.Glide;
import com.google.common.base.Strings;

import java.util.ArrayList;
import java.util.List;

public class NotificationsAdapter extends RecyclerView.Adapter<NotificationsAdapter.ViewHolder> {
    private Context context;
    private onClickListener listener;
    private List<ResponseNotifications.Data> list = new ArrayList<>();

    public NotificationsAdapter(Context context, onClickListener listener) {
        this.context = context;
        this.listener = listener;
    }

    public void setData(List<ResponseNotifications.Data> result) {
        list.clear();
        // A null result leaves the list empty, and the redraw below still runs.
        if (result != null)
            this.list.addAll(result);
        notifyDataSetChanged();
    }

    @NonNull
    @Override
    public ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        ViewDataBinding binding = DataBindingUtil.inflate(LayoutInflater.from(parent.getContext()), R.layout.item_notification, parent, false);
        return new ViewHolder(binding);
    }

    @Override
    public void onBindViewHolder(@NonNull ViewHolder holder, int position) {
        ItemNotificationBinding binding = (ItemNotificationBinding) holder.getBinding();
        ResponseNotifications.Data model = list.get(position);
        binding.txtTitle.setText(model.getTitle());
        binding.txtMessage.setText(model.getMessage());
        // The timestamp text is shown unchanged, with no date formatting.
        binding.txtDate.setText(model.getCreatedAt());

        // The image is hidden on every bind so that a recycled row which showed an image does not
        // keep it when the new item has none. Glide is asked to load only when an image URL is
        // present.
        binding.imageView.setVisibility(View.GONE);
        if(!Strings.isNullOrEmpty(model.getImage())) {
            binding.imageView.setVisibility(View.VISIBLE);
            Glide.with(context)
                    .load(model.getImage())
                    .placeholder(R.drawable.placeholder_default)
                    .into(binding.imageView);
        }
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
            // Flushes pending binding work once at creation. Row values are set directly on the
            // views when a row is bound.
            binding.executePendingBindings();
        }

        ViewDataBinding getBinding() {
            return binding;
        }
    }

    interface onClickListener {

    }
}
