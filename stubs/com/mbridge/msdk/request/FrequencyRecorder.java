// Stands in for an SDK internal: an internal of the SDK that this tree does not hold; only the members its callers here use.
package com.mbridge.msdk.request;

public class FrequencyRecorder {
    public Object record(android.content.Context a0, Object a1, Object a2, String a3) {
        return null;
    }

    public Object record(android.content.Context a0, String a1, String a2) {
        return null;
    }
}
