/*
 * Holds one persisted download entry and converts it to and from rows of the download_record
 * table. create builds a fresh entry stamped with the current time. toContentValues turns an entry
 * into column values for an insert or update, and fromCursor reads the row a cursor points at back
 * into an entry. The column-name constants match the literal names in the DAO's raw SQL where
 * clauses, so renaming a constant alone would split the two. The id column and the extraId and
 * extraInfo fields are never written or read by these conversions.
 */
package com.mbridge.msdk.foundation.download.database;

import android.content.ContentValues;
import android.database.Cursor;

import com.mbridge.msdk.foundation.download.DownloadResourceType;

/**
 * 数据库数据的存储
 */
public class DownloadRecord {
    public static final String ID = "id";
    public static final String DOWNLOAD_ID = "download_id";
    public static final String DOWNLOAD_URL = "download_url";
    public static final String RESOURCE_URL = "resource_url";
    public static final String ETAG = "etag";
    /**
     * The column name is literally director_path, and the DAO's where clauses use this exact
     * string, so both must change together.
     */
    public static final String DIRECTORY_PATH = "director_path";
    public static final String FILE_NAME = "file_name";
    public static final String TOTAL_BYTES = "total_bytes";
    public static final String DOWNLOADED_BYTES = "downloaded_bytes";
    public static final String LAST_MODIFIED_TIME = "last_modified_time";
    public static final String DOWNLOAD_RATE = "download_rate";
    public static final String USAGE_COUNTER = "usage_counter";
    /**
     * Stores the enum's integer code rather than its name; fromCursor maps it back through
     * getDownloadResourceType.
     */
    public static final String RESOURCE_TYPE = "download_resource_type";
    /**
     * The DAO reads and writes the table named by DownloadSettings.getTableName, which is the
     * table created here only when that name equals this one.
     */
    public static final String TABLE_NAME = "download_record";
    /**
     * SQLite assigns id as an autoincrement key. Byte counts, time, rate, counter and type are
     * integer columns, and the rest are text.
     */
    public static final String CREATE_TABLE_SQL = "CREATE TABLE IF NOT EXISTS " + TABLE_NAME +"( "
            + ID + " INTEGER PRIMARY KEY AUTOINCREMENT,"
            + DOWNLOAD_ID + " TEXT,"
            + DOWNLOAD_URL + " TEXT, "
            + RESOURCE_URL + " TEXT,"
            + ETAG + " TEXT, "
            + DIRECTORY_PATH + " TEXT, "
            + FILE_NAME + " TEXT, "
            + TOTAL_BYTES + " INTEGER, "
            + DOWNLOADED_BYTES + " INTEGER, "
            + LAST_MODIFIED_TIME + " INTEGER,"
            + DOWNLOAD_RATE + " INTEGER,"
            + USAGE_COUNTER + " INTEGER,"
            + RESOURCE_TYPE + " INTEGER"
            + ")";
    private String resourceUrl;
    private String etag;
    private String downloadId;
    private String directoryPath;
    private String fileName;
    /**
     * Has no column: create sets it to 0, and fromCursor leaves it at its default of 0.
     */
    private long extraId;
    private long totalBytes;
    private long downloadedBytes;
    /**
     * Epoch milliseconds. create sets it to now, and the DAO's age query compares it against a
     * threshold.
     */
    private long lastModifiedTime;
    private int downloadRate;
    /**
     * Has no column, so it is null after both create and fromCursor.
     */
    private String extraInfo;
    private int usageCounter;
    private DownloadResourceType resourceType;
    private String downloadUrl;

    /**
     * Private, so entries come only from create or fromCursor.
     */
    private DownloadRecord() {
    }


    /**
     * Leaves out id so that an insert lets SQLite assign it, and leaves out extraId and extraInfo,
     * which have no columns. resourceType must be set, because a null type throws a
     * NullPointerException at the last put. download_id is included, so an update with these
     * values also rewrites that column.
     */
    public static ContentValues toContentValues(DownloadRecord request) {
        ContentValues values = new ContentValues();
        values.put(DOWNLOAD_ID, request.getDownloadId());
        values.put(DOWNLOAD_URL, request.getDownloadUrl());
        values.put(RESOURCE_URL, request.getResourceUrl());
        values.put(ETAG, request.getEtag());
        values.put(DIRECTORY_PATH, request.getDirectoryPath());
        values.put(FILE_NAME, request.getFileName());
        values.put(TOTAL_BYTES, request.getTotalBytes());
        values.put(DOWNLOADED_BYTES, request.getDownloadedBytes());
        values.put(LAST_MODIFIED_TIME, request.getLastModifiedTime());
        values.put(DOWNLOAD_RATE, request.getDownloadRate());
        values.put(USAGE_COUNTER, request.getUsageCounter());
        values.put(RESOURCE_TYPE, request.getResourceType().resourceType);
        return values;
    }

    /**
     * Reads the row the cursor currently points at, so the caller must first move the cursor onto
     * a row. Columns are looked up by name, so the query must select every column read here. The
     * id column is not read.
     */
    public static DownloadRecord fromCursor(Cursor cursor) {
        DownloadRecord request = new DownloadRecord();
        request.setDownloadId(cursor.getString(cursor.getColumnIndex(DOWNLOAD_ID)));
        request.setDownloadUrl(cursor.getString(cursor.getColumnIndex(DOWNLOAD_URL)));
        request.setResourceUrl(cursor.getString(cursor.getColumnIndex(RESOURCE_URL)));
        request.setEtag(cursor.getString(cursor.getColumnIndex(ETAG)));
        request.setDirectoryPath(cursor.getString(cursor.getColumnIndex(DIRECTORY_PATH)));
        request.setFileName(cursor.getString(cursor.getColumnIndex(FILE_NAME)));
        request.setTotalBytes(cursor.getLong(cursor.getColumnIndex(TOTAL_BYTES)));
        request.setDownloadedBytes(cursor.getLong(cursor.getColumnIndex(DOWNLOADED_BYTES)));
        request.setLastModifiedTime(cursor.getLong(cursor.getColumnIndex(LAST_MODIFIED_TIME)));
        request.setDownloadRate(cursor.getInt(cursor.getColumnIndex(DOWNLOAD_RATE)));
        request.setUsageCounter(cursor.getInt(cursor.getColumnIndex(USAGE_COUNTER)));
        // The stored integer code goes back through getDownloadResourceType, pairing with the
        // resourceType field written in toContentValues.
        request.setResourceType(DownloadResourceType.getDownloadResourceType(cursor.getInt(cursor.getColumnIndex(RESOURCE_TYPE))));
        return request;
    }

    /**
     * lastModifiedTime is always set to the current time rather than taken as a parameter. A
     * record inserted right after creation therefore counts as freshly touched by the DAO's age
     * query.
     */
    public static DownloadRecord create(String downloadId, String downloadUrl, String resourceUrl, String etag,
                                         String downloadDir, String downloadFileName,
                                         long totalBytes, long downloadedBytes,
                                         int downloadRate, int usageCounter,
                                         DownloadResourceType resourceType) {
        DownloadRecord request = new DownloadRecord();
        request.setDownloadId(downloadId);
        request.setDownloadUrl(downloadUrl);
        request.setResourceUrl(resourceUrl);
        request.setEtag(etag);
        request.setDirectoryPath(downloadDir);
        request.setFileName(downloadFileName);
        request.setDownloadedBytes(downloadedBytes);
        request.setTotalBytes(totalBytes);
        request.setLastModifiedTime(System.currentTimeMillis());
        request.setUsageCounter(usageCounter);
        request.setDownloadRate(downloadRate);
        request.setResourceType(resourceType);
        request.setExtraInfo(null);
        request.setExtraId(0);
        return request;
    }



    public String getEtag() {
        return etag;
    }

    public String getDownloadId() {
        return downloadId;
    }

    public DownloadResourceType getResourceType() {
        return resourceType;
    }

    public int getDownloadRate() {
        return downloadRate;
    }

    public String getDownloadUrl() {
        return downloadUrl;
    }

    public long getDownloadedBytes() {
        return downloadedBytes;
    }

    public long getLastModifiedTime() {
        return lastModifiedTime;
    }

    public String getResourceUrl() {
        return resourceUrl;
    }

    public String getDirectoryPath() {
        return directoryPath;
    }

    public long getTotalBytes() {
        return totalBytes;
    }

    public String getFileName() {
        return fileName;
    }

    public long getExtraId() {
        return extraId;
    }

    public String getExtraInfo() {
        return extraInfo;
    }


    public void setDownloadId(String mDownloadId) {
        this.downloadId = mDownloadId;
    }


    public int getUsageCounter() {
        return usageCounter;
    }


    public void setDownloadRate(int mDownloadRate) {
        this.downloadRate = mDownloadRate;
    }

    public void setLastModifiedTime(long mLastExecutionTime) {
        this.lastModifiedTime = mLastExecutionTime;
    }

    public void setDownloadUrl(String mDownloadUrl) {
        this.downloadUrl = mDownloadUrl;
    }

    public void setResourceType(DownloadResourceType resourceType) {
        this.resourceType = resourceType;
    }

    public void setDownloadedBytes(long mDownloadedBytes) {
        this.downloadedBytes = mDownloadedBytes;
    }

    public void setEtag(String eTag) {
        this.etag = eTag;
    }

    public void setDirectoryPath(String mDownloadDir) {
        this.directoryPath = mDownloadDir;
    }

    public void setResourceUrl(String mResourceUrl) {
        this.resourceUrl = mResourceUrl;
    }

    public void setFileName(String mDownloadFileName) {
        this.fileName = mDownloadFileName;
    }

    public void setExtraId(long mExtraId) {
        this.extraId = mExtraId;
    }

    public void setTotalBytes(long mTotalBytes) {
        this.totalBytes = mTotalBytes;
    }

    public void setExtraInfo(String mExtraInfo) {
        this.extraInfo = mExtraInfo;
    }

    public void setUsageCounter(int usageCounter) {
        this.usageCounter = usageCounter;
    }

}
