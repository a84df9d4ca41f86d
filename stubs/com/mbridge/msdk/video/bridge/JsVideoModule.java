// Stands in for an SDK internal: the H5 bridge's video module type (its methods are not called in this tree).
package com.mbridge.msdk.video.bridge;

public interface JsVideoModule {
}
