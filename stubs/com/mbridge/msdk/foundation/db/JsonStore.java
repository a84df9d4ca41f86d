// Stands in for the SDK's store of JSON values by key (table json_store in the SDK database) behind
// foundation.db.cache.JsonCache: getAll reads every stored entry, getJson one, putJson writes or replaces one.
package com.mbridge.msdk.foundation.db;

import android.content.ContentValues;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;

import org.json.JSONException;
import org.json.JSONObject;

public class JsonStore {
    private final DatabaseHelper helper;

    private JsonStore(DatabaseHelper helper) {
        this.helper = helper;
    }

    public static JsonStore create(DatabaseHelper helper) {
        return new JsonStore(helper);
    }

    private SQLiteDatabase db() {
        SQLiteDatabase db = helper.getWritableDatabase();
        db.execSQL("CREATE TABLE IF NOT EXISTS json_store (json_key TEXT PRIMARY KEY, json_value TEXT)");
        return db;
    }

    /** Every stored entry as one object, keyed as stored; a null value stays null. */
    public JSONObject getAll() {
        JSONObject all = new JSONObject();
        try (Cursor c = db().rawQuery("SELECT json_key, json_value FROM json_store", null)) {
            while (c.moveToNext()) all.put(c.getString(0), parse(c.getString(1)));
        } catch (JSONException e) {
            return all;
        }
        return all;
    }

    public JSONObject getJson(String key) {
        if (key == null) return null;
        try (Cursor c = db().rawQuery("SELECT json_value FROM json_store WHERE json_key = ?", new String[]{key})) {
            return c.moveToFirst() ? parse(c.getString(0)) : null;
        }
    }

    public void putJson(String key, JSONObject value) {
        if (key == null) return;
        ContentValues values = new ContentValues();
        values.put("json_key", key);
        values.put("json_value", value == null ? null : value.toString());
        db().insertWithOnConflict("json_store", null, values, SQLiteDatabase.CONFLICT_REPLACE);
    }

    private static JSONObject parse(String text) {
        if (text == null) return null;
        try {
            return new JSONObject(text);
        } catch (JSONException e) {
            return null;
        }
    }
}
