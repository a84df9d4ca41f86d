/*
 * Adapter that narrows the loader callbacks to two: a loaded CampaignUnit goes to onUnitLoaded
 * without its headers, and errors go to onLoadFailed, while frame results are dropped. The final
 * overrides keep subclasses from changing this routing.
 */
package com.mbridge.msdk.interstitial.request;

import com.mbridge.msdk.foundation.entity.CampaignUnit;
import com.mbridge.msdk.foundation.same.net.header.Header;
import com.mbridge.msdk.out.Frame;

import java.util.List;

public abstract class InterstitialLoadListener extends BaseInterstitialLoader {
    public abstract void onLoadFailed(int errorCode, String msg);

    public abstract void onUnitLoaded(CampaignUnit unit);

    @Override
    public final void onCampaignUnitLoaded(List<Header> headers, CampaignUnit unit) {
        onUnitLoaded(unit);
    }

    @Override
    public final void onFramesLoaded(List<Frame> frames) {
    }

    @Override
    public final void onLoadError(int errorCode, String msg) {
        onLoadFailed(errorCode, msg);
    }
}
