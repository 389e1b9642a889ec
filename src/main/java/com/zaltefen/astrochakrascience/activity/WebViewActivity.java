/*
 * Shows a web page inside the app. onCreate reads the "page" URL and "title" from the launching
 * intent, sets the toolbar title, and loadUrl configures the WebView and starts the load. The
 * inner client shows the progress bar while a page loads and hides it when loading finishes or an
 * SSL error arrives. It also passes phone, SMS, MMS and mail links to other apps instead of
 * loading them.
 */
package com.zaltefen.astrochakrascience.activity;

import android.content.ActivityNotFoundException;
import android.content.Intent;
import android.graphics.Bitmap;
import android.net.Uri;
import android.net.http.SslError;
import android.os.Bundle;
import android.view.MenuItem;
import android.view.View;
import android.webkit.SslErrorHandler;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.webkit.WebViewClient;

import androidx.databinding.DataBindingUtil;

import com.zaltefen.astrochakrascience.R;
import com.zaltefen.astrochakrascience.databinding.ActivityWebviewBinding;

public class WebViewActivity extends BaseActivity {

    private ActivityWebviewBinding binding;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        binding = DataBindingUtil.setContentView(this, R.layout.activity_webview);
        setSupportActionBar(binding.toolbar);
        String url = getIntent().getStringExtra("page");
        String title = getIntent().getStringExtra("title");
        setTitle(title);
        loadUrl(url);
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        if (item.getItemId() == android.R.id.home) {
            // The home arrow behaves like the back key, and the item is still passed to the
            // superclass afterwards.
            super.onBackPressed();
        }
        return super.onOptionsItemSelected(item);
    }

    private void loadUrl(String url) {
        WebSettings settings = binding.webView.getSettings();
        settings.setDomStorageEnabled(true);
        settings.setJavaScriptCanOpenWindowsAutomatically(true);
        settings.setSupportMultipleWindows(false);
        settings.setLoadWithOverviewMode(false);

        // The custom client is set before loadUrl so the first page already drives the progress
        // bar and the link handling.
        binding.webView.setWebViewClient(new MyCustomWebViewClient());
        binding.webView.setScrollBarStyle(WebView.SCROLLBARS_OUTSIDE_OVERLAY);
        binding.webView.loadUrl(url);
    }

    private class MyCustomWebViewClient extends WebViewClient {
        @Override
        public void onPageStarted(WebView view, String url, Bitmap icon) {
            binding.progressBar.setVisibility(View.VISIBLE);
        }

        @Override
        public boolean shouldOverrideUrlLoading(WebView webview, String url) {
            // Hand phone, SMS and mail links to other apps
            if (url.startsWith("tel:") || url.startsWith("sms:") || url.startsWith("smsto:") || url.startsWith("mailto:") || url.startsWith("mms:") || url.startsWith("mmsto:")) {
                Intent intent = new Intent(Intent.ACTION_VIEW, Uri.parse(url));
                // A device with no app for the scheme (a tablet without telephony) ignores the link.
                try {
                    startActivity(intent);
                } catch (ActivityNotFoundException e) {
                }
                // Returning true stops the WebView from loading the link itself; any other scheme
                // returns false and loads in place.
                return true;
            } else
                return false;
        }

        @Override
        public void onPageFinished(WebView view, String url) {
            binding.progressBar.setVisibility(View.GONE);
            super.onPageFinished(view, url);
        }

        @Override
        public void onReceivedSslError(WebView view, SslErrorHandler handler, SslError error) {
            binding.progressBar.setVisibility(View.GONE);
            // The progress bar is hidden before deferring to the superclass's default SSL error
            // handling.
            super.onReceivedSslError(view, handler, error);
        }
    }
}
