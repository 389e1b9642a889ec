/*
 * Gives final, non-null access to nine views of the app_bar_main layout: a SliderLayout, four
 * CardViews, an ImageView, a RecyclerView, a Toolbar and a TextView. A subclass finds each view in
 * the inflated tree and passes it to the protected constructor. The constructor sets up
 * ViewDataBinding with the root and local field count before assigning any field, so every field
 * is fixed once construction ends.
 */
package com.zaltefen.astrochakrascience.databinding;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.appcompat.widget.Toolbar;
import androidx.cardview.widget.CardView;
import androidx.databinding.ViewDataBinding;
import androidx.recyclerview.widget.RecyclerView;

import com.daimajia.slider.library.SliderLayout;

/** Binding of layout app_bar_main. */
public abstract class AppBarMainBinding extends ViewDataBinding {
    @NonNull
    public final SliderLayout bannerSlider;
    @NonNull
    public final CardView cvChat;
    @NonNull
    public final CardView cvManualReport;
    @NonNull
    public final CardView cvRecharge;
    @NonNull
    public final CardView cvTalk;
    @NonNull
    public final ImageView ivMenu;
    @NonNull
    public final RecyclerView rvFeaturedAstro;
    @NonNull
    public final Toolbar toolbar;
    @NonNull
    public final TextView txtFreeMinutes;
    /**
     * The parameters follow alphabetical order of field name. For example, cvTalk comes after
     * cvRecharge here, even though the subclass maps cvTalk to an earlier slot.
     */
    protected AppBarMainBinding(Object _bindingComponent, View _root, int _localFieldCount,
        SliderLayout bannerSlider, CardView cvChat, CardView cvManualReport, CardView cvRecharge,
        CardView cvTalk, ImageView ivMenu, RecyclerView rvFeaturedAstro, Toolbar toolbar,
        TextView txtFreeMinutes) {
        super(_bindingComponent, _root, _localFieldCount);
        this.bannerSlider = bannerSlider;
        this.cvChat = cvChat;
        this.cvManualReport = cvManualReport;
        this.cvRecharge = cvRecharge;
        this.cvTalk = cvTalk;
        this.ivMenu = ivMenu;
        this.rvFeaturedAstro = rvFeaturedAstro;
        this.toolbar = toolbar;
        this.txtFreeMinutes = txtFreeMinutes;
    }
}
