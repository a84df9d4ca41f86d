// Stands in for the SDK's store of campaign ids (table campaign_id in the SDK database); callers read them all.
package com.mbridge.msdk.foundation.db;

import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;

public class CampaignIdStore {
    private final DatabaseHelper helper;

    private CampaignIdStore(DatabaseHelper helper) {
        this.helper = helper;
    }

    public static CampaignIdStore getInstance(DatabaseHelper helper) {
        return new CampaignIdStore(helper);
    }

    private SQLiteDatabase db() {
        SQLiteDatabase db = helper.getWritableDatabase();
        db.execSQL("CREATE TABLE IF NOT EXISTS campaign_id (id INTEGER PRIMARY KEY)");
        return db;
    }

    public long[] getCampaignIds() {
        try (Cursor c = db().rawQuery("SELECT id FROM campaign_id ORDER BY rowid", null)) {
            long[] ids = new long[c.getCount()];
            for (int i = 0; c.moveToNext(); i++) ids[i] = c.getLong(0);
            return ids;
        }
    }
}
