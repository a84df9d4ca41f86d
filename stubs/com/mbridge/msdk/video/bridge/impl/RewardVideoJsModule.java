// Stands in for an SDK internal: the reward video module bound to the ad's container view. Plain, as
// DefaultRewardVideoModule.
package com.mbridge.msdk.video.bridge.impl;

import android.app.Activity;

import com.mbridge.msdk.video.module.MBridgeContainerView;

public class RewardVideoJsModule extends DefaultRewardVideoModule {
    public RewardVideoJsModule(Activity activity, MBridgeContainerView containerView) {
    }
}
