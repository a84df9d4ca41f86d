/*
 * Runnable that deletes expired campaign records through the database-backed CampaignDao, then
 * passes the unit's ads to the owning RewardTemplateHandler.
 */
package com.mbridge.msdk.reward.resource;

import com.mbridge.msdk.foundation.db.CampaignDao;
import com.mbridge.msdk.foundation.db.DatabaseHelper;
import com.mbridge.msdk.foundation.entity.CampaignUnit;

final class AdsCacheUpdater implements Runnable {

    final RewardTemplateHandler handler;
    final CampaignUnit campaignUnit;

    AdsCacheUpdater(RewardTemplateHandler rewardTemplateHandler, CampaignUnit campaignUnit) {
        this.handler = rewardTemplateHandler;
        this.campaignUnit = campaignUnit;
    }

    @Override
    public final void run() {
        CampaignDao.getInstance(DatabaseHelper.getInstance(this.handler.context)).removeExpired();
        // A null unit, a null ad list or an empty ad list skips the handoff, but the expiry
        // cleanup above still runs in every case.
        if (this.campaignUnit != null && this.campaignUnit.getAds() != null && this.campaignUnit.getAds().size() > 0) {
            RewardTemplateHandler.access$5800(this.handler, this.campaignUnit.getAds());
        }
    }
}
