// Stands in for an SDK internal: the reward video's container view (end card, mini card, alert web view and click
// view, all from the SDK's ads). Plain: nothing of it is showing or loaded, and nothing is shown.
package com.mbridge.msdk.video.module;

public class MBridgeContainerView {
    public void showVideoClickView(int type) {
    }

    public void showEndcard(int type) {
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
