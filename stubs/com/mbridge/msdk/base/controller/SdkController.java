// Stands in for an SDK internal: another name of SdkInfo in this tree.
package com.mbridge.msdk.base.controller;

public class SdkController extends com.mbridge.msdk.core.sdk.SdkInfo {
}
