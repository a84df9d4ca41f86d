// Stands in for an SDK internal: an internal of the SDK that this tree does not hold; only the members its callers here use.
package com.mbridge.msdk.mbnative.listener;

public class LoadListenerAdapter {
    public LoadListenerAdapter(Object a0) {
    }

    public LoadListenerAdapter() {
    }
}
