/*
 * Background job that writes the campaigns just shown into the interstitial campaign cache under
 * their unit id. It does nothing when the cache singleton is unavailable; the list is used as
 * stored.
 */
package com.mbridge.msdk.interstitial.jsbridge;

import com.mbridge.msdk.interstitial.cache.CampaignCache;

import java.util.List;

final class CacheSaveTask implements Runnable {
    final InterstitialShower shower;
    final List campaigns;
    final String unitId;

    CacheSaveTask(final InterstitialShower shower, List campaigns, String unitId) {
        this.shower = shower;
        this.campaigns = campaigns;
        this.unitId = unitId;
    }

    @Override
    public final void run() {
        CampaignCache cacheInstance = CampaignCache.getInstance();
        if (cacheInstance != null) {
            cacheInstance.saveCampaigns(this.campaigns, this.unitId);
        }

    }
}
