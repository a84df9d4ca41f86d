/*
 * Keeps a single shared DAO for campaign records and uses it to read, insert and remove campaigns
 * keyed by a unit string. The DAO is bound once, when the instance is first created, from the SDK
 * context. If that context is null, the DAO stays null: later calls either skip their work or hit
 * an exception that is caught. Each DAO call sits in a catch that prints the exception, so a
 * failure gives callers a null result or no effect instead of a throw.
 */
package com.mbridge.msdk.interstitial.cache;

import android.content.Context;
import android.text.TextUtils;

import com.mbridge.msdk.foundation.db.CampaignDao;
import com.mbridge.msdk.foundation.db.DatabaseHelper;
import com.mbridge.msdk.foundation.entity.CampaignEx;
import com.mbridge.msdk.foundation.tools.DebugLogger;

import java.util.ArrayList;
import java.util.List;

/**
 * Lazily created singleton; every caller shares the one DAO reference held here.
 */
public class CampaignCache {
    private static final String TAG = "com.mbridge.msdk.interstitial.OooO0OO.OooO00o";
    private static CampaignCache instance;
    private CampaignDao database;

    /**
     * Private so that getInstance is the only way to build it; any exception while resolving the
     * context leaves database null.
     */
    private CampaignCache() {
        try {
            Context context = com.mbridge.msdk.core.context.SdkContext.getInstance().getContext();
            if (context != null) {
                this.database = CampaignDao.getInstance(DatabaseHelper.getInstance(context));
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    public static synchronized CampaignCache getInstance() {
        CampaignCache campaignCache;
        synchronized (CampaignCache.class) {
            // Created on the first call inside the class lock, so concurrent first calls still
            // produce one instance.
            if (instance == null) {
                instance = new CampaignCache();
            }
            campaignCache = instance;
        }
        return campaignCache;
    }

    /**
     * Returns null when strID is empty, when the query returns null, or when anything throws;
     * otherwise returns a fresh list.
     */
    public final List<CampaignEx> getCampaigns(String strID, int dspType) {
        List<CampaignEx> arrayList = null;
        try {
            if (!TextUtils.isEmpty(strID)) {
                List<CampaignEx> list = this.database.queryCampaigns(strID, dspType, 0, 1);
                if (list != null) {
                    // Each element is copied into a new ArrayList, so adding to or removing from
                    // the result leaves the query's list unchanged.
                    arrayList = new ArrayList();
                    for (CampaignEx campaignEx : list) {
                        arrayList.add(campaignEx);
                    }
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        return arrayList;
    }

    public final synchronized void deleteCampaignRecord(long recordId, String strID) {
        try {
            // A recordId of 0 is treated as "no record", and the call does nothing.
            if (!(this.database == null || recordId == 0 || TextUtils.isEmpty(strID))) {
                this.database.deleteCampaignRecord(recordId, strID);
            }
        } catch (Exception e) {
            e.printStackTrace();
            // Unlike the other methods here, a failure is also sent to the debug log under TAG.
            DebugLogger.error(TAG, e.getMessage());
        }
    }

    public final void deleteCampaign(CampaignEx campaignEx, String strID) {
        try {
            if (campaignEx != null && !TextUtils.isEmpty(strID)) {
                // The row is matched by the campaign's id together with strID.
                this.database.deleteCampaign(campaignEx.getId(), strID);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    public final void saveCampaign(CampaignEx campaignEx, String strID) {
        try {
            if (!(this.database == null || campaignEx == null || TextUtils.isEmpty(strID))) {
                this.database.insertCampaign(campaignEx, strID, 0);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    public final void saveCampaigns(List<CampaignEx> list, String strID) {
        // A null or empty list, or an empty strID, does nothing; otherwise each campaign is passed
        // in order to deleteCampaign.
        if (list != null && list.size() > 0 && !TextUtils.isEmpty(strID)) {
            for (CampaignEx campaignEx : list) {
                deleteCampaign(campaignEx, strID);
            }
        }
    }
}
