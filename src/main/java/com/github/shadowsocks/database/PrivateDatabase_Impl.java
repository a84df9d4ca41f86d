/*
 * Supplies the open helper, invalidation tracker and DAO that Room needs for PrivateDatabase. The
 * open helper's callback creates the Profile table when the file is new, and starts invalidation
 * tracking on every open. The DAO is built lazily, once per database instance. clearAllTables
 * empties the same table the tracker watches.
 */
package com.github.shadowsocks.database;

import androidx.annotation.NonNull;
import androidx.room.DatabaseConfiguration;
import androidx.room.InvalidationTracker;
import androidx.sqlite.db.SupportSQLiteDatabase;
import androidx.sqlite.db.SupportSQLiteOpenHelper;

import java.util.HashMap;

/**
 * The members Room's code generator would write for PrivateDatabase: the schema and the DAO.
 */
public final class PrivateDatabase_Impl extends PrivateDatabase {
    private volatile Profile.ProfileDao profileDao;

    @Override
    protected SupportSQLiteOpenHelper createOpenHelper(DatabaseConfiguration config) {
        // 1 is the schema version stored in the file. onUpgrade runs only when this number differs
        // from the version the file holds.
        SupportSQLiteOpenHelper.Callback callback = new SupportSQLiteOpenHelper.Callback(1) {
            @Override
            public void onCreate(@NonNull SupportSQLiteDatabase db) {
                // Columns follow Profile's fields: booleans and primitives are INTEGER NOT NULL,
                // strings are nullable TEXT, and udpFallback is the one nullable INTEGER because
                // its field is a Long. IF NOT EXISTS makes a repeated create harmless.
                db.execSQL("CREATE TABLE IF NOT EXISTS `Profile` (`id` INTEGER PRIMARY KEY AUTOINCREMENT NOT NULL, "
                        + "`name` TEXT, `host` TEXT, `remotePort` INTEGER NOT NULL, `password` TEXT, `method` TEXT, "
                        + "`route` TEXT, `remoteDns` TEXT, `proxyApps` INTEGER NOT NULL, `bypass` INTEGER NOT NULL, "
                        + "`udpdns` INTEGER NOT NULL, `ipv6` INTEGER NOT NULL, `metered` INTEGER NOT NULL, "
                        + "`individual` TEXT, `tx` INTEGER NOT NULL, `rx` INTEGER NOT NULL, `userOrder` INTEGER NOT NULL, "
                        + "`plugin` TEXT, `udpFallback` INTEGER, `mode` TEXT, `isoCode` TEXT, `limitRate` INTEGER NOT NULL, "
                        + "`disconnectTime` INTEGER NOT NULL, `groupId` TEXT, `isAuto` INTEGER NOT NULL, "
                        + "`isVip` INTEGER NOT NULL, `weight` INTEGER NOT NULL, `ssUrl` TEXT, `score` INTEGER NOT NULL, "
                        + "`gip` TEXT)");
            }

            @Override
            public void onOpen(@NonNull SupportSQLiteDatabase db) {
                // This lets the invalidation tracker record writes to Profile and notify observers
                // of them.
                internalInitInvalidationTracker(db);
            }

            @Override
            public void onUpgrade(@NonNull SupportSQLiteDatabase db, int oldVersion, int newVersion) {
            }
        };
        // The factory from Room's configuration builds the helper on the configured file name,
        // using the callback above.
        return config.sqliteOpenHelperFactory.create(SupportSQLiteOpenHelper.Configuration.builder(config.context)
                .name(config.name).callback(callback).build());
    }

    @Override
    protected InvalidationTracker createInvalidationTracker() {
        // There are no shadow tables and no views, and Profile is the only tracked table.
        return new InvalidationTracker(this, new HashMap<>(0), new HashMap<>(0), "Profile");
    }

    @Override
    public void clearAllTables() {
        // Deletes the rows but keeps the table. With AUTOINCREMENT, SQLite remembers the highest
        // id it issued, so new rows do not reuse earlier ids.
        getOpenHelper().getWritableDatabase().execSQL("DELETE FROM `Profile`");
    }

    @Override
    public Profile.ProfileDao profileDao() {
        // Same double-checked pattern as PrivateDatabase.getInstance, but locking on this
        // database, so each instance gets exactly one DAO.
        if (profileDao == null) {
            synchronized (this) {
                if (profileDao == null) {
                    profileDao = new ProfileDaoImpl(this);
                }
            }
        }
        return profileDao;
    }
}
