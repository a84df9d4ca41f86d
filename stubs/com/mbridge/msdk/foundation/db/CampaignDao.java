// Stands in for the SDK's campaign table access (campaigns kept per unit in the SDK database). Plain for now: it
// stores nothing, its queries answer empty; getInstance and create give an instance for the callers.
package com.mbridge.msdk.foundation.db;

public class CampaignDao {
    public static CampaignDao getInstance(com.mbridge.msdk.foundation.db.DatabaseHelper helper) {
        return new CampaignDao();
    }

    public java.util.List queryCampaigns(String a0, int a1, int a2, int a3) {
        return new java.util.ArrayList<>();
    }

    public void deleteCampaignRecord(long a0, String a1) {
        
    }

    public void insertCampaign(com.mbridge.msdk.foundation.entity.CampaignEx a0, String a1, int a2) {
        
    }

    public static CampaignDao create(String dbPath) {
        return new CampaignDao();
    }

    public void insert(String a0, java.util.List a1) {
        
    }

    public void updateCampaigns(String a0, java.util.List a1, String a2, int a3) {
        
    }

    public java.util.List query(String a0, int a1, int a2, int a3) {
        return new java.util.ArrayList<>();
    }

    public java.util.List queryWithState(String a0, int a1, int a2, int a3, boolean a4) {
        return new java.util.ArrayList<>();
    }

    public java.util.List getAvailableCampaigns(String a0, String a1) {
        return new java.util.ArrayList<>();
    }

    public void deleteBefore(long a0, String a1) {
        
    }

    public void saveAll(java.util.List a0, String a1, String a2, int a3) {
        
    }

    public java.util.List queryForReport(String a0, int a1, boolean a2) {
        return new java.util.ArrayList<>();
    }

    public void removeReported(String a0, int a1, boolean a2) {
        
    }

    public void deleteByIds(String a0, String a1) {
        
    }

    public void clearByUnit(String a0, String a1) {
        
    }

    public void deleteCampaign(Object a0, String a1) {
        
    }

    public void deleteById(Object a0, Object a1) {
        
    }

    public void updateStatus(Object a0, String a1, boolean a2, Object a3) {
        
    }

    /** Drops the expired campaigns; this stand-in keeps none. */
    public void removeExpired() {
    }

    public void save(String campaignInfo) {
    }

    public void saveCampaign(String campaignId) {
    }
}
