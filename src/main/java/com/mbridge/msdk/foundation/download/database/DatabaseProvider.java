/*
 * Supplies SQLite database handles; the record DAO takes its writable one when it is constructed.
 */
package com.mbridge.msdk.foundation.download.database;

import android.database.sqlite.SQLiteDatabase;

public interface DatabaseProvider {

    SQLiteDatabase getReadableDatabase();

    SQLiteDatabase getWritableDatabase();
}
