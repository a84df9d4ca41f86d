/*
 * Checks that the click loader leaves no WebView alive. A second load destroys the first load's
 * view, and a URL the listener overrides is reported as finished with its view destroyed. Each
 * load's view is read from the private webView field by reflection.
 */
package com.mbridge.msdk.click;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.webkit.WebView;

import java.lang.reflect.Field;
import java.util.ArrayList;
import java.util.List;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

@RunWith(RobolectricTestRunner.class)
public class ClickWebLoaderTest {

    // D5 click resolution: a second load destroys the first load's view, and a load that the listener overrides
    // reports the URL and destroys its view
    @Test
    public void finishedLoadsLeaveNoLiveView() throws Exception {
        List<String> finished = new ArrayList<>();
        ClickWebLoader.UrlOverrideListener listener = new ClickWebLoader.UrlOverrideListener() {
            // Only market: URLs are overridden; onLoadFinished records each finished URL.
            public boolean shouldOverrideUrl(String url) { return url.startsWith("market:"); }
            public boolean onPageLoadComplete(String pageUrl) { return false; }
            public void onLoadFinished(String url, boolean timedOut, String pageUrl) { finished.add(url); }
            public void onReceivedError2(int code, String url, String description, String pageUrl) { }
            public boolean shouldOverridePageStart(String url) { return false; }
        };
        ClickWebLoader loader = new ClickWebLoader();
        Field view = ClickWebLoader.class.getDeclaredField("webView");
        view.setAccessible(true);
        loader.load("", "", RuntimeEnvironment.getApplication(), "http://127.0.0.1/a", listener);
        // Captured before the second load replaces the field's value.
        WebView first = (WebView) view.get(loader);
        loader.load("", "", RuntimeEnvironment.getApplication(), "http://127.0.0.1/b", listener);
        assertTrue(shadowOf(first).wasDestroyCalled());
        WebView second = (WebView) view.get(loader);
        // Calling the client's shouldOverrideUrlLoading directly plays the part of a redirect to a
        // store URL.
        shadowOf(second).getWebViewClient().shouldOverrideUrlLoading(second, "market://details?id=x");
        assertEquals(List.of("market://details?id=x"), finished);
        assertTrue(shadowOf(second).wasDestroyCalled());
    }
}
