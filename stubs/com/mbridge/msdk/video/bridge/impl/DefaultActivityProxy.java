// Stands in for an SDK internal: the H5 bridge's default activity module (the SDK's ad activity lives outside this
// tree). Plain: it keeps the orientation it is given and does nothing on the lifecycle calls.
package com.mbridge.msdk.video.bridge.impl;

import android.content.res.Configuration;

import com.mbridge.msdk.video.controller.ActivityProxy;

public class DefaultActivityProxy implements ActivityProxy {
    private int orientation;

    @Override
    public int getOrientation() {
        return orientation;
    }

    @Override
    public void setOrientation(int orientation) {
        this.orientation = orientation;
    }

    @Override
    public void onPause() {
    }

    @Override
    public void onResume() {
    }

    @Override
    public void onConfigurationChanged(Configuration newConfig) {
    }

    @Override
    public void onBackPressed() {
    }

    @Override
    public void onDestroy() {
    }
}
