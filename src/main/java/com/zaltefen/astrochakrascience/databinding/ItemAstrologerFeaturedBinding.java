/*
 * Exposes the profile image and name text of a featured astrologer item as final fields. The
 * subclass supplies both views, and ViewDataBinding keeps the root.
 */
package com.zaltefen.astrochakrascience.databinding;

import android.view.View;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.databinding.ViewDataBinding;

import de.hdodenhof.circleimageview.CircleImageView;

/** Binding of layout item_astrologer_featured. */
public abstract class ItemAstrologerFeaturedBinding extends ViewDataBinding {
    @NonNull
    public final CircleImageView imgProfile;
    @NonNull
    public final TextView txtName;
    /**
     * Parameter order matches the field order, image then name.
     */
    protected ItemAstrologerFeaturedBinding(Object _bindingComponent, View _root,
        int _localFieldCount, CircleImageView imgProfile, TextView txtName) {
        super(_bindingComponent, _root, _localFieldCount);
        this.imgProfile = imgProfile;
        this.txtName = txtName;
    }
}
