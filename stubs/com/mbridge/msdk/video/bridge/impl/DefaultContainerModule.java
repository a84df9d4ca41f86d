// Stands in for an SDK internal: the H5 bridge's default container module (end card, mini card, alert web view).
// Plain: nothing of it is showing, and nothing is shown.
package com.mbridge.msdk.video.bridge.impl;

import com.mbridge.msdk.video.controller.JsContainerModule;

public class DefaultContainerModule implements JsContainerModule {
    @Override
    public boolean endCardShowing() {
        return false;
    }

    @Override
    public boolean miniCardShowing() {
        return false;
    }

    @Override
    public void showEndcard(int type) {
    }

    @Override
    public void resizeMiniCard(int top, int left, int right) {
    }

    @Override
    public void showMiniCard(int top, int left, int bottom, int right, int radius) {
    }

    @Override
    public boolean showAlertWebView() {
        return false;
    }

    @Override
    public void hideAlertWebview() {
    }

    @Override
    public void ivRewardAdsWithoutVideo(String id) {
    }

    @Override
    public void readyStatus(int hasBlock) {
    }

    @Override
    public void configurationChanged(int width, int height, int rotation) {
    }

    @Override
    public void showVideoClickView(int type) {
    }
}
