// Stands in for an SDK internal: the H5 bridge's default video module. Plain.
package com.mbridge.msdk.video.bridge.impl;

import com.mbridge.msdk.video.bridge.JsVideoModule;

public class DefaultVideoModule implements JsVideoModule {
}
