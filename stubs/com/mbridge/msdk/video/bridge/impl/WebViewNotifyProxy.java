// Stands in for an SDK internal: the notifier bound to the ad's web view. Plain, as DefaultJsNotifyProxy.
package com.mbridge.msdk.video.bridge.impl;

import android.webkit.WebView;

public class WebViewNotifyProxy extends DefaultJsNotifyProxy {
    public WebViewNotifyProxy(WebView webView) {
    }
}
