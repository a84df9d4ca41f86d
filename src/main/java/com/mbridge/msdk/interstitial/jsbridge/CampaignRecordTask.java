/*
 * Background job that records the id of each non-null campaign in the campaign record store,
 * opened from the shower's context. showInterstitial starts it on its own thread after the page
 * has received the campaigns.
 */
package com.mbridge.msdk.interstitial.jsbridge;

import com.mbridge.msdk.foundation.db.CampaignRecordDao;
import com.mbridge.msdk.foundation.db.DatabaseHelper;
import com.mbridge.msdk.foundation.entity.CampaignEx;

import java.util.List;

final class CampaignRecordTask implements Runnable {
    final InterstitialShower shower;
    final List campaigns;

    CampaignRecordTask(final InterstitialShower shower, List campaigns) {
        this.shower = shower;
        this.campaigns = campaigns;
    }

    @Override
    public final void run() {
        // Null entries are skipped, and each cast assumes the list holds only CampaignEx items.
        for(int i = 0; i < this.campaigns.size(); ++i) {
            CampaignEx campaign = (CampaignEx)this.campaigns.get(i);
            if (campaign != null) {
                CampaignRecordDao.getInstance(DatabaseHelper.getInstance(this.shower.mContext)).record(campaign.getId());
            }
        }

    }
}
