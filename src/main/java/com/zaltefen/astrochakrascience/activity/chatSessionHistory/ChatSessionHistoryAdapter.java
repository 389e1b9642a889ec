/*
 * Shows chat session history rows, one per ChatSessionHistoryModel, and passes taps to a listener
 * along with the row position and model. setData replaces all rows and redraws the list.
 * isLoginUserAgent chooses whose side each row shows. When it is true, the row shows the user's
 * name and image and the amount the agent received. When it is false, the default unless
 * setIsAgent is called, the row shows the agent's name and image and the price charged.
 */
package com.zaltefen.astrochakrascience.activity.chatSessionHistory;

import android.annotation.SuppressLint;
import android.content.Context;
import android.view.LayoutInflater;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;
import androidx.recyclerview.widget.RecyclerView;

import com.zaltefen.astrochakrascience.R;
import com.zaltefen.astrochakrascience.databinding.ItemChatSessionHistoryBinding;
import com.zaltefen.astrochakrascience.enums.ChatSessionStatus;
import com.zaltefen.astrochakrascience.models.ChatSessionHistoryModel;
import com.zaltefen.astrochakrascience.utils.Utils;
import com.bumptech.glide.Glide;
import com.google.common.base.Strings;

import java.util.ArrayList;
import java.util.List;

public class ChatSessionHistoryAdapter extends RecyclerView.Adapter<ChatSessionHistoryAdapter.ViewHolder> {


    private Context context;
    private onClickListener listener;
    /**
     * The adapter owns this list; setData copies into it, so later changes to the caller's list do
     * not affect the rows.
     */
    private List<ChatSessionHistoryModel> list = new ArrayList<>();
    private boolean isLoginUserAgent = false;


    public ChatSessionHistoryAdapter(Context context, onClickListener listener) {
        this.context = context;
        this.listener = listener;
    }

    /**
     * This must be called before rows are bound, or already visible rows keep the old side until
     * they are bound again.
     */
    public void setIsAgent(boolean isAgent){
        this.isLoginUserAgent = isAgent;
    }

    /**
     * A null list is treated as empty, so the list is cleared and shows no rows.
     */
    public void setData(List<ChatSessionHistoryModel> list) {
        this.list.clear();
        if (list != null) {
            this.list.addAll(list);
        }
        // Every row is redrawn, because the whole list may have changed.
        notifyDataSetChanged();
    }

    @Override
    public ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        ViewDataBinding binding = DataBindingUtil.inflate(LayoutInflater.from(parent.getContext()), R.layout.item_chat_session_history, parent, false);
        return new ViewHolder(binding);
    }

    @SuppressLint("SetTextI18n")
    @Override
    public void onBindViewHolder(@NonNull ViewHolder holder, int position) {
        ItemChatSessionHistoryBinding binding = (ItemChatSessionHistoryBinding) holder.getBinding();
        ChatSessionHistoryModel model = list.get(position);
        binding.txtName.setText((isLoginUserAgent ? model.getUserDetail() : model.getAgentDetail()).getFullName());
        binding.txtLastMsg.setText("");
      // Active, rejected and pending sessions show a status text; every other status falls through
      // to show a money amount.
      if(model.getStatus().equals(ChatSessionStatus.active)) //session is active
      {
          binding.txtAmount.setText(R.string.chat_request_active);
      } else if(model.getStatus().equals(ChatSessionStatus.reject)) {
          binding.txtAmount.setText(R.string.chat_request_rejected);
      } else if(model.getStatus().equals(ChatSessionStatus.pending)) {
          binding.txtAmount.setText(R.string.chat_request_pending_acceptance);
      }else{
          // show amount
          if(isLoginUserAgent)
          {
              // The amount arrives as a string and is parsed as a double, so it must be numeric;
              // the escape is the Indian rupee sign.
              binding.txtAmount.setText("\u20B9 " + Utils.priceTwoDecimal(Double.parseDouble(model.getAgentReceived())));

          }else {
              binding.txtAmount.setText("\u20B9 " + Utils.priceTwoDecimal(Double.parseDouble(model.getPriceCharged())));

          }
        }

        if (Strings.isNullOrEmpty(model.getFirebaseChatId())) {
            binding.txtLastMsg.setText("");
        } else {
            binding.txtLastMsg.setText("");
        }
        // The creation time is shown as the raw string from the model, without reformatting.
        binding.txtDate.setText(model.getCreatedAt());

        // The image comes from the same side as the name: the user's when the agent flag is set,
        // otherwise the agent's.
        String url = isLoginUserAgent ? model.getUserDetail().getImage() : model.getAgentDetail().getImage();
        Glide.with(context).load(url).placeholder(R.drawable.user_placeholder).into(binding.imgProfile);


        // The position is captured when the row is bound, so it is the row's index at that time.
        holder.itemView.setOnClickListener(v -> listener.onItemClick(position, model));

    }

    @Override
    public int getItemCount() {
        return list.size();
    }

    public interface onClickListener {
        void onItemClick(int pos, ChatSessionHistoryModel model);
    }


    /**
     * Holds the inflated binding so onBindViewHolder can cast it to the item's binding class.
     */
    static class ViewHolder extends RecyclerView.ViewHolder {
        ViewDataBinding binding;

        ViewHolder(ViewDataBinding binding) {
            super(binding.getRoot());
            this.binding = binding;
            binding.executePendingBindings();
        }

        ViewDataBinding getBinding() {
            return binding;
        }
    }

}
