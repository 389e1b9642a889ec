/*
 * Holds the agent drawer header's profile image and three text views as final fields, set once by
 * the constructor from views a subclass has found. bind attaches to an already inflated
 * nav_header_expert view.
 */
package com.zaltefen.astrochakrascience.databinding;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import com.zaltefen.astrochakrascience.R;

/** Binding for nav_header_expert: the agent drawer's header. */
public abstract class NavHeaderExpertBinding extends ViewDataBinding {
    @NonNull
    public final ImageView imgProfile;
    @NonNull
    public final TextView txtEmail;
    @NonNull
    public final TextView txtLogin;
    @NonNull
    public final TextView txtUserName;
    protected NavHeaderExpertBinding(Object _bindingComponent, View _root, int _localFieldCount,
        ImageView imgProfile, TextView txtEmail, TextView txtLogin, TextView txtUserName) {
        super(_bindingComponent, _root, _localFieldCount);
        this.imgProfile = imgProfile;
        this.txtEmail = txtEmail;
        this.txtLogin = txtLogin;
        this.txtUserName = txtUserName;
    }

    @NonNull
    public static NavHeaderExpertBinding bind(@NonNull View view) {
        // Passes the layout id so DataBindingUtil can choose the matching binding class through
        // the app's mapper; the view must come from that layout.
        return (NavHeaderExpertBinding) bind(DataBindingUtil.getDefaultComponent(), view,
            R.layout.nav_header_expert);
    }
}
