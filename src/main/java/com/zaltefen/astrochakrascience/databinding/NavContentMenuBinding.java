/*
 * Holds typed references to the views of the navigation menu content, so callers can reach them
 * without findViewById. The protected constructor passes the component, root and local field count
 * to ViewDataBinding and then assigns all 25 final public fields once, in the same alphabetical
 * order as its parameters. The class keeps no other state and has no behaviour of its own.
 */
package com.zaltefen.astrochakrascience.databinding;

import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.databinding.ViewDataBinding;

/** Binding of layout nav_content_menu. */
public abstract class NavContentMenuBinding extends ViewDataBinding {
    /**
     * Although named like a button, this field is a RelativeLayout, so clicks are wired through
     * View listener methods rather than any Button-specific API.
     */
    @NonNull
    public final RelativeLayout btnLoginLogout;
    @NonNull
    public final ImageView ivFB;
    @NonNull
    public final ImageView ivInsta;
    @NonNull
    public final ImageView ivTwitter;
    @NonNull
    public final ImageView ivYoutube;
    /**
     * The fifteen rl fields are all RelativeLayouts; together with btnLoginLogout, they make up 16
     * of the 25 views.
     */
    @NonNull
    public final RelativeLayout rlAboutUs;
    @NonNull
    public final RelativeLayout rlChangePass;
    @NonNull
    public final RelativeLayout rlContactUs;
    @NonNull
    public final RelativeLayout rlFaq;
    @NonNull
    public final RelativeLayout rlHome;
    @NonNull
    public final RelativeLayout rlHowToUse;
    @NonNull
    public final RelativeLayout rlNotifications;
    @NonNull
    public final RelativeLayout rlOrderHistory;
    @NonNull
    public final RelativeLayout rlPrivacyPolicy;
    @NonNull
    public final RelativeLayout rlRateUs;
    @NonNull
    public final RelativeLayout rlRefundPolicy;
    @NonNull
    public final RelativeLayout rlShareApp;
    @NonNull
    public final RelativeLayout rlTermsConditions;
    @NonNull
    public final RelativeLayout rlUpdateCheck;
    @NonNull
    public final RelativeLayout rlWallet;
    @NonNull
    public final TextView txtAppVersion;
    @NonNull
    public final TextView txtHome;
    @NonNull
    public final TextView txtLogin;
    @NonNull
    public final TextView txtLogout;
    /**
     * Typed as a plain View, so only View methods are available on it without a cast.
     */
    @NonNull
    public final View viewBarHome;
    protected NavContentMenuBinding(Object _bindingComponent, View _root, int _localFieldCount,
        RelativeLayout btnLoginLogout, ImageView ivFB, ImageView ivInsta, ImageView ivTwitter,
        ImageView ivYoutube, RelativeLayout rlAboutUs, RelativeLayout rlChangePass,
        RelativeLayout rlContactUs, RelativeLayout rlFaq, RelativeLayout rlHome,
        RelativeLayout rlHowToUse, RelativeLayout rlNotifications, RelativeLayout rlOrderHistory,
        RelativeLayout rlPrivacyPolicy, RelativeLayout rlRateUs, RelativeLayout rlRefundPolicy,
        RelativeLayout rlShareApp, RelativeLayout rlTermsConditions, RelativeLayout rlUpdateCheck,
        RelativeLayout rlWallet, TextView txtAppVersion, TextView txtHome, TextView txtLogin,
        TextView txtLogout, View viewBarHome) {
        super(_bindingComponent, _root, _localFieldCount);
        this.btnLoginLogout = btnLoginLogout;
        this.ivFB = ivFB;
        this.ivInsta = ivInsta;
        this.ivTwitter = ivTwitter;
        this.ivYoutube = ivYoutube;
        this.rlAboutUs = rlAboutUs;
        this.rlChangePass = rlChangePass;
        this.rlContactUs = rlContactUs;
        this.rlFaq = rlFaq;
        this.rlHome = rlHome;
        this.rlHowToUse = rlHowToUse;
        this.rlNotifications = rlNotifications;
        this.rlOrderHistory = rlOrderHistory;
        this.rlPrivacyPolicy = rlPrivacyPolicy;
        this.rlRateUs = rlRateUs;
        this.rlRefundPolicy = rlRefundPolicy;
        this.rlShareApp = rlShareApp;
        this.rlTermsConditions = rlTermsConditions;
        this.rlUpdateCheck = rlUpdateCheck;
        this.rlWallet = rlWallet;
        this.txtAppVersion = txtAppVersion;
        this.txtHome = txtHome;
        this.txtLogin = txtLogin;
        this.txtLogout = txtLogout;
        this.viewBarHome = viewBarHome;
    }
}
