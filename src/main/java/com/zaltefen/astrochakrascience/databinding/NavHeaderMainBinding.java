/*
 * Exposes the user drawer header's views as final fields that a subclass supplies once through the
 * constructor: a card, a round profile image from the circleimageview library, and three text
 * views. bind attaches to an already inflated nav_header_main view.
 */
package com.zaltefen.astrochakrascience.databinding;

import android.view.View;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.cardview.widget.CardView;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import com.zaltefen.astrochakrascience.R;

import de.hdodenhof.circleimageview.CircleImageView;

/** Binding of layout nav_header_main. */
public abstract class NavHeaderMainBinding extends ViewDataBinding {
    @NonNull
    public final CardView cvImage;
    @NonNull
    public final CircleImageView imgProfile;
    @NonNull
    public final TextView txtEmail;
    @NonNull
    public final TextView txtLoginHeader;
    @NonNull
    public final TextView txtUserName;
    protected NavHeaderMainBinding(Object _bindingComponent, View _root, int _localFieldCount,
        CardView cvImage, CircleImageView imgProfile, TextView txtEmail, TextView txtLoginHeader,
        TextView txtUserName) {
        // _localFieldCount tells the base how many observable fields to track;
        // NavHeaderMainBindingImpl passes 0.
        super(_bindingComponent, _root, _localFieldCount);
        this.cvImage = cvImage;
        this.imgProfile = imgProfile;
        this.txtEmail = txtEmail;
        this.txtLoginHeader = txtLoginHeader;
        this.txtUserName = txtUserName;
    }

    @NonNull
    public static NavHeaderMainBinding bind(@NonNull View view) {
        // The layout id lets DataBindingUtil pick the binding class through the app's mapper, so
        // the view must belong to nav_header_main.
        return (NavHeaderMainBinding) bind(DataBindingUtil.getDefaultComponent(), view, R.layout.nav_header_main);
    }
}
