/*
 * Declares the typed view references for the astrologer detail layout as public final fields. A
 * concrete subclass fills them once through the protected constructor. ViewDataBinding supplies
 * the binding machinery, and this class adds only the fields.
 */
package com.zaltefen.astrochakrascience.databinding;

import android.view.View;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.appcompat.widget.Toolbar;
import androidx.cardview.widget.CardView;
import androidx.core.widget.NestedScrollView;
import androidx.databinding.ViewDataBinding;
import androidx.recyclerview.widget.RecyclerView;

import de.hdodenhof.circleimageview.CircleImageView;

/** Binding of layout activity_astrologer_detail. */
public abstract class ActivityAstrologerDetailBinding extends ViewDataBinding {
    /**
     * Each field holds the view with the same id in the layout and is never reassigned after
     * construction.
     */
    @NonNull
    public final TextView btnReadMoreAbout;
    @NonNull
    public final CardView cvReviews;
    /**
     * CircleImageView is the hdodenhof library's ImageView subclass, so the layout must use that
     * class for imgProfile.
     */
    @NonNull
    public final CircleImageView imgProfile;
    @NonNull
    public final LinearLayout layoutBottomBtn;
    @NonNull
    public final NestedScrollView nestedScrollView;
    @NonNull
    public final ProgressBar progressBarReviews;
    @NonNull
    public final RecyclerView recyclerReview;
    @NonNull
    public final Toolbar toolbar;
    @NonNull
    public final TextView txtAbout;
    @NonNull
    public final TextView txtExp;
    @NonNull
    public final TextView txtExpertise;
    @NonNull
    public final TextView txtLanguage;
    @NonNull
    public final TextView txtName;
    @NonNull
    public final TextView txtPrice;
    @NonNull
    public final TextView txtRating;
    /**
     * The parameters follow the fields' alphabetical order, not layout order, so a subclass must
     * pass the views matched by name. _localFieldCount is the number of observable fields tracked,
     * and ActivityAstrologerDetailBindingImpl passes 0.
     */
    protected ActivityAstrologerDetailBinding(Object _bindingComponent, View _root,
        int _localFieldCount, TextView btnReadMoreAbout, CardView cvReviews,
        CircleImageView imgProfile, LinearLayout layoutBottomBtn, NestedScrollView nestedScrollView,
        ProgressBar progressBarReviews, RecyclerView recyclerReview, Toolbar toolbar,
        TextView txtAbout, TextView txtExp, TextView txtExpertise, TextView txtLanguage,
        TextView txtName, TextView txtPrice, TextView txtRating) {
        // Java requires this call first, so the fields are assigned only after the base binding is
        // set up.
        super(_bindingComponent, _root, _localFieldCount);
        this.btnReadMoreAbout = btnReadMoreAbout;
        this.cvReviews = cvReviews;
        this.imgProfile = imgProfile;
        this.layoutBottomBtn = layoutBottomBtn;
        this.nestedScrollView = nestedScrollView;
        this.progressBarReviews = progressBarReviews;
        this.recyclerReview = recyclerReview;
        this.toolbar = toolbar;
        this.txtAbout = txtAbout;
        this.txtExp = txtExp;
        this.txtExpertise = txtExpertise;
        this.txtLanguage = txtLanguage;
        this.txtName = txtName;
        this.txtPrice = txtPrice;
        this.txtRating = txtRating;
    }
}
