/*
 * Holds fixed, non-null references to the six widgets of the chat-request screen, so callers can
 * reach them without findViewById. The concrete subclass in this package looks each view up once
 * and passes it to the protected constructor. That constructor sets up ViewDataBinding and then
 * stores each view in a final field.
 */
package com.zaltefen.astrochakrascience.databinding;

import android.view.View;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.databinding.ViewDataBinding;

/** Binding for activity_chat_request_notification: an agent's incoming chat request. */
public abstract class ActivityChatRequestNotificationBinding extends ViewDataBinding {
    @NonNull
    public final Button btnAccept;
    @NonNull
    public final Button btnReject;
    @NonNull
    public final LinearLayout layoutBtn;
    @NonNull
    public final TextView txtMessage;
    @NonNull
    public final TextView txtTimer;
    @NonNull
    public final TextView txtUserFormDetail;
    /**
     * _localFieldCount tells ViewDataBinding how many observable fields to track; the subclass
     * passes 0.
     */
    protected ActivityChatRequestNotificationBinding(Object _bindingComponent, View _root, int _localFieldCount,
        Button btnAccept, Button btnReject, LinearLayout layoutBtn, TextView txtMessage,
        TextView txtTimer, TextView txtUserFormDetail) {
        super(_bindingComponent, _root, _localFieldCount);
        this.btnAccept = btnAccept;
        this.btnReject = btnReject;
        this.layoutBtn = layoutBtn;
        this.txtMessage = txtMessage;
        this.txtTimer = txtTimer;
        this.txtUserFormDetail = txtUserFormDetail;
    }
}
