// Stands in for the SDK's store of request reports (table report in the SDK database): ReportRecorder writes one
// filled ConfigInfo as one row.
package com.mbridge.msdk.foundation.db;

import android.content.ContentValues;
import android.database.sqlite.SQLiteDatabase;

import com.mbridge.msdk.foundation.entity.ConfigInfo;

public class ReportDao {
    private final DatabaseHelper helper;

    private ReportDao(DatabaseHelper helper) {
        this.helper = helper;
    }

    public static ReportDao getInstance(DatabaseHelper helper) {
        return new ReportDao(helper);
    }

    public void insert(ConfigInfo report) {
        SQLiteDatabase db = helper.getWritableDatabase();
        if (db == null || report == null) return;
        db.execSQL("CREATE TABLE IF NOT EXISTS report (type_code INTEGER, title TEXT, width INTEGER, description TEXT,"
                + " height INTEGER, duration INTEGER, priority INTEGER, label TEXT, code INTEGER)");
        ContentValues values = new ContentValues();
        values.put("type_code", report.getTypeCode());
        values.put("title", report.getTitle());
        values.put("width", report.getWidth());
        values.put("description", report.getDescription());
        values.put("height", report.getHeight());
        values.put("duration", report.getDuration());
        values.put("priority", report.getPriority());
        values.put("label", report.getLabel());
        values.put("code", report.getCode());
        db.insert("report", null, values);
    }
}
