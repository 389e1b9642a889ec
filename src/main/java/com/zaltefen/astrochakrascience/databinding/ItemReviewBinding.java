/*
 * Holds the five views of a review row: a CircleImageView from the de.hdodenhof library, a
 * RatingBar and three TextViews. The protected constructor calls ViewDataBinding first and then
 * fills each final public field once, taking the views in alphabetical field order.
 */
package com.zaltefen.astrochakrascience.databinding;

import android.view.View;
import android.widget.RatingBar;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.databinding.ViewDataBinding;

import de.hdodenhof.circleimageview.CircleImageView;

/** Binding of layout item_review. */
public abstract class ItemReviewBinding extends ViewDataBinding {
    @NonNull
    public final CircleImageView imgProfile;
    @NonNull
    public final RatingBar ratingBar;
    @NonNull
    public final TextView txtDate;
    @NonNull
    public final TextView txtMessage;
    @NonNull
    public final TextView txtName;
    protected ItemReviewBinding(Object _bindingComponent, View _root, int _localFieldCount,
        CircleImageView imgProfile, RatingBar ratingBar, TextView txtDate, TextView txtMessage,
        TextView txtName) {
        super(_bindingComponent, _root, _localFieldCount);
        this.imgProfile = imgProfile;
        this.ratingBar = ratingBar;
        this.txtDate = txtDate;
        this.txtMessage = txtMessage;
        this.txtName = txtName;
    }
}
