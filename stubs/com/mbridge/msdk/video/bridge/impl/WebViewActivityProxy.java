// Stands in for an SDK internal: the activity module bound to the ad's web view. Plain, as DefaultActivityProxy.
package com.mbridge.msdk.video.bridge.impl;

import android.webkit.WebView;

public class WebViewActivityProxy extends DefaultActivityProxy {
    public WebViewActivityProxy(WebView webView) {
    }
}
