// Stands in for an SDK internal: the web view event listener of the SDK web views.
package com.mbridge.msdk.mbsignalcommon.windvane;

public interface WindVaneWebViewListener {
    void onPageStarted(android.webkit.WebView webView, String str, android.graphics.Bitmap bitmap);

    void onPageFinished(android.webkit.WebView webView, String str);

    void onProgressChanged(android.webkit.WebView webView, int i);

    void onLoadingResourceStatus(android.webkit.WebView webView, int i);

    void onReceivedSslError(android.webkit.WebView webView, android.webkit.SslErrorHandler sslErrorHandler, android.net.http.SslError sslError);

    void onReadyState(android.webkit.WebView webView, int i);

    void onReceivedError(android.webkit.WebView webView, int i, String str, String str2);

    boolean shouldOverrideUrlLoading(android.webkit.WebView webView, String str);
}
