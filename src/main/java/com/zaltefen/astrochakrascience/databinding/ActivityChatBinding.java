/*
 * Gives the chat screen's views to screen code as public final fields. These cover the header with
 * profile image, title, reload and more icons; the countdown, charge text and end button; the
 * message list; a selected-image preview with close icon; the input row with attach, text and
 * send; and the rating area with bar, date, message and rate button. The class is abstract and
 * holds only references set by its protected constructor, so all lookup logic lives in the
 * subclass.
 */
package com.zaltefen.astrochakrascience.databinding;

import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RatingBar;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.appcompat.widget.Toolbar;
import androidx.databinding.ViewDataBinding;
import androidx.recyclerview.widget.RecyclerView;

/** Binding for activity_chat: the chat screen with its timer, input field and rating. */
public abstract class ActivityChatBinding extends ViewDataBinding {
    /**
     * Like every field below, this one is final and annotated non-null, so callers may change what
     * the view shows but never which view the field refers to.
     */
    @NonNull
    public final ImageView astroProfile;
    @NonNull
    public final Button btnEnd;
    @NonNull
    public final Button btnRateChat;
    @NonNull
    public final Button btnSend;
    @NonNull
    public final EditText edtMsg;
    @NonNull
    public final ImageView imgAttach;
    @NonNull
    public final ImageView imgBack;
    @NonNull
    public final ImageView imgClose;
    @NonNull
    public final ImageView imgReload;
    @NonNull
    public final ImageView imgSelected;
    @NonNull
    public final ImageView ivMore;
    @NonNull
    public final FrameLayout laySelected;
    @NonNull
    public final LinearLayout layoutInputField;
    @NonNull
    public final LinearLayout rateField;
    @NonNull
    public final RatingBar ratingBar;
    @NonNull
    public final RecyclerView recyclerView;
    @NonNull
    public final TextView textView6;
    @NonNull
    public final Toolbar toolbar;
    @NonNull
    public final TextView txtChargeAmount;
    @NonNull
    public final TextView txtCountDown;
    @NonNull
    public final TextView txtDate;
    @NonNull
    public final TextView txtMessage;
    @NonNull
    public final TextView txtTitle;
    /**
     * Twenty-three views arrive alphabetically after the base arguments and are stored one to one.
     * Seven ImageViews and seven TextViews share types, so a misplaced argument compiles but binds
     * the wrong widget.
     */
    protected ActivityChatBinding(Object _bindingComponent, View _root, int _localFieldCount,
        ImageView astroProfile, Button btnEnd, Button btnRateChat, Button btnSend, EditText edtMsg,
        ImageView imgAttach, ImageView imgBack, ImageView imgClose, ImageView imgReload,
        ImageView imgSelected, ImageView ivMore, FrameLayout laySelected,
        LinearLayout layoutInputField, LinearLayout rateField, RatingBar ratingBar,
        RecyclerView recyclerView, TextView textView6, Toolbar toolbar, TextView txtChargeAmount,
        TextView txtCountDown, TextView txtDate, TextView txtMessage, TextView txtTitle) {
        super(_bindingComponent, _root, _localFieldCount);
        this.astroProfile = astroProfile;
        this.btnEnd = btnEnd;
        this.btnRateChat = btnRateChat;
        this.btnSend = btnSend;
        this.edtMsg = edtMsg;
        this.imgAttach = imgAttach;
        this.imgBack = imgBack;
        this.imgClose = imgClose;
        this.imgReload = imgReload;
        this.imgSelected = imgSelected;
        this.ivMore = ivMore;
        this.laySelected = laySelected;
        this.layoutInputField = layoutInputField;
        this.rateField = rateField;
        this.ratingBar = ratingBar;
        this.recyclerView = recyclerView;
        this.textView6 = textView6;
        this.toolbar = toolbar;
        this.txtChargeAmount = txtChargeAmount;
        this.txtCountDown = txtCountDown;
        this.txtDate = txtDate;
        this.txtMessage = txtMessage;
        this.txtTitle = txtTitle;
    }
}
