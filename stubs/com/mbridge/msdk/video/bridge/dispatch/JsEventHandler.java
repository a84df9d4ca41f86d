// Stands in for an SDK internal: the marker interface of the JS event senders.
package com.mbridge.msdk.video.bridge.dispatch;

public interface JsEventHandler {
}
