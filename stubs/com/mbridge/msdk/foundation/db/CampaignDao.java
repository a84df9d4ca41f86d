// Stands in for the SDK's campaign table access (campaigns kept per unit in the SDK database). Plain: its campaigns come
// only from loads on the SDK's servers, so it stores nothing and its queries answer empty; getInstance and create give
// an instance for the callers.
package com.mbridge.msdk.foundation.db;

public class CampaignDao {
    public static CampaignDao getInstance(com.mbridge.msdk.foundation.db.DatabaseHelper helper) {
        return new CampaignDao();
    }

    public java.util.List queryCampaigns(String unitId, int dspType, int offset, int limit) {
        return new java.util.ArrayList<>();
    }

    public void deleteCampaignRecord(long recordId, String unitId) {
        
    }

    public void insertCampaign(com.mbridge.msdk.foundation.entity.CampaignEx campaign, String unitId, int state) {
        
    }

    public static CampaignDao create(String dbPath) {
        return new CampaignDao();
    }

    public void insert(String unitId, java.util.List campaigns) {
        
    }

    public void updateCampaigns(String unitId, java.util.List campaigns, String requestId, int cacheLevel) {
        
    }

    public java.util.List query(String unitId, int offset, int limit, int cacheLevel) {
        return new java.util.ArrayList<>();
    }

    public java.util.List queryWithState(String unitId, int offset, int limit, int cacheLevel, boolean byCampaignId) {
        return new java.util.ArrayList<>();
    }

    public java.util.List getAvailableCampaigns(String unitId, String requestId) {
        return new java.util.ArrayList<>();
    }

    public void deleteBefore(long time, String unitId) {
        
    }

    public void saveAll(java.util.List campaigns, String unitId, String requestId, int cacheLevel) {
        
    }

    public java.util.List queryForReport(String unitId, int cacheLevel, boolean byCampaignId) {
        return new java.util.ArrayList<>();
    }

    public void removeReported(String unitId, int cacheLevel, boolean byCampaignId) {
        
    }

    public void deleteByIds(String ids, String unitId) {
        
    }

    public void clearByUnit(String type, String unitId) {
        
    }

    public void deleteCampaign(Object campaignId, String unitId) {
        
    }

    public void deleteById(Object campaignId, Object requestId) {
        
    }

    public void updateStatus(Object campaignId, String state, boolean bid, Object requestId) {
        
    }

    /** Drops the expired campaigns; this stand-in keeps none. */
    public void removeExpired() {
    }

    public void save(String campaignInfo) {
    }

    public void saveCampaign(String campaignId) {
    }
}
