// Stands in for the SDK's store of the loop timer's requests (table loop_request in the SDK database): one row per
// queued request with its unit id, queue type and the time it was stored; RequestStateDao reads the same rows.
package com.mbridge.msdk.foundation.db;

import android.content.ContentValues;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;

import com.mbridge.msdk.foundation.entity.RequestItem;

import java.util.ArrayList;
import java.util.List;

public class TimeUtils {
    static final String CREATE_TABLE = "CREATE TABLE IF NOT EXISTS loop_request (unit_id TEXT, request_id TEXT,"
            + " type INTEGER, stored_at INTEGER)";
    private final DatabaseHelper helper;

    private TimeUtils(DatabaseHelper helper) {
        this.helper = helper;
    }

    public static TimeUtils getInstance(DatabaseHelper helper) {
        return new TimeUtils(helper);
    }

    private SQLiteDatabase db() {
        SQLiteDatabase db = helper.getWritableDatabase();
        if (db != null) db.execSQL(CREATE_TABLE);
        return db;
    }

    public void insert(String unitId, String requestId, int type) {
        SQLiteDatabase db = db();
        if (db == null) return;
        ContentValues values = new ContentValues();
        values.put("unit_id", unitId);
        values.put("request_id", requestId);
        values.put("type", type);
        values.put("stored_at", System.currentTimeMillis());
        db.insert("loop_request", null, values);
    }

    public List<RequestItem> getByType(int type) {
        List<RequestItem> items = new ArrayList<>();
        SQLiteDatabase db = db();
        if (db == null) return items;
        try (Cursor c = db.rawQuery("SELECT unit_id, request_id FROM loop_request WHERE type = ? ORDER BY rowid",
                new String[]{String.valueOf(type)})) {
            while (c.moveToNext()) items.add(new RequestItem(c.getString(0), c.getString(1), type));
        }
        return items;
    }

    public void deleteByRequestId(String requestId) {
        SQLiteDatabase db = db();
        if (db == null || requestId == null) return;
        db.delete("loop_request", "request_id = ?", new String[]{requestId});
    }
}
