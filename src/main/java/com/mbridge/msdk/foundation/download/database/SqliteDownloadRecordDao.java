/*
 * Persists download records in SQLite, using the writable database obtained once at construction
 * and the table name read from DownloadSettings at that point. Writes and single-record lookups
 * are posted to the supplied Handler, so they return at once and run later, in posting order, on
 * that handler's thread. The lookups deliver their result to a RecordCallback on that thread,
 * passing null when no row matches or the query fails. Most posted writes also hold the shared
 * lock object. getAllRecords, getRecordsOlderThan and rawQuery instead run synchronously on the
 * caller's thread and take no lock.
 */
package com.mbridge.msdk.foundation.download.database;

import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.os.Handler;

import com.mbridge.msdk.foundation.download.task.DownloadSettings;

import java.util.ArrayList;
import java.util.List;

public class SqliteDownloadRecordDao implements DownloadRecordDao {
    /**
     * Assigned once in the constructor; volatile makes the reference visible both to the handler
     * thread and to synchronous callers.
     */
    private volatile SQLiteDatabase database;

    /**
     * Posted tasks run one after another on this handler's thread. A write posted from a lookup
     * callback, as updateProgress does, is queued behind any tasks already posted.
     */
    private final Handler handler;
    private String tableName;
    /**
     * The posted writes synchronise on this monitor; the posted lookups and the synchronous reads
     * do not take it.
     */
    Object lock = new Object();
    public SqliteDownloadRecordDao(Context context, Handler handler, DatabaseProvider databaseProvider) {
        this.handler = handler;
        database = databaseProvider.getWritableDatabase();
        // Read only once, so later changes to the setting do not affect this instance.
        tableName = DownloadSettings.getInstance().getTableName();
    }


    /**
     * Matches rows by the record's own download id plus the given path and overwrites every column
     * that toContentValues supplies. Exceptions are printed and dropped, so the caller is never
     * told that an update failed.
     */
    @Override
    public void updateRecord(DownloadRecord request, String awaitLockPath) {
        handler.post(new Runnable() {
            @Override
            public void run() {

                synchronized (lock) {
                    try {
                        database.update(tableName,DownloadRecord.toContentValues(request),"download_id = ? AND director_path = ?" , new String[]{request.getDownloadId(), awaitLockPath});
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                }
            }
        });
    }

    /**
     * Unlike updateRecord, this locates rows by the explicit downloadId, while the written values
     * still carry the record's own download_id. Passing a record whose id differs moves the
     * matched rows to that id.
     */
    @Override
    public void updateRecordByIdAndPath(String downloadId, String awaitLockPath, DownloadRecord request) {
        handler.post(new Runnable() {
            @Override
            public void run() {
                synchronized (lock) {
                    try {
                        database.update(tableName,DownloadRecord.toContentValues(request),"download_id = ? AND director_path = ?" , new String[]{downloadId,awaitLockPath});
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                }
            }
        });
    }

    /**
     * Removes every row that matches both id and path; rows with the same id under another
     * directory stay.
     */
    @Override
    public void deleteRecord(String downloadId, String awaitLockPath) {
        handler.post(new Runnable() {
            @Override
            public void run() {
                synchronized (lock) {
                    try {
                        database.execSQL("DELETE FROM " + tableName + " WHERE download_id = ? AND director_path = ?", new Object[]{downloadId, awaitLockPath});
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                }

            }
        });

    }

    /**
     * Returns only the first matching row, even when several records share the URL. Errors are
     * swallowed silently, and the finally block still calls back, with null, so each call produces
     * one callback.
     */
    @Override
    public void queryByUrl(String downloadUrl, final RecordCallback callback) {
        handler.post(new Runnable() {
            @Override
            public void run() {
                Cursor cursor = null;
                DownloadRecord request = null;
                try {
                    cursor = database.rawQuery("SELECT * FROM " + tableName + " WHERE download_url = ?", new String[]{downloadUrl});
                    if (cursor != null && cursor.moveToFirst()) {
                        request = DownloadRecord.fromCursor(cursor);
                    }
                } catch (Exception e) {
                } finally {
                    if (cursor != null) {
                        cursor.close();
                    }
                    if (callback != null) {
                        callback.onRecordLoaded(request);
                    }
                }
            }
        });
    }

    /**
     * The insert runs inside a transaction that is marked successful only after insert returns.
     * endTransaction then commits it, or rolls it back if an exception was thrown before that
     * mark.
     */
    @Override
    public void insertRecord(DownloadRecord record) {
        handler.post(new Runnable() {
            @Override
            public void run() {

                synchronized (lock) {
                    database.beginTransaction();
                    try {
                        database.insert(tableName, null, DownloadRecord.toContentValues(record));
                        database.setTransactionSuccessful();
                    } catch (Exception e) {
                        e.printStackTrace();
                    } finally {
                        database.endTransaction();
                    }
                }
            }
        });
    }

    /**
     * Follows the same steps as queryByUrl but matches on id and path, and prints errors. The
     * updateProgress default method relies on this callback to apply the new byte count.
     */
    @Override
    public void queryByIdAndPath(String downloadId, String awaitLockPath, final RecordCallback callback) {
        handler.post(new Runnable() {
            @Override
            public void run() {
                Cursor cursor = null;
                DownloadRecord request = null;
                try {
                    cursor = database.rawQuery("SELECT * FROM " + tableName + " WHERE download_id = ? AND director_path = ?", new String[]{downloadId, awaitLockPath});
                    if (cursor != null && cursor.moveToFirst()) {
                        request = DownloadRecord.fromCursor(cursor);
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                } finally {
                    if (cursor != null) {
                        cursor.close();
                    }
                    if (callback != null) {
                        callback.onRecordLoaded(request);
                    }
                }
            }
        });
    }

    /**
     * Runs on the caller's thread. If an Exception is thrown midway, the rows read so far are
     * returned; an Error closes the cursor and is rethrown.
     */
    @Override
    public List<DownloadRecord> getAllRecords() {
        List<DownloadRecord> records = new ArrayList<>();
        Cursor cursor = null;
        try {
            cursor = rawQuery("SELECT * FROM " + tableName, null);
            if (cursor != null) {
                while (cursor.moveToNext()) {
                    records.add(DownloadRecord.fromCursor(cursor));
                }
            }
        } catch (Exception e) {
            return records;
        } catch (Error e) {
            if (cursor != null) {
                cursor.close();
            }
            throw e;
        }
        if (cursor != null) {
            cursor.close();
        }
        return records;
    }

    /**
     * Runs the query inside a transaction that is marked successful and ended before the cursor is
     * returned. Any exception, including one from beginTransaction, yields null, which
     * getAllRecords treats as no rows.
     */
    @Override
    public Cursor rawQuery(String sql, String[] selectionArgs) {
        try {
            database.beginTransaction();
            try {
                Cursor cursor = database.rawQuery(sql, selectionArgs);
                database.setTransactionSuccessful();
                return cursor;
            } finally {
                database.endTransaction();
            }
        } catch (Exception e) {
            return null;
        }
    }

    /**
     * Returns records whose last_modified_time is at or before now minus millis. For example, now
     * 10,000,000 and millis 3,600,000 give a threshold of 6,400,000, so a row stamped 6,400,000 is
     * included and one stamped 6,400,001 is not. The threshold is concatenated into the SQL as a
     * number rather than bound as a parameter.
     */
    @Override
    public List<DownloadRecord> getRecordsOlderThan(long millis) {
        List<DownloadRecord> records = new ArrayList<>();
        Cursor cursor = null;
        try {
            long timeThreshold = System.currentTimeMillis() - millis;
            cursor = database.rawQuery("SELECT * FROM " + tableName + " WHERE last_modified_time <= " + timeThreshold, null);
            if (cursor != null && cursor.moveToFirst()) {
                do {
                    records.add(DownloadRecord.fromCursor(cursor));
                } while (cursor.moveToNext());
            }
        } catch (Exception e) {
            e.printStackTrace();
        } finally {
            if (cursor != null) {
                cursor.close();
            }
        }
        return records;
    }

    /**
     * Sets last_modified_time on every row with this id, across all directories, and rewrites
     * download_id with its own value.
     */
    @Override
    public void touchRecord(String downloadId, String downloadUrl, long lastModified) {
        handler.post(new Runnable() {
            @Override
            public void run() {
                ContentValues values = new ContentValues();
                values.put("download_id", downloadId);
                values.put("last_modified_time", lastModified);
                database.update(tableName, values, "download_id = ?", new String[]{String.valueOf(downloadId)});
            }
        });
    }

    /**
     * Deletes all rows of the table inside one transaction, which commits only if delete returns
     * normally.
     */
    @Override
    public void clear() {
        handler.post(new Runnable() {
            @Override
            public void run() {

                synchronized (lock) {
                    try {
                        database.beginTransaction();
                        database.delete(tableName, null, null);
                        database.setTransactionSuccessful();
                    } catch (Exception e) {
                        e.printStackTrace();
                    } finally {
                        database.endTransaction();
                    }
                }
            }
        });

    }

    /**
     * Deletes every row with this id regardless of directory, unlike deleteRecord, which also
     * matches the path.
     */
    @Override
    public void remove(String downloadId) {
        handler.post(new Runnable() {
            @Override
            public void run() {
                synchronized (lock) {
                    try {
                        database.execSQL("DELETE FROM " + tableName + " WHERE download_id = ?", new Object[]{downloadId});
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                }
            }
        });
    }
}
