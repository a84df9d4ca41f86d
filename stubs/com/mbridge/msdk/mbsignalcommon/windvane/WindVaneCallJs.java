// Stands in for an SDK internal: the SDK's channel that answers a JS bridge call in its web view. No SDK web view
// runs here, so an answer reaches no page.
package com.mbridge.msdk.mbsignalcommon.windvane;

public class WindVaneCallJs {
    private static final WindVaneCallJs INSTANCE = new WindVaneCallJs();

    public static WindVaneCallJs getInstance() {
        return INSTANCE;
    }

    public void callSuccess(Object callContext, String data) {
    }
}
