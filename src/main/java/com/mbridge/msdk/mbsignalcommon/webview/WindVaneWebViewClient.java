/*
 * Implements the web view listener interface with bodies that only write a debug log line under
 * the tag "WindVaneWebView", giving subclasses a do-nothing base to extend. Page start, progress
 * and URL override are final, so they stay log-only in every subclass. The other callbacks can be
 * overridden.
 */
package com.mbridge.msdk.mbsignalcommon.webview;

import android.graphics.Bitmap;
import android.net.http.SslError;
import android.webkit.SslErrorHandler;
import android.webkit.WebView;

import com.mbridge.msdk.foundation.tools.DebugLogger;
import com.mbridge.msdk.mbsignalcommon.windvane.WindVaneWebViewListener;

public class WindVaneWebViewClient implements WindVaneWebViewListener {

    @Override
    public final void onPageStarted(WebView webView, String str, Bitmap bitmap) {
        DebugLogger.d("WindVaneWebView", "onPageStarted");
    }

    @Override
    public void onPageFinished(WebView webView, String str) {
        DebugLogger.d("WindVaneWebView", "onPageFinished");
    }

    @Override
    public final void onProgressChanged(WebView webView, int i) {
        DebugLogger.d("WindVaneWebView", "onProgressChanged");
    }

    /**
     * Unlike the same callback in RVWindVaneWebViewClient, this one is not final, so subclasses
     * may react to resource status.
     */
    @Override
    public void onLoadingResourceStatus(WebView webView, int i) {
        DebugLogger.d("WindVaneWebView", "loadingResourceStatus");
    }

    @Override
    public void onReceivedSslError(WebView webView, SslErrorHandler sslErrorHandler, SslError sslError) {
        DebugLogger.d("WindVaneWebView", "onReceivedSslError");
    }

    @Override
    public void onReadyState(WebView webView, int i) {
        DebugLogger.d("WindVaneWebView", "readyState");
    }

    @Override
    public void onReceivedError(WebView webView, int i, String str, String str2) {
        DebugLogger.d("WindVaneWebView", "onReceivedError");
    }

    /**
     * For any URL, null included, this logs and returns true, and because it is final no subclass
     * can return another value.
     */
    @Override
    public final boolean shouldOverrideUrlLoading(WebView webView, String str) {
        DebugLogger.d("WindVaneWebView", "shouldOverrideUrlLoading");
        return true;
    }
}
