// Stands in for an SDK internal: another name of SdkInfo in this tree.
package com.mbridge.msdk.network.core;

public class SdkContext extends com.mbridge.msdk.core.sdk.SdkInfo {
}
