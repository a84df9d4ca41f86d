/*
 * Each instance is configured the same way in the constructor: JavaScript and DOM storage are
 * turned on, and a plain WebViewClient is set.
 */
package com.fast.vpn.common.webview;

import android.annotation.SuppressLint;
import android.content.Context;
import android.util.AttributeSet;
import android.webkit.WebView;
import android.webkit.WebViewClient;

/**
 * WebView with JavaScript on that opens links inside itself.
 */
public class CustomWebView extends WebView {

    public CustomWebView(Context context) {
        this(context, null);
    }

    @SuppressLint("SetJavaScriptEnabled")
    public CustomWebView(Context context, AttributeSet attrs) {
        super(context, attrs);
        getSettings().setJavaScriptEnabled(true);
        getSettings().setDomStorageEnabled(true);
        // With a WebViewClient set, link taps load in this view instead of being handed to another
        // app.
        setWebViewClient(new WebViewClient());
    }
}
