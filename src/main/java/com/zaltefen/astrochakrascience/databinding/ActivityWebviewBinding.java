/*
 * Keeps final references to the ProgressBar, Toolbar and WebView of the activity_webview layout. A
 * subclass resolves these views and passes them to the protected constructor. The constructor sets
 * up ViewDataBinding first, then stores each view.
 */
package com.zaltefen.astrochakrascience.databinding;

import android.view.View;
import android.webkit.WebView;
import android.widget.ProgressBar;

import androidx.annotation.NonNull;
import androidx.appcompat.widget.Toolbar;
import androidx.databinding.ViewDataBinding;

/** Binding of layout activity_webview. */
public abstract class ActivityWebviewBinding extends ViewDataBinding {
    @NonNull
    public final ProgressBar progressBar;
    @NonNull
    public final Toolbar toolbar;
    @NonNull
    public final WebView webView;
    /**
     * The views arrive in alphabetical order of field name, which is not the subclass's slot
     * order.
     */
    protected ActivityWebviewBinding(Object _bindingComponent, View _root, int _localFieldCount,
        ProgressBar progressBar, Toolbar toolbar, WebView webView) {
        super(_bindingComponent, _root, _localFieldCount);
        this.progressBar = progressBar;
        this.toolbar = toolbar;
        this.webView = webView;
    }
}
