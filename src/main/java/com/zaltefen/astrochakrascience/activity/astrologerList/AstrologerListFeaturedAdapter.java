/*
 * Binds featured astrologers into small cards showing a name and photo, and passes card taps to
 * the caller's listener. While the list is empty, getItemCount reports three rows and
 * onBindViewHolder blanks their names instead of reading the list. This makes placeholder cards
 * appear until data arrives.
 */
package com.zaltefen.astrochakrascience.activity.astrologerList;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;
import androidx.recyclerview.widget.RecyclerView;

import com.zaltefen.astrochakrascience.R;
import com.zaltefen.astrochakrascience.databinding.ItemAstrologerFeaturedBinding;
import com.zaltefen.astrochakrascience.models.UserInfoModel;
import com.bumptech.glide.Glide;

import java.util.ArrayList;

public class AstrologerListFeaturedAdapter extends RecyclerView.Adapter<AstrologerListFeaturedAdapter.ViewHolder> {

    private ArrayList<UserInfoModel> expertFilterList;
    private Context context;
    private onClickListener listener;
    private String viewType = "";

    public AstrologerListFeaturedAdapter(Context context, ArrayList<UserInfoModel> expertList, onClickListener listener) {
        this.expertFilterList = expertList;
        this.context = context;
        this.listener = listener;
    }

    public void setViewType(String viewType) {
        this.viewType = viewType;
    }

    @NonNull
    @Override
    public AstrologerListFeaturedAdapter.ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        ViewDataBinding mBinding = DataBindingUtil.inflate(LayoutInflater.from(parent.getContext()), R.layout.item_astrologer_featured, parent, false);
        return new AstrologerListFeaturedAdapter.ViewHolder(mBinding);
    }

    @Override
    public void onBindViewHolder(@NonNull AstrologerListFeaturedAdapter.ViewHolder holder, int position) {
        final ItemAstrologerFeaturedBinding binding = (ItemAstrologerFeaturedBinding) holder.getBinding();

        // Placeholder rows: with an empty list, positions 0 to 2 come from getItemCount, so
        // get(position) must not run. Only the name is cleared, and no image load or click
        // listener is set.
        if (expertFilterList.isEmpty()) {
            binding.txtName.setText("");
        }else{
            UserInfoModel data = expertFilterList.get(position);
            binding.txtName.setText(data.getFullName());

            Glide.with(context)
                    .load(data.getImage())
                    .placeholder(R.drawable.user_placeholder)
                    .into(binding.imgProfile);

            // Set on every real bind so a recycled card reports its current record and bind-time
            // position.
            holder.itemView.setOnClickListener(v -> {
                listener.onItemClick(position, data);
            });
        }


    }

    @Override
    public int getItemCount() {
        // Show placeholder items while the list is empty
        if(expertFilterList.isEmpty()){
            return 3;
        }
        // Once the list has items the count follows it exactly; for example, one featured expert
        // gives one row, not three.
        return expertFilterList.size();
    }

    public interface onClickListener {

        void onItemClick(int pos, UserInfoModel mData);
    }

    /**
     * Same holder as in the main adapter, cast here to ItemAstrologerFeaturedBinding.
     */
    static class ViewHolder extends RecyclerView.ViewHolder {

        ViewDataBinding binding;

        ViewHolder(@NonNull ViewDataBinding binding) {
            super(binding.getRoot());
            this.binding = binding;
            binding.executePendingBindings();
        }

        ViewDataBinding getBinding() {
            return binding;
        }

    }
}
