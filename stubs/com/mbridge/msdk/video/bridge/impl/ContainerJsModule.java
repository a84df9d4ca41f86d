// Stands in for an SDK internal: the container module bound to the ad's container view. Plain, as
// DefaultContainerModule.
package com.mbridge.msdk.video.bridge.impl;

import com.mbridge.msdk.video.module.MBridgeContainerView;

public class ContainerJsModule extends DefaultContainerModule {
    public ContainerJsModule(MBridgeContainerView containerView) {
    }
}
