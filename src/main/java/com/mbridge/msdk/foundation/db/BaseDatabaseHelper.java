/*
 * Wraps an Android SQLiteOpenHelper so that subclasses supply the database name, the version and
 * the create, upgrade and downgrade steps. The inner helper forwards each lifecycle callback to
 * those abstract methods.
 */
package com.mbridge.msdk.foundation.db;

import android.content.Context;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;

public abstract class BaseDatabaseHelper {
    private SqlOpenHelper openHelper;
    protected abstract void createTables(SQLiteDatabase db);
    protected abstract String getDatabaseName();
    protected abstract int getDatabaseVersion();
    protected abstract void upgradeDatabase(SQLiteDatabase db, int oldVersion, int newVersion);
    protected abstract void downgradeDatabase(SQLiteDatabase db, int oldVersion, int newVersion);

    public BaseDatabaseHelper(Context context) {
        // getDatabaseName and getDatabaseVersion run here during base construction, before
        // subclass field initializers, so they cannot depend on fields those initializers set.
        openHelper = new SqlOpenHelper(
                context,
                getDatabaseName(),
                getDatabaseVersion());
    }

    //只读库
    public final SQLiteDatabase getReadableDatabase() {
        return openHelper.getReadableDatabase();
    }

    //读写库
    public final synchronized SQLiteDatabase getWritableDatabase() {
        SQLiteDatabase writableDatabase = null;
        try {
            // Any exception while opening, creating or upgrading is swallowed, so callers receive
            // null and must check for it.
            writableDatabase = openHelper.getWritableDatabase();
        } catch (Exception e) {
            
        }
        return writableDatabase;
    }


    private final class SqlOpenHelper extends SQLiteOpenHelper {
        public SqlOpenHelper(Context context, String name, int version) {
            // A null cursor factory makes queries use the default cursor.
            super(context, name, null, version);
        }

        @Override
        public final void onCreate(SQLiteDatabase db) {
            createTables(db);
        }

        @Override
        public final void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion) {
            upgradeDatabase(db, oldVersion, newVersion);
        }

        @Override
        public final void onDowngrade(SQLiteDatabase db, int oldVersion, int newVersion) {
            // This override replaces SQLiteOpenHelper's default downgrade behavior, which throws.
            downgradeDatabase(db, oldVersion, newVersion);
        }
    }


}
