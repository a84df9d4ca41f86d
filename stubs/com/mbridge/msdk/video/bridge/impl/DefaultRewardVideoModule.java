// Stands in for an SDK internal: the H5 bridge's default reward video module. Plain: it keeps the end card URL it
// is given; the close button belongs to the SDK's ad view.
package com.mbridge.msdk.video.bridge.impl;

import com.mbridge.msdk.video.controller.JsRewardVideoModule;

public class DefaultRewardVideoModule implements JsRewardVideoModule {
    private String endCardUrl;

    @Override
    public void setIconUrl(String url) {
    }

    @Override
    public void setLandingPage(String landingType) {
    }

    @Override
    public void setEndCardUrl(String url) {
        this.endCardUrl = url;
    }

    @Override
    public String getEndCardUrl() {
        return endCardUrl;
    }

    @Override
    public void toggleCloseBtn(int toggle) {
    }

    @Override
    public void notifyCloseBtn(int state) {
    }
}
