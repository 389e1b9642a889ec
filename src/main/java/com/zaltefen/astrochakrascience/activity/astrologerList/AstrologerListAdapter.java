/*
 * Binds astrologer records into cards and narrows the visible rows with a name search. The
 * constructor stores one list as both the search source and the visible list. The Filter builds a
 * new list from the source and swaps it in as the visible list, which is the only list
 * getItemCount and onBindViewHolder read. Each bind takes the price, button label and icon from
 * the mode string set by setViewType, then passes the chosen status to setWaitChatBtn to colour
 * the card. Button and card taps go to the caller's listener with the row's position and record.
 */
package com.zaltefen.astrochakrascience.activity.astrologerList;

import android.annotation.SuppressLint;
import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Filter;
import android.widget.Filterable;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.core.content.ContextCompat;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;
import androidx.recyclerview.widget.RecyclerView;

import com.zaltefen.astrochakrascience.R;
import com.zaltefen.astrochakrascience.databinding.ItemAstrologerBinding;
import com.zaltefen.astrochakrascience.enums.ServiceType;
import com.zaltefen.astrochakrascience.models.UserInfoModel;
import com.bumptech.glide.Glide;

import java.util.ArrayList;
import java.util.Locale;

public class AstrologerListAdapter extends RecyclerView.Adapter<AstrologerListAdapter.ViewHolder> implements Filterable {

    /**
     * mainList is the unfiltered source the filter searches, and expertFilterList is what the rows
     * show. Both start as the same list object passed to the constructor, and a search replaces
     * only expertFilterList.
     */
    private ArrayList<UserInfoModel> mainList, expertFilterList;
    private Context context;
    private onClickListener listener;
    /**
     * Mode string: "report" and "call" select those layouts, and any other value, including the
     * empty default, shows the chat layout. Only onBindViewHolder reads it, so a change appears on
     * rows bound after it.
     */
    private String viewType = "";

    public AstrologerListAdapter(Context context, ArrayList<UserInfoModel> expertList, onClickListener listener) {
        this.expertFilterList = expertList;
        this.mainList = expertList;
        this.context = context;
        this.listener = listener;
    }

    public void setViewType(String viewType) {
        this.viewType = viewType;
    }

    @NonNull
    @Override
    public AstrologerListAdapter.ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        ViewDataBinding mBinding = DataBindingUtil.inflate(LayoutInflater.from(parent.getContext()), R.layout.item_astrologer, parent, false);
        return new AstrologerListAdapter.ViewHolder(mBinding);
    }

    @SuppressLint("StringFormatInvalid")
    @Override
    public void onBindViewHolder(@NonNull AstrologerListAdapter.ViewHolder holder, int position) {
        final ItemAstrologerBinding binding = (ItemAstrologerBinding) holder.getBinding();

        // position indexes the visible list, so it is valid only against expertFilterList, not
        // mainList.
        UserInfoModel data = expertFilterList.get(position);
        binding.txtName.setText(data.getFullName());
        binding.txtType.setText(data.getExpertise());
        binding.txtLanguage.setText(String.format("Lang: %s", data.getLanguage()));
        binding.txtExp.setText(String.format("Exp: %s Years", data.getExperience()));
        binding.txtRating.setText(context.getString(R.string.ratings, data.getRating()));

        // Report mode uses only the report price and report status. In every branch the icon is
        // set before setWaitChatBtn runs, so an offline status can clear it. The button text is
        // set after that call, so the status label wins.
        if (viewType.equals("report")) {
            binding.txtPrice.setText(String.format("\u20B9 %s/Report", data.getReport_price()));
            binding.txtChatBtn.setCompoundDrawablesWithIntrinsicBounds(R.drawable.ic_report, 0, 0, 0);

            if (data.getReportOnlineStatus().equalsIgnoreCase("busy")) {
                setWaitChatBtn(binding.viewCardTop, binding.txtWait, binding.txtChatBtn, "busy");
                binding.txtChatBtn.setText(context.getString(R.string.busy_now));
            } else if (data.getReportOnlineStatus().equalsIgnoreCase("online")) {
                setWaitChatBtn(binding.viewCardTop, binding.txtWait, binding.txtChatBtn, "online");
                binding.txtChatBtn.setText(context.getString(R.string.get_report));
            } else {
                setWaitChatBtn(binding.viewCardTop, binding.txtWait, binding.txtChatBtn, "offline");
                binding.txtChatBtn.setText(context.getString(R.string.offline));
            }

        } else {

            // The label and icon set here stay only when the status turns out online. Busy and
            // offline overwrite the label below.
            if (viewType.equals("call")) {
                binding.txtChatBtn.setText(context.getString(R.string.call_now));
                binding.txtChatBtn.setCompoundDrawablesWithIntrinsicBounds(R.drawable.ic_baseline_call_24, 0, 0, 0);
            } else {
                binding.txtChatBtn.setText(context.getString(R.string.chat_now));
                binding.txtChatBtn.setCompoundDrawablesWithIntrinsicBounds(R.drawable.ic_baseline_chat_24, 0, 0, 0);
            }
            binding.txtPrice.setText(String.format("\u20B9 %s/Min", data.getPrice()));

            // For experts offering both services, a busy chat or call status shows busy in any
            // mode. Otherwise only the current mode's status counts. Example: call mode with chat
            // "online" and call "offline" gives offline, and chat "busy" with call "online" gives
            // busy.
            if (data.getServiceType().equals(ServiceType.both.getValue())) {
                if (data.getOnlineStatus().equalsIgnoreCase("busy") || data.getCallOnlineStatus().equalsIgnoreCase("busy")) {
                    setWaitChatBtn(binding.viewCardTop, binding.txtWait, binding.txtChatBtn, "busy");
                    binding.txtChatBtn.setText(context.getString(R.string.busy_now));
                } else {
                    if (viewType.equals("call")) {
                        if (data.getCallOnlineStatus().equalsIgnoreCase("online")) {
                            setWaitChatBtn(binding.viewCardTop, binding.txtWait, binding.txtChatBtn, "online");
                        } else {
                            setWaitChatBtn(binding.viewCardTop, binding.txtWait, binding.txtChatBtn, "offline");
                            binding.txtChatBtn.setText(context.getString(R.string.offline));
                        }
                    } else {
                        if (data.getOnlineStatus().equalsIgnoreCase("online")) {
                            setWaitChatBtn(binding.viewCardTop, binding.txtWait, binding.txtChatBtn, "online");
                        } else {
                            setWaitChatBtn(binding.viewCardTop, binding.txtWait, binding.txtChatBtn, "offline");
                            binding.txtChatBtn.setText(context.getString(R.string.offline));
                        }
                    }
                }
            } else if (data.getServiceType().equals(ServiceType.chat.getValue())) {
                if (data.getOnlineStatus().equalsIgnoreCase("busy")) {
                    setWaitChatBtn(binding.viewCardTop, binding.txtWait, binding.txtChatBtn, "busy");
                    binding.txtChatBtn.setText(context.getString(R.string.busy_now));
                } else {
                    if (data.getOnlineStatus().equalsIgnoreCase("online")) {
                        setWaitChatBtn(binding.viewCardTop, binding.txtWait, binding.txtChatBtn, "online");
                    } else {
                        setWaitChatBtn(binding.viewCardTop, binding.txtWait, binding.txtChatBtn, "offline");
                        binding.txtChatBtn.setText(context.getString(R.string.offline));
                    }
                }
            } else {
                if (data.getCallOnlineStatus().equalsIgnoreCase("busy")) {
                    setWaitChatBtn(binding.viewCardTop, binding.txtWait, binding.txtChatBtn, "busy");
                    binding.txtChatBtn.setText(context.getString(R.string.busy_now));
                } else {
                    if (data.getCallOnlineStatus().equalsIgnoreCase("online")) {
                        setWaitChatBtn(binding.viewCardTop, binding.txtWait, binding.txtChatBtn, "online");
                    } else {
                        setWaitChatBtn(binding.viewCardTop, binding.txtWait, binding.txtChatBtn, "offline");
                        binding.txtChatBtn.setText(context.getString(R.string.offline));
                    }
                }
            }
        }

        // Glide shows the placeholder until the image arrives and replaces any load still pending
        // on a recycled ImageView.
        Glide.with(context)
                .load(data.getImage())
                .placeholder(R.drawable.user_placeholder)
                .into(binding.roundedImageView);
        // Both listeners are set again on every bind, so a recycled view reports its current
        // record. The position passed is the one at bind time.
        binding.txtChatBtn.setOnClickListener(v -> {
            listener.onChatClick(position, data);
        });

        holder.itemView.setOnClickListener(v -> {
            listener.onItemClick(position, data);
        });

    }

    @Override
    public int getItemCount() {
        return expertFilterList.size();
    }

    @Override
    public Filter getFilter() {
        return new Filter() {
            @Override
            protected FilterResults performFiltering(CharSequence charSequence) {
                // A null or blank query restores the full list; otherwise the match is a
                // case-insensitive substring on the full name, e.g. "ra" matches "Ravi" and
                // "Kumar".
                // performFiltering runs on a worker thread, so only publishResults, on the main
                // thread, assigns expertFilterList.
                ArrayList<UserInfoModel> filtered;
                if (charSequence == null || charSequence.toString().trim().isEmpty()) {
                    filtered = mainList;
                } else {
                    ArrayList<UserInfoModel> filteredList = new ArrayList<>();
                    for (UserInfoModel mData : mainList) {
                        if (mData.getFullName().toLowerCase(Locale.ROOT).contains(charSequence.toString().toLowerCase(Locale.ROOT)))
                            filteredList.add(mData);
                    }
                    filtered = filteredList;
                }
                FilterResults filterResults = new FilterResults();
                filterResults.values = filtered;
                return filterResults;
            }

            @SuppressLint("NotifyDataSetChanged")
            @Override
            protected void publishResults(CharSequence charSequence, FilterResults filterResults) {
                // The whole visible list is swapped with no item-level diff, so the adapter does a
                // full refresh.
                expertFilterList = (ArrayList<UserInfoModel>) filterResults.values;
                notifyDataSetChanged();
            }
        };
    }

    /**
     * Colours a card and its action button for one status: "busy" is red, "online" is green, and
     * any other string is gray. txtWait gets the status text and colour but is set to GONE first,
     * so that label stays hidden. Only the gray case clears the button's icon, which is why
     * callers set the icon before calling this. Every bind path calls it exactly once, so a
     * recycled card never keeps the previous row's colours.
     */
    private void setWaitChatBtn(View backgroundView, TextView txtWait, TextView txtBtn, String status) {
        txtWait.setVisibility(View.GONE);
        switch (status) {
            case "busy":
                txtWait.setText("Busy Now");
                backgroundView.setBackground(ContextCompat.getDrawable(context, R.drawable.bg_line_red));
                txtBtn.setBackgroundResource(R.drawable.btn_red_left_radious);
                txtWait.setTextColor(ContextCompat.getColor(context, R.color.red));
                break;
            case "online":
                txtWait.setText("Online");
                backgroundView.setBackground(ContextCompat.getDrawable(context, R.drawable.bg_line_green));
                txtBtn.setBackgroundResource(R.drawable.btn_green_left_radious);
                txtWait.setTextColor(ContextCompat.getColor(context, R.color.light_green));
                break;
            default:
                txtWait.setText("Offline");
                backgroundView.setBackground(ContextCompat.getDrawable(context, R.drawable.bg_line_gray_light));
                txtBtn.setBackgroundResource(R.drawable.btn_gray_left_radious);
                txtWait.setTextColor(ContextCompat.getColor(context, R.color.gray));
                txtBtn.setCompoundDrawablesWithIntrinsicBounds(0, 0, 0, 0);
                break;
        }
    }

    /**
     * onChatClick fires from the action button in every mode, including report and call.
     * onItemClick fires from a tap anywhere else on the card.
     */
    interface onClickListener {
        void onChatClick(int pos, UserInfoModel mData);

        void onItemClick(int pos, UserInfoModel mData);
    }

    /**
     * Holds the binding so onBindViewHolder can cast it to ItemAstrologerBinding.
     * executePendingBindings runs once, when the view is created.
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
