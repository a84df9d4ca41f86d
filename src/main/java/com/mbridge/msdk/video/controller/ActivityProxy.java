/*
 * Declares callbacks for pause, resume, destroy, back press and configuration changes, plus an
 * orientation getter and setter.
 */
package com.mbridge.msdk.video.controller;

import android.content.res.Configuration;

public interface ActivityProxy {

    int getOrientation();

    void onPause();

    void onResume();

    void onConfigurationChanged(Configuration newConfig);

    void setOrientation(int orientation);

    void onBackPressed();

    void onDestroy();
}
