/*
 * Holds the eight views of one call-history row as final fields: a profile image, name, status,
 * call rate, amount, date, a rating bar and review text. A subclass finds them and passes them in,
 * while the base class keeps the root and bind state.
 */
package com.zaltefen.astrochakrascience.databinding;

import android.view.View;
import android.widget.ImageView;
import android.widget.RatingBar;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.databinding.ViewDataBinding;

/** Binding for item_call_history: one call in the history. */
public abstract class ItemCallHistoryBinding extends ViewDataBinding {
    @NonNull
    public final ImageView imgProfile;
    /**
     * The only view of its type, it shows a star rating next to the review text.
     */
    @NonNull
    public final RatingBar ratingBar;
    @NonNull
    public final TextView txtAmount;
    @NonNull
    public final TextView txtCallRate;
    @NonNull
    public final TextView txtDate;
    @NonNull
    public final TextView txtName;
    @NonNull
    public final TextView txtReview;
    @NonNull
    public final TextView txtStatus;
    /**
     * Six TextView parameters come in alphabetical order; a swap compiles and misassigns texts
     * such as txtAmount and txtCallRate.
     */
    protected ItemCallHistoryBinding(Object _bindingComponent, View _root, int _localFieldCount,
        ImageView imgProfile, RatingBar ratingBar, TextView txtAmount, TextView txtCallRate,
        TextView txtDate, TextView txtName, TextView txtReview, TextView txtStatus) {
        super(_bindingComponent, _root, _localFieldCount);
        this.imgProfile = imgProfile;
        this.ratingBar = ratingBar;
        this.txtAmount = txtAmount;
        this.txtCallRate = txtCallRate;
        this.txtDate = txtDate;
        this.txtName = txtName;
        this.txtReview = txtReview;
        this.txtStatus = txtStatus;
    }
}
