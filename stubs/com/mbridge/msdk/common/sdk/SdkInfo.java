// Stands in for an SDK internal: another name of SdkInfo in this tree.
package com.mbridge.msdk.common.sdk;

public class SdkInfo extends com.mbridge.msdk.core.sdk.SdkInfo {
}
