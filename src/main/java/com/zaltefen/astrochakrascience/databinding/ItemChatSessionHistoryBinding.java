/*
 * Exposes the five views of one chat-session history row as final fields: a profile image, name,
 * last message, date and amount. A subclass locates them and passes them to the constructor, while
 * ViewDataBinding keeps the root.
 */
package com.zaltefen.astrochakrascience.databinding;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.databinding.ViewDataBinding;

/** Binding for item_chat_session_history: one chat session in the history. */
public abstract class ItemChatSessionHistoryBinding extends ViewDataBinding {
    @NonNull
    public final ImageView imgProfile;
    @NonNull
    public final TextView txtAmount;
    @NonNull
    public final TextView txtDate;
    @NonNull
    public final TextView txtLastMsg;
    @NonNull
    public final TextView txtName;
    /**
     * Four TextView parameters follow alphabetical field order, so a misordered call still
     * compiles but puts, for example, the date into txtLastMsg.
     */
    protected ItemChatSessionHistoryBinding(Object _bindingComponent, View _root, int _localFieldCount,
        ImageView imgProfile, TextView txtAmount, TextView txtDate, TextView txtLastMsg,
        TextView txtName) {
        super(_bindingComponent, _root, _localFieldCount);
        this.imgProfile = imgProfile;
        this.txtAmount = txtAmount;
        this.txtDate = txtDate;
        this.txtLastMsg = txtLastMsg;
        this.txtName = txtName;
    }
}
