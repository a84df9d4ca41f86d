// Stands in for the SDK's record of shown campaigns (table campaign_record in the SDK database): record() adds the
// campaign id with the time it was shown. CampaignRecordStore fills the same table (CREATE) with its file records.
package com.mbridge.msdk.foundation.db;

import android.content.ContentValues;
import android.database.sqlite.SQLiteDatabase;

public class CampaignRecordDao {
    static final String CREATE = "CREATE TABLE IF NOT EXISTS campaign_record (campaign_id TEXT, path TEXT, state INTEGER, shown_at INTEGER)";
    private final DatabaseHelper helper;

    private CampaignRecordDao(DatabaseHelper helper) {
        this.helper = helper;
    }

    public static CampaignRecordDao getInstance(DatabaseHelper helper) {
        return new CampaignRecordDao(helper);
    }

    public void record(String campaignId) {
        SQLiteDatabase db = helper.getWritableDatabase();
        if (db == null || campaignId == null) return;
        db.execSQL(CREATE);
        ContentValues values = new ContentValues();
        values.put("campaign_id", campaignId);
        values.put("shown_at", System.currentTimeMillis());
        db.insert("campaign_record", null, values);
    }
}
