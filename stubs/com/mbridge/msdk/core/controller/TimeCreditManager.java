// Stands in for an SDK internal: another name of SdkInfo in this tree.
package com.mbridge.msdk.core.controller;

public class TimeCreditManager extends com.mbridge.msdk.core.sdk.SdkInfo {
}
