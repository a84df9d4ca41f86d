/*
 * Gives the process one Room database over profile.db. It is built on the first request and shared
 * afterwards, and its DAO reads and writes Profile rows.
 */
package com.github.shadowsocks.database;

import android.content.Context;

import androidx.room.Room;
import androidx.room.RoomDatabase;

/**
 * The core's own database: the Profile table. Room finds the implementation by name
 * (PrivateDatabase_Impl).
 */
public abstract class PrivateDatabase extends RoomDatabase {
    private static volatile PrivateDatabase instance;

    public abstract Profile.ProfileDao profileDao();

    public static PrivateDatabase getInstance(Context context) {
        // Double-checked locking: the volatile field makes a fully built instance visible to other
        // threads. The second check inside the lock stops two first callers from building two
        // databases.
        if (instance == null) {
            synchronized (PrivateDatabase.class) {
                if (instance == null) {
                    // Using the application context keeps the database from holding on to whatever
                    // context was passed in. allowMainThreadQueries lets DAO calls run on the main
                    // thread without Room throwing.
                    instance = Room.databaseBuilder(context.getApplicationContext(), PrivateDatabase.class, "profile.db")
                            .allowMainThreadQueries()
                            .build();
                }
            }
        }
        return instance;
    }
}
