// Stands in for the SDK's state of a queued request for the loop timer, read from the loop timer's rows (table
// loop_request, see TimeUtils): 1 while the request was stored less than the play cache time ago (its ads may still
// play, so it is reloaded), -1 once that time has passed (expired), 0 for a request that is not stored.
package com.mbridge.msdk.foundation.db;

import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;

public class RequestStateDao {
    private final DatabaseHelper helper;

    private RequestStateDao(DatabaseHelper helper) {
        this.helper = helper;
    }

    public static RequestStateDao getInstance(DatabaseHelper helper) {
        return new RequestStateDao(helper);
    }

    public int getState(String requestId, long playCacheTime) {
        SQLiteDatabase db = helper.getWritableDatabase();
        if (db == null || requestId == null) return 0;
        db.execSQL(TimeUtils.CREATE_TABLE);
        try (Cursor c = db.rawQuery("SELECT MIN(stored_at) FROM loop_request WHERE request_id = ?", new String[]{requestId})) {
            if (!c.moveToFirst() || c.isNull(0)) return 0;
            return System.currentTimeMillis() - c.getLong(0) < playCacheTime ? 1 : -1;
        }
    }
}
