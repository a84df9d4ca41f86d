// Stands in for an SDK internal: holder of the SDK context singleton.
package com.mbridge.msdk.global;

public class GlobalSdkHolder {
    public static class SdkContextProvider extends com.mbridge.msdk.core.sdk.SdkInfo {
    }
}
