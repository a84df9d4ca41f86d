// Stands in for the SDK's store of campaign file records (table campaign_record in the SDK database,
// the one CampaignRecordDao creates: the campaign id as name, the folder, the error code as state and the time).
package com.mbridge.msdk.foundation.db;

import android.database.sqlite.SQLiteDatabase;

import com.mbridge.msdk.foundation.entity.FileRecord;

public class CampaignRecordStore {
    private final DatabaseHelper helper;

    private CampaignRecordStore(DatabaseHelper helper) {
        this.helper = helper;
    }

    public static CampaignRecordStore getInstance(DatabaseHelper helper) {
        return new CampaignRecordStore(helper);
    }

    public void insert(FileRecord record) {
        SQLiteDatabase db = helper.getWritableDatabase();
        db.execSQL(CampaignRecordDao.CREATE);
        db.execSQL("INSERT INTO campaign_record (campaign_id, path, state, shown_at) VALUES (?, ?, ?, ?)",
                new Object[]{record.getName(), record.getPath(), record.getState(), record.getTime()});
    }
}
