/*
 * Narrows the campaign callbacks to ads only. Loaded units are passed to onUnitLoaded without
 * their headers, and failures are passed to handleFailure.
 */
package com.mbridge.msdk.reward.callback;

import com.mbridge.msdk.foundation.entity.CampaignUnit;
import com.mbridge.msdk.foundation.same.net.header.Header;
import com.mbridge.msdk.out.Frame;

import java.util.List;

public abstract class RewardCampaignCallback extends CampaignResponseHandler {
    public abstract void handleFailure(int i, String str);

    public abstract void onUnitLoaded(CampaignUnit campaignUnit);

    @Override
    public final void onCampaignLoaded(List<Header> list, CampaignUnit campaignUnit) {
        onUnitLoaded(campaignUnit);
    }

    @Override
    public final void onFrameListLoaded(List<Frame> list) {
    }

    @Override
    public final void onFailed(int i, String str) {
        handleFailure(i, str);
    }
}
