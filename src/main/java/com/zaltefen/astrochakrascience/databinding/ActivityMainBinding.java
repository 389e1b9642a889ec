/*
 * Exposes the main screen's drawer and navigation view together with two nested bindings, one for
 * the app bar and one for the navigation menu content, so callers reach the included widgets
 * through those objects. The subclass resolves all four and passes them to the protected
 * constructor.
 */
package com.zaltefen.astrochakrascience.databinding;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.databinding.ViewDataBinding;
import androidx.drawerlayout.widget.DrawerLayout;

import com.google.android.material.navigation.NavigationView;

/** Binding of layout activity_main. */
public abstract class ActivityMainBinding extends ViewDataBinding {
    @NonNull
    public final AppBarMainBinding appBarMain;
    @NonNull
    public final DrawerLayout drawerLayout;
    @NonNull
    public final NavContentMenuBinding navContentMenu;
    @NonNull
    public final NavigationView navView;
    protected ActivityMainBinding(Object _bindingComponent, View _root, int _localFieldCount,
        AppBarMainBinding appBarMain, DrawerLayout drawerLayout,
        NavContentMenuBinding navContentMenu, NavigationView navView) {
        super(_bindingComponent, _root, _localFieldCount);
        this.appBarMain = appBarMain;
        this.drawerLayout = drawerLayout;
        this.navContentMenu = navContentMenu;
        this.navView = navView;
    }
}
