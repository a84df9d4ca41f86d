/*
 * Implements the web event handler interface with bodies that only write a debug log line under
 * the tag "RVWindVaneWebView", so it serves as a do-nothing base whose non-final methods
 * subclasses can override. The final methods (page start, progress, resource status and URL
 * override) keep that log-only behaviour in every subclass. Beyond the interface callbacks it adds
 * loadAds, getEndScreenInfo and operateComponent, which also only log.
 */
package com.mbridge.msdk.mbsignalcommon.webview;

import android.graphics.Bitmap;
import android.net.http.SslError;
import android.webkit.SslErrorHandler;
import android.webkit.WebView;

import com.mbridge.msdk.foundation.tools.DebugLogger;
import com.mbridge.msdk.mbsignalcommon.windvane.WindVaneWebEventHandler;

public class RVWindVaneWebViewClient implements WindVaneWebEventHandler {
    /**
     * All five arguments are ignored; only the log call runs.
     */
    public void loadAds(WebView webView, String str, String str2, int i, int i2) {
        DebugLogger.d("RVWindVaneWebView", "loadAds");
    }

    @Override
    public final void onPageStarted(WebView webView, String str, Bitmap bitmap) {
        DebugLogger.d("RVWindVaneWebView", "onPageStarted");
    }

    @Override
    public void onPageFinished(WebView webView, String str) {
        DebugLogger.d("RVWindVaneWebView", "onPageFinished");
    }

    @Override
    public final void onProgressChanged(WebView webView, int i) {
        DebugLogger.d("RVWindVaneWebView", "onProgressChanged");
    }

    @Override
    public final void onLoadingResourceStatus(WebView webView, int i) {
        DebugLogger.d("RVWindVaneWebView", "loadingResourceStatus");
    }

    @Override
    public void onReceivedSslError(WebView webView, SslErrorHandler sslErrorHandler, SslError sslError) {
        DebugLogger.d("RVWindVaneWebView", "onReceivedSslError");
    }

    @Override
    public void onReadyState(WebView webView, int i) {
        DebugLogger.d("RVWindVaneWebView", "readyState");
    }

    @Override
    public void onReceivedError(WebView webView, int i, String str, String str2) {
        DebugLogger.d("RVWindVaneWebView", "onReceivedError");
    }

    /**
     * Final, so subclasses cannot change the result: for any URL string, null included, it logs
     * and returns true.
     */
    @Override
    public final boolean shouldOverrideUrlLoading(WebView webView, String str) {
        DebugLogger.d("RVWindVaneWebView", "shouldOverrideUrlLoading");
        return true;
    }

    public void getEndScreenInfo(Object obj) {
        DebugLogger.d("RVWindVaneWebView", "getEndScreenInfo");
    }

    public void operateComponent(Object obj, String str) {
        DebugLogger.d("RVWindVaneWebView", "operateComponent");
    }
}
