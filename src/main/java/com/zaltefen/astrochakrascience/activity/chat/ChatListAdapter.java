/*
 * Shows chat messages in a RecyclerView, choosing one of three row layouts for each message.
 * getItemViewType sorts each message: system messages get 2, messages whose sender equals
 * currentUserUid get 1, and all others get 0. onCreateViewHolder inflates the matching layout.
 * onBindViewHolder then tells the rows apart by the class of their binding, not by the type
 * number. Messages live in an in-memory list that appendMessage fills and clear empties; neither
 * method notifies the RecyclerView, so the caller decides when the display refreshes.
 */
package com.zaltefen.astrochakrascience.activity.chat;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;
import androidx.recyclerview.widget.RecyclerView;

import com.zaltefen.astrochakrascience.R;
import com.zaltefen.astrochakrascience.beans.database.ChatMessage;
import com.zaltefen.astrochakrascience.databinding.AstroChatItemBinding;
import com.zaltefen.astrochakrascience.databinding.ItemChatSystemBinding;
import com.zaltefen.astrochakrascience.databinding.MyChatItemBinding;
import com.zaltefen.astrochakrascience.utils.DateUtils;
import com.bumptech.glide.Glide;
import com.google.common.base.Strings;

import java.util.ArrayList;
import java.util.List;

/**
 * Adapter for Chat Message. Because the chat message is generated for both sender and user
 * , so the adapter will show it according to the sender.
 */

public class ChatListAdapter extends RecyclerView.Adapter<ChatListAdapter.ViewHolder> {
    /**
     * Used for Glide image loads and for resolving a system message's text through
     * getUsableContent.
     */
    private final Context context;
    private final List<ChatMessage> items;
    /**
     * Compared with each message's sender to split outgoing from incoming rows; it must not be
     * null, because getItemViewType calls equals on it.
     */
    private String currentUserUid = "";
    /**
     * Avatar URL shown on incoming rows; a null or empty value falls back to the local user
     * placeholder drawable.
     */
    private String otherUserProfileImage = "";
    private onChatClick listner;


    public ChatListAdapter(Context context, String currentUserUid, String otherUserProfileImage, onChatClick listner) {
        this.context = context;
        this.currentUserUid = currentUserUid;
        this.otherUserProfileImage = otherUserProfileImage;
        this.listner = listner;
        // The list starts empty and is filled only through appendMessage.
        items = new ArrayList<>();
    }


    /**
     * add the message into the list
     *
     * @param message
     */
    public void appendMessage(ChatMessage message) {
        // Messages are shown in the order they are appended. This only adds to the list; it does
        // not notify the adapter.
        items.add(message);
    }

    /**
     * clear the list
     */
    public void clear() {
        items.clear();
    }

    @Override
    public ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        ViewDataBinding binding;
        // Type 0 (incoming) and type 2 (system) have their own layouts; every other value, in
        // practice type 1 for the current user's own messages, gets my_chat_item.
        if (viewType == 0) {
            binding = DataBindingUtil.inflate(LayoutInflater.from(parent.getContext()), R.layout.astro_chat_item, parent, false);
        } else if (viewType == 2) {
            binding = DataBindingUtil.inflate(LayoutInflater.from(parent.getContext()), R.layout.item_chat_system, parent, false);
        } else {
            binding = DataBindingUtil.inflate(LayoutInflater.from(parent.getContext()), R.layout.my_chat_item, parent, false);
        }
        return new ViewHolder(binding);
    }

    @Override
    public void onBindViewHolder(ViewHolder holder, int position) {
        ChatMessage model = items.get(position);
        // The row kind is found from the binding's class, so each check has to match a layout that
        // onCreateViewHolder inflates.
        if (holder.getBinding() instanceof ItemChatSystemBinding) {
            ItemChatSystemBinding binding = (ItemChatSystemBinding) holder.getBinding();
            // A system message with no send date shows its type's string form; otherwise its text
            // comes from getUsableContent with a null second argument.
            if (model.getSendDate() == null) {
                binding.textViewContent.setText(model.getType().toString());

            } else {
                binding.textViewContent.setText(model.getUsableContent(context, null));

            }

        } else if (holder.getBinding() instanceof AstroChatItemBinding) {
            AstroChatItemBinding binding = (AstroChatItemBinding) holder.getBinding();
            binding.txtMsg.setText(model.getContent());
            // The send date is converted to a Date and formatted for the chat row by DateUtils.
            String date = DateUtils.formatDateChatMsg(model.getSendDateAsDate());
            binding.txtDate.setText(date);
            // Rows are recycled, so both branches set the image view's visibility; a null or empty
            // file URL hides it, and any other URL loads it with a default placeholder.
            if (Strings.isNullOrEmpty(model.getFile_url())) {
                binding.imgMsg.setVisibility(View.GONE);
            } else {
                Glide.with(context).load(model.getFile_url()).placeholder(R.drawable.placeholder_default).into(binding.imgMsg);
                binding.imgMsg.setVisibility(View.VISIBLE);
            }
            // Every incoming row shows the same other-user avatar, or the placeholder drawable
            // when no image URL was given.
            if (Strings.isNullOrEmpty(otherUserProfileImage)) {
                Glide.with(context).load(R.drawable.user_placeholder).placeholder(R.drawable.user_placeholder).into(binding.ivUser);
            } else {
                Glide.with(context).load(otherUserProfileImage).placeholder(R.drawable.user_placeholder).into(binding.ivUser);
            }
        } else {

            // Only my_chat_item reaches this branch, because onCreateViewHolder inflates just
            // three layouts and the other two are handled above.
            MyChatItemBinding binding = (MyChatItemBinding) holder.getBinding();
            binding.txtMsg.setText(model.getContent());
            String date = DateUtils.formatDateChatMsg(model.getSendDateAsDate());
            binding.txtDate.setText(date);

            if (Strings.isNullOrEmpty(model.getFile_url())) {
                binding.imgMsg.setVisibility(View.GONE);
            } else {
                Glide.with(context).load(model.getFile_url()).placeholder(R.drawable.placeholder_default).into(binding.imgMsg);
                binding.imgMsg.setVisibility(View.VISIBLE);
            }

        }

    }

    @Override
    public int getItemViewType(int position) {
        // For example, a non-system message whose sender equals currentUserUid returns 1 and uses
        // my_chat_item; a system message returns 2 whatever its sender.
        ChatMessage model = items.get(position);
        if (model.isSystem()) {
            return 2;
        } else {

            if (currentUserUid.equals(model.getSender())) {
                return 1;
            } else {
                return 0;
            }
        }
    }

    @Override
    public int getItemCount() {
        return items.size();
    }

    /**
     * Keeps the generic binding so onBindViewHolder can cast it back to the layout-specific
     * binding class.
     */
    static class ViewHolder extends RecyclerView.ViewHolder {
        ViewDataBinding binding;

        ViewHolder(ViewDataBinding binding) {
            super(binding.getRoot());
            this.binding = binding;
            // Applies any pending data-binding changes at once instead of waiting for the next
            // frame.
            binding.executePendingBindings();

        }

        ViewDataBinding getBinding() {
            return binding;
        }
    }

    interface onChatClick {
    }

}
