/*
 * Keeps CampaignEx ad records per unit id in a CampaignDao database and exposes insert, update,
 * query, delete and report operations over it. One lazily created shared instance opens the
 * database from the SDK context. If that fails, the store stays null, so methods that check it do
 * nothing and the rest return their fallback from a catch block. Read paths query the store, drop
 * null rows, then filter by ready state and by age, where age is now minus the campaign's
 * timestamp. Age is checked against the campaign's own plct or plctb seconds, or, when that is
 * zero or less, against a threshold from RewardConfig or SdkSettings.
 */
package com.mbridge.msdk.videocommon;

import android.content.Context;
import android.text.TextUtils;

import com.mbridge.msdk.global.GlobalSdkHolder.SdkContextProvider;
import com.mbridge.msdk.foundation.db.CampaignDao;
import com.mbridge.msdk.foundation.db.DbPathHelper;
import com.mbridge.msdk.foundation.entity.CampaignEx;
import com.mbridge.msdk.foundation.tools.DebugLogger;
import com.mbridge.msdk.request.SdkSettings;
import com.mbridge.msdk.request.UnitCache;
import com.mbridge.msdk.videocommon.reward2.RewardConfig;
import com.mbridge.msdk.videocommon.reward2.RewardConfigManager;

import java.util.ArrayList;
import java.util.List;

/**
 * Singleton: callers obtain it through getInstance, and every method shares the one dbCache.
 */
public class RewardCampaignCache {
    private static final String TAG = "com.mbridge.msdk.videocommon.OooO0O0$OooO0O0";
    private static RewardCampaignCache instance;
    /**
     * Stays null when the constructor finds no context or catches an exception while opening the
     * database.
     */
    private CampaignDao dbCache;

    /**
     * Private so that getInstance is the only way to create the cache. Exceptions are printed
     * rather than thrown, so getInstance never fails here.
     */
    private RewardCampaignCache() {
        try {
            Context context = SdkContextProvider.getInstance().getContext();
            if (context != null) {
                // The database path is derived from the context, so all callers share one file.
                dbCache = CampaignDao.create(DbPathHelper.getDbPath(context));
            } else {
                DebugLogger.error(TAG, "RewardCampaignCache get Context is null");
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Synchronized so that concurrent first calls cannot build two instances and open the database
     * twice.
     */
    public static synchronized RewardCampaignCache getInstance() {
        if (instance == null) {
            instance = new RewardCampaignCache();
        }
        return instance;
    }

    public final void insertCampaigns(String unitId, List<CampaignEx> campaigns) {
        // An empty unit id, an empty list or a missing store makes this a silent no-op rather than
        // an error.
        if (!TextUtils.isEmpty(unitId) && campaigns != null && campaigns.size() > 0 && dbCache != null) {
            dbCache.insert(unitId, campaigns);
        }
    }

    public final void updateCampaigns(String unitId, List<CampaignEx> campaigns, String requestId, int cacheLevel) {
        // requestId is also required here; without it nothing is written.
        if (!TextUtils.isEmpty(unitId) && campaigns != null && campaigns.size() > 0 && !TextUtils.isEmpty(requestId) && dbCache != null) {
            dbCache.updateCampaigns(unitId, campaigns, requestId, cacheLevel);
        }
    }

    public final List<CampaignEx> getCampaigns(String unitId, int cacheLevel) {
        List<CampaignEx> campaigns = null;
        try {
            if (!TextUtils.isEmpty(unitId)) {
                // The zero arguments are passed as they stand. Only cacheLevel and unitId vary per
                // call.
                List<CampaignEx> fromDb = dbCache.query(unitId, 0, 0, cacheLevel);
                if (fromDb != null) {
                    // A null query result yields null, while a non-null result yields a list,
                    // possibly empty, with null entries removed.
                    campaigns = new ArrayList<>();
                    for (CampaignEx campaignEx : fromDb) {
                        if (campaignEx != null) {
                            campaigns.add(campaignEx);
                        }
                    }
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        return campaigns;
    }

    public final List<CampaignEx> getValidCampaigns(String unitId, int cacheLevel, boolean requstByCampaignId) {
        List<CampaignEx> validList = null;
        try {
            // Fallback age limit for campaigns whose plct is not positive. With no config it stays
            // 0, so only rows with timeDiff of 0 or less pass.
            RewardConfig rewardConfig = RewardConfigManager.getInstance().getRewardConfig();
            long currentSystemTime = 0;
            if (rewardConfig != null) {
                currentSystemTime = rewardConfig.getCurrentTime();
            }
            if (!TextUtils.isEmpty(unitId)) {
                // requstByCampaignId is passed through to the store to choose how rows are
                // selected.
                List<CampaignEx> fromDb = dbCache.queryWithState(unitId, 0, 0, cacheLevel, requstByCampaignId);
                long now = System.currentTimeMillis();
                if (fromDb != null) {
                    validList = new ArrayList<>();
                    for (CampaignEx campaignEx : fromDb) {
                        // A row qualifies if it is ready (state 0) or its load has timed out
                        // (state 1). Other rows are skipped before the age check.
                        if (campaignEx != null && (campaignEx.getReadyState() == 0 || campaignEx.getLoadTimeoutState() == 1)) {
                            boolean isValid;

                            // plct is in seconds and timeDiff in milliseconds. For example, plct
                            // 30 gives a ttl of 30000; a row stored 20000 ms ago passes, while one
                            // stored 31000 ms ago is dropped.
                            long ttl = 1000 * (long) campaignEx.getPlct();
                            long timeDiff = now - campaignEx.getTimestamp();
                            // The boundary is inclusive: a row whose age equals the limit is still
                            // valid.
                            if (ttl > 0) {
                                // If TTL is set in campaign, use campaign's TTL for judgment
                                isValid = ttl >= timeDiff;
                            } else {
                                // Otherwise, use the value from the reward config
                                isValid = currentSystemTime >= timeDiff;
                            }

                            if (isValid) {
                                validList.add(campaignEx);
                            }

                        }
                    }
                }
            }

        } catch (Exception e) {
            e.printStackTrace();
        }
        return validList;
    }

    /**
     * Check if campaign is expired based on PLCT
     * 1. If campaign has a TTL set, compare it with the time elapsed since the campaign's timestamp
     * 2. Otherwise compare the reward config's value with the elapsed time
     */
    private boolean isExpired(CampaignEx campaign) {
        try {
            // Mirrors the age rule in getValidCampaigns, inverted: it returns true exactly where
            // that method would reject the row.
            RewardConfig rewardConfig = RewardConfigManager.getInstance().getRewardConfig();

            long currentSystemTime = 0;
            if (rewardConfig != null) {
                currentSystemTime = rewardConfig.getCurrentTime();
            }

            long now = System.currentTimeMillis();

            if (campaign != null) {
                // For example, plct 10 gives a ttl of 10000; an age of 10001 ms returns true
                // (expired), and an age of 10000 returns false.
                long ttl = 1000 * (long) campaign.getPlct();
                long timeDiff = now - campaign.getTimestamp();

                if (ttl > 0) {
                    // If TTL is set in campaign, use campaign's TTL for judgment
                    // Campaign is valid if it's longer than timeDiff (return false for not expired)
                    return ttl < timeDiff;
                } else {
                    // Otherwise, use the value from the reward config
                    // Campaign is valid if it's longer than timeDiff (return false for not expired)
                    return currentSystemTime < timeDiff;
                }
            }

            // Return true if campaign is null
            return true;
        } catch (Exception e) {
            e.printStackTrace();
            // Return true in case of exception
            return true;
        }
    }


    /**
     * 获取加载成功的campaign
     */
    public final List<CampaignEx> getAvailableCampaigns(String unitid, String requestId) {
        // Returns null for a missing store, a blank unit id or a blank request id, and also when
        // the store returns nothing.
        if (dbCache != null && !TextUtils.isEmpty(unitid) && !TextUtils.isEmpty(requestId)) {
            List<CampaignEx> fromDb = dbCache.getAvailableCampaigns(unitid, requestId);
            // When rows exist but all are filtered out, the result is an empty list, not null.
            if (fromDb != null && fromDb.size() > 0) {
                List<CampaignEx> availableList = new ArrayList<>();
                for (CampaignEx campaignEx : fromDb) {
                    // Skip campaigns that are neither ready nor load-timed-out, and expired ones
                    if ((campaignEx.getReadyState() != 0 && campaignEx.getLoadTimeoutState() != 1) || isExpired(campaignEx)) {
                        continue;
                    }
                    availableList.add(campaignEx);
                }
                return availableList;
            }
        }
        return null;
    }

    /**
     * 删除指定campaign的缓存
     */
    public final void deleteCampaign(CampaignEx campaign) {
        try {
            if (campaign != null && !TextUtils.isEmpty(campaign.getId())) {
                // Deletion is keyed by both campaign id and request id, so copies of the same
                // campaign under other requests are kept.
                dbCache.deleteById(campaign.getId(), campaign.getRequestId());
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }


    /**
     * 按时间清除缓存
     *
     * @param currentTime 时间戳
     * @param unitId      广告位ID
     */
    public final synchronized void deleteCampaignsBefore(long currentTime, String unitId) {
        try {
            // Failures, including a null store, are logged and swallowed.
            dbCache.deleteBefore(currentTime, unitId);
        } catch (Exception e) {
            e.printStackTrace();
            DebugLogger.error(TAG, e.getMessage());
        }
    }

    public final void updateCampaignStatus(CampaignEx campaignEx, String state) {
        try {
            // The bid flag and request id come from the campaign, so callers pass only the
            // campaign and the new state string.
            if (campaignEx != null && !TextUtils.isEmpty(state)) {
                dbCache.updateStatus(campaignEx.getId(), state, campaignEx.isBidCampaign(), campaignEx.getRequestId());
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    public final void saveCampaigns(String unitId, String requestId, List<CampaignEx> cacheCampaigns) {
        try {
            // unitId is not checked here. Only requestId and a non-empty list are required before
            // saving.
            if (!TextUtils.isEmpty(requestId) && cacheCampaigns != null && cacheCampaigns.size() > 0) {
                dbCache.saveAll(cacheCampaigns, unitId, requestId, 0);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    public final int countReadyCampaigns(String unitId, int cacheLevel, boolean requstByCampaignId) {
        try {
            if (!TextUtils.isEmpty(unitId)) {
                // Counts ready rows (state 0) only; unlike getValidCampaigns, it does not count
                // load-timed-out rows or apply any age check.
                List<CampaignEx> screenCampaigns = new ArrayList<>();
                List<CampaignEx> fromDb = dbCache.queryWithState(unitId, 0, 0, cacheLevel, requstByCampaignId);
                if (fromDb != null) {
                    for (CampaignEx cca : fromDb) {
                        if (cca != null) {
                            if (cca.getReadyState() == 0) {
                                screenCampaigns.add(cca);
                            }
                        }
                    }
                    return screenCampaigns.size();
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        // Also the result for a blank unit id, a null query result or any exception.
        return 0;

    }

    public final synchronized void reportAndRemoveCampaigns(String unitId, int cacheLevel) {
        try {
            // Settings are looked up by app id. When none are stored, a default config supplies
            // the block state.
            SdkSettings s = UnitCache.getInstance().getConfig(SdkContextProvider.getInstance().getAppId());
            if (s == null) {
                s = UnitCache.getInstance().createDefaultConfig();
            }
            int adRequestBlockState = s.getAdRequestBlockState();
            // A block state of 0 disables both reporting and removal.
            if (adRequestBlockState == 0) {
                return;
            }
            boolean requstByCampaignId = false;
            // State 2 selects rows by campaign id. Any other non-zero state reports with that flag
            // false.
            if (adRequestBlockState == 2) {
                requstByCampaignId = true;
            }
            List<CampaignEx> campaigns = dbCache.queryForReport(unitId, cacheLevel, requstByCampaignId);
            if (campaigns != null && campaigns.size() > 0) {
                for (CampaignEx campaignEx : campaigns) {
                    String requestId = campaignEx.getRequestIdNotice();
                    String id = campaignEx.getId();
                    String mofUrl = campaignEx.getMof_template_url();
                    // Each report is one string joining unit id, campaign id, request id and
                    // template URL with underscores, for example "u1_c9_r3_url".
                    String exJson = campaignEx.getCampaignUnitId() + "_" + id + "_" + requestId + "_" + mofUrl;
                    CampaignReporter.reportCampaignInfo(exJson);
                }
            }
            // Runs even when nothing was reported, with the same unit, level and flag as the
            // query, so it targets the rows just read.
            dbCache.removeReported(unitId, cacheLevel, requstByCampaignId);
        } catch (Exception e) {
            DebugLogger.error(TAG, e.getMessage());
        }

    }

    public final void deleteCampaignById(String ids, String unitId) {
        // ids is handed to the store as a single string; a blank value deletes nothing.
        if (dbCache != null) {
            if (!TextUtils.isEmpty(ids)) {
                dbCache.deleteByIds(ids, unitId);
            }
        }
    }


    public final List<CampaignEx> queryCampaigns(String unitId, int cacheLevel, boolean requstByCampaignId) {
        try {
            if (!TextUtils.isEmpty(unitId)) {
                // Returns the raw query result, including null entries, without state or age
                // filtering.
                return dbCache.queryWithState(unitId, 0, 0, cacheLevel, requstByCampaignId);
            }
        } catch (Exception e) {
            DebugLogger.error(TAG, e.getLocalizedMessage());
        }
        return null;
    }

    public final void clearCampaigns(String type, String unitId) {
        if (dbCache != null) {
            // A blank type skips the clear; unitId itself is not checked.
            if (!TextUtils.isEmpty(type)) {
                dbCache.clearByUnit(type, unitId);
            }
        }
    }

    /**
     * 获取可播放的campaign
     */
    public final List<CampaignEx> getPlayableCampaigns(String unitId, int cacheLevel, boolean requestByCampaignId) {
        List<CampaignEx> validList = null;
        try {
            // The playable age limit comes from per-app SdkSettings rather than RewardConfig, so
            // it can differ from the limit used in getValidCampaigns.
            String appId = SdkContextProvider.getInstance().getAppId();
            SdkSettings s = UnitCache.getInstance().getConfig(appId);

            long pageLoadCacheTimeEnd;
            if (s != null) {
                pageLoadCacheTimeEnd = s.getPageLoadCacheTimeB();
            } else {
                s = UnitCache.getInstance().createDefaultConfig();
                pageLoadCacheTimeEnd = s.getPageLoadCacheTimeB();
            }
            // The settings value is in seconds and becomes milliseconds. For example, 60 gives
            // 60000, which is compared with row ages in milliseconds.
            long currentSystemTime = 1000 * pageLoadCacheTimeEnd;

            if (!TextUtils.isEmpty(unitId)) {
                List<CampaignEx> fromDb = dbCache.queryWithState(unitId, 0, 0, cacheLevel, requestByCampaignId);
                long now = System.currentTimeMillis();
                if (fromDb != null) {
                    validList = new ArrayList<>();
                    for (CampaignEx campaignEx : fromDb) {
                        if (campaignEx != null) {
                            // Filter condition: only return campaigns with readyState = 0
                            if (campaignEx.getReadyState() == 0) {
                                // Uses plctb rather than plct. A positive value overrides the
                                // settings limit for this row alone.
                                long ttl = 1000 * (long) campaignEx.getPlctb();
                                long timeDiff = now - campaignEx.getTimestamp();
                                boolean isValid;
                                // The comparison is inclusive, as in getValidCampaigns: an age
                                // equal to the limit still counts as playable.
                                if (ttl > 0) {
                                    // If TTL is set in campaign, use campaign's TTL for judgment
                                    isValid = ttl >= timeDiff;
                                } else {
                                    // Otherwise, use the page load cache time from the settings
                                    isValid = currentSystemTime >= timeDiff;
                                }
                                if (isValid) {
                                    validList.add(campaignEx);
                                }
                            }
                        }
                    }
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        return validList;
    }
}
