// Stands in for the SDK's store of campaign file records (table campaign_record in the SDK database).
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
        db.execSQL("CREATE TABLE IF NOT EXISTS campaign_record (name TEXT, path TEXT, state INTEGER, time INTEGER)");
        db.execSQL("INSERT INTO campaign_record (name, path, state, time) VALUES (?, ?, ?, ?)",
                new Object[]{record.getName(), record.getPath(), record.getState(), record.getTime()});
    }
}
