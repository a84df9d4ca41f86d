// Stands in for an SDK internal: the SDK database (one SQLite file); each DAO creates its own table.
package com.mbridge.msdk.foundation.db;

import android.content.Context;
import android.database.sqlite.SQLiteDatabase;
import com.mbridge.msdk.core.sdk.SdkInfo;

public class DatabaseHelper extends BaseDatabaseHelper {
    private static volatile DatabaseHelper instance;

    protected DatabaseHelper(Context context) {
        super(context);
    }

    public static DatabaseHelper getInstance(Context context) {
        if (instance == null) {
            synchronized (DatabaseHelper.class) {
                if (instance == null) {
                    instance = new CacheKeyProvider(context.getApplicationContext() == null ? context : context.getApplicationContext());
                }
            }
        }
        return instance;
    }

    public static String getDbPath(Context context) {
        return context.getDatabasePath(SdkInfo.getInstance().getDatabaseName()).getAbsolutePath();
    }

    @Override
    protected void createTables(SQLiteDatabase db) {
        db.execSQL(com.mbridge.msdk.foundation.download.database.DownloadRecord.CREATE_TABLE_SQL);
    }

    @Override
    protected String getDatabaseName() {
        return SdkInfo.getInstance().getDatabaseName();
    }

    @Override
    protected int getDatabaseVersion() {
        return 1;
    }

    @Override
    protected void upgradeDatabase(SQLiteDatabase db, int oldVersion, int newVersion) {
    }

    @Override
    protected void downgradeDatabase(SQLiteDatabase db, int oldVersion, int newVersion) {
    }
}
