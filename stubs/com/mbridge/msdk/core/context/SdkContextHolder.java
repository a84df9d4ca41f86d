// Stands in for an SDK internal: another name of SdkInfo in this tree.
package com.mbridge.msdk.core.context;

public class SdkContextHolder extends com.mbridge.msdk.core.sdk.SdkInfo {
}
