// Stands in for an SDK internal: an internal of the SDK that this tree does not hold; only the members its callers here use.
package com.mbridge.msdk.video.module;

public class MBridgeContainerView {
    public void showVideoClickView(int a0) {
        
    }

    public boolean endCardShowing() {
        return false;
    }

    public int getVideoInteractiveType() {
        return 0;
    }

    public boolean isLast() {
        return false;
    }

    public boolean miniCardLoaded() {
        return false;
    }

    public boolean showAlertWebView() {
        return false;
    }
}
