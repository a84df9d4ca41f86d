// Stands in for an SDK internal: the BT module bound to the SDK's BT container. Plain, as DefaultBtModule.
package com.mbridge.msdk.video.bridge.impl;

import android.app.Activity;

import com.mbridge.msdk.video.bt.module.MBridgeBTContainer;

public class BtJsModule extends DefaultBtModule {
    public BtJsModule(Activity activity, MBridgeBTContainer container) {
    }
}
