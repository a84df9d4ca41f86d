// Stands in for an SDK internal: another name of SdkInfo in this tree.
package com.mbridge.msdk.common.controller;

public class SdkContextController extends com.mbridge.msdk.core.sdk.SdkInfo {
}
