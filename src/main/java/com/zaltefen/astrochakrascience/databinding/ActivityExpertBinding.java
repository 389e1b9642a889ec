/*
 * Exposes the expert home screen's widgets as final fields, including three online/offline
 * buttons, a NavigationView, a TabLayout and a ViewPager. The protected constructor receives them
 * from the subclass, which resolves them from the layout. It sets up ViewDataBinding first and
 * then stores each one unchanged.
 */
package com.zaltefen.astrochakrascience.databinding;

import android.view.View;
import android.widget.Button;

import androidx.annotation.NonNull;
import androidx.appcompat.widget.Toolbar;
import androidx.databinding.ViewDataBinding;
import androidx.drawerlayout.widget.DrawerLayout;
import androidx.viewpager.widget.ViewPager;

import com.google.android.material.navigation.NavigationView;
import com.google.android.material.tabs.TabLayout;

/** Binding for activity_expert: the agent's home with drawer, status buttons and history tabs. */
public abstract class ActivityExpertBinding extends ViewDataBinding {
    @NonNull
    public final Button btnGoOnlineOffline;
    @NonNull
    public final Button btnGoOnlineOfflineCall;
    @NonNull
    public final Button btnGoOnlineOfflineReport;
    /**
     * Comes from slot 0, the root of the mapped tree; the subclass keeps no separate root field.
     */
    @NonNull
    public final DrawerLayout drawerLayout;
    @NonNull
    public final NavigationView navView;
    @NonNull
    public final TabLayout tabs;
    @NonNull
    public final Toolbar toolbar;
    @NonNull
    public final ViewPager viewPager;
    /**
     * localFieldCount is forwarded to ViewDataBinding; the subclass passes 0, so no observables
     * are watched.
     */
    protected ActivityExpertBinding(Object _bindingComponent, View _root, int _localFieldCount,
        Button btnGoOnlineOffline, Button btnGoOnlineOfflineCall, Button btnGoOnlineOfflineReport,
        DrawerLayout drawerLayout, NavigationView navView, TabLayout tabs, Toolbar toolbar,
        ViewPager viewPager) {
        super(_bindingComponent, _root, _localFieldCount);
        this.btnGoOnlineOffline = btnGoOnlineOffline;
        this.btnGoOnlineOfflineCall = btnGoOnlineOfflineCall;
        this.btnGoOnlineOfflineReport = btnGoOnlineOfflineReport;
        this.drawerLayout = drawerLayout;
        this.navView = navView;
        this.tabs = tabs;
        this.toolbar = toolbar;
        this.viewPager = viewPager;
    }
}
