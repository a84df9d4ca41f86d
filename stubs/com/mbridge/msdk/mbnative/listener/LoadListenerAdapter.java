// Stands in for an SDK internal: the SDK's wrapper of the app's native load listener (NativeListenerWrapper is its
// other name here); the native controller reports a load through it, and it passes each event on to the listener.
package com.mbridge.msdk.mbnative.listener;

import com.mbridge.msdk.out.Campaign;
import com.mbridge.msdk.out.NativeAdTypes;

import java.util.List;

public class LoadListenerAdapter {
    private final NativeAdTypes.CampaignLoadListener listener;

    public LoadListenerAdapter(NativeAdTypes.CampaignLoadListener listener) {
        this.listener = listener;
    }

    public LoadListenerAdapter() {
        this(null);
    }

    public void onLoadSuccess(List<Campaign> campaigns, int code) {
        if (listener != null) listener.onLoadSuccess(campaigns, code);
    }

    public void onLoadError(String message) {
        if (listener != null) listener.onLoadError(message);
    }
}
