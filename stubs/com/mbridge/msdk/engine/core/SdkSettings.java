// Stands in for an SDK internal: another name of SdkInfo in this tree.
package com.mbridge.msdk.engine.core;

public class SdkSettings extends com.mbridge.msdk.core.sdk.SdkInfo {
}
