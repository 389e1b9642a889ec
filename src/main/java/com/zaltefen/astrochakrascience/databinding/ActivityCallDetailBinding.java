/*
 * Exposes the views of a single call's detail screen (profile image, the name, status, rate,
 * amount, date and request-form texts, the rating card, bar, review and rate button, plus the
 * toolbar and swipe-refresh container) as public final fields. The class is abstract and assigns
 * each field once, in its protected constructor, so whichever subclass locates the views decides
 * what every field points to.
 */
package com.zaltefen.astrochakrascience.databinding;

import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.RatingBar;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.appcompat.widget.Toolbar;
import androidx.cardview.widget.CardView;
import androidx.databinding.ViewDataBinding;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

/** Binding for activity_call_detail: one call with its rating. */
public abstract class ActivityCallDetailBinding extends ViewDataBinding {
    @NonNull
    public final Button btnRateCall;
    @NonNull
    public final CardView cvRate;
    @NonNull
    public final ImageView imgProfile;
    @NonNull
    public final RatingBar ratingBar;
    @NonNull
    public final SwipeRefreshLayout swipeRefreshLayout;
    @NonNull
    public final Toolbar toolbar;
    @NonNull
    public final TextView txtAmount;
    @NonNull
    public final TextView txtCallRate;
    @NonNull
    public final TextView txtDate;
    @NonNull
    public final TextView txtName;
    @NonNull
    public final TextView txtRequestForm;
    @NonNull
    public final TextView txtReview;
    @NonNull
    public final TextView txtStatus;
    /**
     * Base state goes up first, then the thirteen views are stored in the same alphabetical order
     * as the parameters. Seven of them are TextViews, so swapping two of those arguments would
     * still compile but would put the wrong text on screen.
     */
    protected ActivityCallDetailBinding(Object _bindingComponent, View _root, int _localFieldCount,
        Button btnRateCall, CardView cvRate, ImageView imgProfile, RatingBar ratingBar,
        SwipeRefreshLayout swipeRefreshLayout, Toolbar toolbar, TextView txtAmount,
        TextView txtCallRate, TextView txtDate, TextView txtName, TextView txtRequestForm,
        TextView txtReview, TextView txtStatus) {
        super(_bindingComponent, _root, _localFieldCount);
        this.btnRateCall = btnRateCall;
        this.cvRate = cvRate;
        this.imgProfile = imgProfile;
        this.ratingBar = ratingBar;
        this.swipeRefreshLayout = swipeRefreshLayout;
        this.toolbar = toolbar;
        this.txtAmount = txtAmount;
        this.txtCallRate = txtCallRate;
        this.txtDate = txtDate;
        this.txtName = txtName;
        this.txtRequestForm = txtRequestForm;
        this.txtReview = txtReview;
        this.txtStatus = txtStatus;
    }
}
