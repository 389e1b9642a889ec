/*
 * Gives typed access to the ten views of an astrologer list card: a round photo, a top strip view,
 * and text views for name, type, language, experience, rating, price and wait, plus a chat button
 * text. A subclass finds the views and passes them to the constructor, which stores each one in a
 * final field.
 */
package com.zaltefen.astrochakrascience.databinding;

import android.view.View;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.databinding.ViewDataBinding;

import de.hdodenhof.circleimageview.CircleImageView;

/** Binding of layout item_astrologer. */
public abstract class ItemAstrologerBinding extends ViewDataBinding {
    @NonNull
    public final CircleImageView roundedImageView;
    @NonNull
    public final TextView txtChatBtn;
    @NonNull
    public final TextView txtExp;
    @NonNull
    public final TextView txtLanguage;
    @NonNull
    public final TextView txtName;
    @NonNull
    public final TextView txtPrice;
    @NonNull
    public final TextView txtRating;
    @NonNull
    public final TextView txtType;
    @NonNull
    public final TextView txtWait;
    /**
     * Declared as a plain View, so only View methods are available on it without a cast.
     */
    @NonNull
    public final View viewCardTop;
    /**
     * Eight TextView parameters follow alphabetical field order; a wrong order still compiles and
     * swaps labels.
     */
    protected ItemAstrologerBinding(Object _bindingComponent, View _root, int _localFieldCount,
        CircleImageView roundedImageView, TextView txtChatBtn, TextView txtExp,
        TextView txtLanguage, TextView txtName, TextView txtPrice, TextView txtRating,
        TextView txtType, TextView txtWait, View viewCardTop) {
        super(_bindingComponent, _root, _localFieldCount);
        this.roundedImageView = roundedImageView;
        this.txtChatBtn = txtChatBtn;
        this.txtExp = txtExp;
        this.txtLanguage = txtLanguage;
        this.txtName = txtName;
        this.txtPrice = txtPrice;
        this.txtRating = txtRating;
        this.txtType = txtType;
        this.txtWait = txtWait;
        this.viewCardTop = viewCardTop;
    }
}
