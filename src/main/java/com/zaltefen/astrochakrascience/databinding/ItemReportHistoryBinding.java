/*
 * Holds the seven views of a report history row as final public fields: an ImageView, a RatingBar
 * and five TextViews. The protected constructor passes the component, root and local field count
 * to ViewDataBinding first and then assigns each field once. Parameters run in alphabetical field
 * order, so a subclass must pass views in that order rather than in id order.
 */
package com.zaltefen.astrochakrascience.databinding;

import android.view.View;
import android.widget.ImageView;
import android.widget.RatingBar;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.databinding.ViewDataBinding;

/** Binding for item_report_history: one report in the history. */
public abstract class ItemReportHistoryBinding extends ViewDataBinding {
    @NonNull
    public final ImageView imgProfile;
    @NonNull
    public final RatingBar ratingBar;
    @NonNull
    public final TextView txtAmount;
    @NonNull
    public final TextView txtDate;
    @NonNull
    public final TextView txtName;
    @NonNull
    public final TextView txtReportType;
    @NonNull
    public final TextView txtReview;
    protected ItemReportHistoryBinding(Object _bindingComponent, View _root, int _localFieldCount,
        ImageView imgProfile, RatingBar ratingBar, TextView txtAmount, TextView txtDate,
        TextView txtName, TextView txtReportType, TextView txtReview) {
        super(_bindingComponent, _root, _localFieldCount);
        this.imgProfile = imgProfile;
        this.ratingBar = ratingBar;
        this.txtAmount = txtAmount;
        this.txtDate = txtDate;
        this.txtName = txtName;
        this.txtReportType = txtReportType;
        this.txtReview = txtReview;
    }
}
