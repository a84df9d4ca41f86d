// Stands in for the SDK's BT container view of a reward ad, which ViewModuleProvider hands to the BT bridge module
// (BtJsModule); no member of it is used here.
package com.mbridge.msdk.video.bt.module;

public class MBridgeBTContainer {
}
