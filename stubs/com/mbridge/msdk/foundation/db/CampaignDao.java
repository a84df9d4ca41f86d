// Stands in for the SDK's campaign table access (table campaign in the SDK database): campaigns kept per unit as their
// JSON, with the request, cache level and state they were saved with and the time they were stored. A campaign saved
// again in its unit replaces the earlier row; queries give the unit's campaigns in the order stored, from the offset,
// at most limit of them (0 or less: all); a query's dsp type and "by campaign id" flag are not kept. The report,
// status, expiry, shown-record, type and id-list members and the saves of a bare string keep nothing: what they mean
// comes with the SDK's servers.
package com.mbridge.msdk.foundation.db;

import android.content.ContentValues;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;

import com.mbridge.msdk.core.sdk.SdkInfo;
import com.mbridge.msdk.foundation.entity.CampaignEx;

import org.json.JSONException;
import org.json.JSONObject;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

public class CampaignDao {
    private static final String CREATE_TABLE = "CREATE TABLE IF NOT EXISTS campaign (unit_id TEXT, id TEXT,"
            + " request_id TEXT, level INTEGER, state INTEGER, stored_at INTEGER, json TEXT)";
    private final DatabaseHelper helper;

    private CampaignDao(DatabaseHelper helper) {
        this.helper = helper;
    }

    public static CampaignDao getInstance(DatabaseHelper helper) {
        return new CampaignDao(helper);
    }

    /** The DAO of the SDK database, which dbPath names. */
    public static CampaignDao create(String dbPath) {
        return getInstance(DatabaseHelper.getInstance(SdkInfo.getInstance().getContext()));
    }

    private SQLiteDatabase db() {
        SQLiteDatabase db = helper.getWritableDatabase();
        db.execSQL(CREATE_TABLE);
        return db;
    }

    private void save(List campaigns, String unitId, String requestId, int cacheLevel, int state) {
        SQLiteDatabase db = db();
        for (Object item : campaigns) {
            CampaignEx campaign = (CampaignEx) item;
            db.delete("campaign", "unit_id = ? AND id = ?", new String[]{unitId, campaign.getId()});
            ContentValues values = new ContentValues();
            values.put("unit_id", unitId);
            values.put("id", campaign.getId());
            values.put("request_id", requestId);
            values.put("level", cacheLevel);
            values.put("state", state);
            values.put("stored_at", System.currentTimeMillis());
            values.put("json", CampaignEx.campaignToJsonObject(campaign, true, true).toString());
            db.insert("campaign", null, values);
        }
    }

    private List select(String where, String[] args, int offset, int limit) {
        List<CampaignEx> campaigns = new ArrayList<>();
        try (Cursor c = db().query("campaign", new String[]{"json"}, where, args, null, null, "rowid")) {
            for (int i = 0; c.moveToNext() && (limit <= 0 || campaigns.size() < limit); i++) {
                if (i >= offset) campaigns.add(CampaignEx.parseCampaignWithBackData(new JSONObject(c.getString(0))));
            }
        } catch (JSONException e) {
            e.printStackTrace();
        }
        return campaigns;
    }

    private void delete(String where, String... args) {
        db().delete("campaign", where, args);
    }

    public List queryCampaigns(String unitId, int dspType, int offset, int limit) {
        return select("unit_id = ?", new String[]{unitId}, offset, limit);
    }

    public void deleteCampaignRecord(long recordId, String unitId) {
        
    }

    public void insertCampaign(CampaignEx campaign, String unitId, int state) {
        save(Collections.singletonList(campaign), unitId, campaign.getRequestId(), 0, state);
    }

    public void insert(String unitId, List campaigns) {
        for (Object campaign : campaigns) insertCampaign((CampaignEx) campaign, unitId, 0);
    }

    public void updateCampaigns(String unitId, List campaigns, String requestId, int cacheLevel) {
        save(campaigns, unitId, requestId, cacheLevel, 0);
    }

    public List query(String unitId, int offset, int limit, int cacheLevel) {
        return select("unit_id = ? AND level = ?", new String[]{unitId, String.valueOf(cacheLevel)}, offset, limit);
    }

    public List queryWithState(String unitId, int offset, int limit, int cacheLevel, boolean byCampaignId) {
        return query(unitId, offset, limit, cacheLevel);
    }

    public List getAvailableCampaigns(String unitId, String requestId) {
        return select("unit_id = ? AND request_id = ?", new String[]{unitId, requestId}, 0, 0);
    }

    /** Deletes the unit's campaigns stored before that time. */
    public void deleteBefore(long time, String unitId) {
        delete("unit_id = ? AND stored_at < ?", unitId, String.valueOf(time));
    }

    public void saveAll(List campaigns, String unitId, String requestId, int cacheLevel) {
        save(campaigns, unitId, requestId, cacheLevel, 0);
    }

    public List queryForReport(String unitId, int cacheLevel, boolean byCampaignId) {
        return new ArrayList<>();
    }

    public void removeReported(String unitId, int cacheLevel, boolean byCampaignId) {
        
    }

    public void deleteByIds(String ids, String unitId) {
        
    }

    public void clearByUnit(String type, String unitId) {
        
    }

    public void deleteCampaign(Object campaignId, String unitId) {
        delete("id = ? AND unit_id = ?", String.valueOf(campaignId), unitId);
    }

    public void deleteById(Object campaignId, Object requestId) {
        delete("id = ? AND request_id = ?", String.valueOf(campaignId), String.valueOf(requestId));
    }

    public void updateStatus(Object campaignId, String state, boolean bid, Object requestId) {
        
    }

    public void removeExpired() {
    }

    public void save(String campaignInfo) {
    }

    public void saveCampaign(String campaignId) {
    }
}
