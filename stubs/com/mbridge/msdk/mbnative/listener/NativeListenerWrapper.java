// Stands in for an SDK internal: another name of LoadListenerAdapter in this tree (NativeAdController wraps its load
// listener in it); onAdLoadError is its name for onLoadError.
package com.mbridge.msdk.mbnative.listener;

import com.mbridge.msdk.out.NativeAdTypes;

public class NativeListenerWrapper extends LoadListenerAdapter {
    public NativeListenerWrapper(NativeAdTypes.CampaignLoadListener listener) {
        super(listener);
    }

    public NativeListenerWrapper() {
    }

    public void onAdLoadError(String message) {
        onLoadError(message);
    }
}
