// Stands in for an SDK internal: another name of NativeController in this tree (out.NativeAdController, the bidding
// native handler, drives it); a bid load answers as a load does, and the other members are NativeController's under
// the names that handler calls.
package com.mbridge.msdk.mbnative.controller;

import android.view.View;

import com.mbridge.msdk.mbnative.listener.NativeListenerWrapper;
import com.mbridge.msdk.out.Campaign;
import com.mbridge.msdk.out.NativeAdTypes;

import java.util.List;

public class NativeAdProvider extends NativeController {
    public NativeAdProvider(NativeListenerWrapper loadListener, NativeAdTypes.CampaignEventListener eventListener) {
        super(loadListener, eventListener);
    }

    public void loadFromBid(String bidToken) {
        load();
    }

    public void setAdListener(NativeAdTypes.CampaignEventListener eventListener) {
        setEventListener(eventListener);
    }

    public void setListenerWrapper(NativeListenerWrapper loadListener) {
        setLoadListener(loadListener);
    }

    public void registerClickView(View view, Campaign campaign) {
        registerView(view, campaign);
    }

    public void registerClickViews(View view, List<View> views, Campaign campaign) {
        registerViews(view, views, campaign);
    }

    public void stop() {
        cancel();
    }
}
