// Stands in for the SDK's request recorder: UnitCache records an app's settings request (app id and key) when the
// request frequency allows it, InterstitialController a unit's preload; both go to the SDK's servers, so it does nothing.
package com.mbridge.msdk.request;

public class FrequencyRecorder {
    public Object record(android.content.Context context, Object appId, Object appKey, String unitId) {
        return null;
    }

    public Object record(android.content.Context context, String appId, String appKey) {
        return null;
    }
}
