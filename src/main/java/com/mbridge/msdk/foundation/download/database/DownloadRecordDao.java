package com.mbridge.msdk.foundation.download.database;

import android.database.Cursor;

import java.util.List;

/**
 * 数据库接口，用于操作本地持久化的下载记录
 */
public interface DownloadRecordDao {
    /**
     * In SqliteDownloadRecordDao the void methods are queued on a Handler. They return before the
     * change is applied, and results arrive only through RecordCallback.
     */
    String TAG = "DatabaseHelper";

    /**
     * 更新数据库中对应的 {@link DownloadRecord} 下载记录。
     * 该方法通过下载任务的唯一标识符 (downloadId) 和下载路径来更新记录，确保能够定位到特定的下载请求。
     */
    void updateRecord(DownloadRecord mRecord , String awaitLockPath);



    /**
     * 根据给定的 downloadId 和 awaitLockPath 更新数据库中指定下载记录的任务请求。
     */
    void updateRecordByIdAndPath(String downloadId, String awaitLockPath ,DownloadRecord mRecord);

    /**
     * 根据下载任务的标识符和下载路径从数据库中删除对应的下载记录。
     */
    void deleteRecord(String downloadId , String awaitLockPath);

    /**
     * 根据给定的下载URL查询相应的下载记录，并通过回调接口返回查询结果。
     */
    void queryByUrl(String downloadUrl, RecordCallback recordCallback);

    /**
     * 将给定的 DownloadRecord 实体插入到数据库中。
     * 此方法会在事务中执行，以确保操作的原子性。
     *
     * @param record 要插入的下载记录实体
     */
    void insertRecord(DownloadRecord record);

    /**
     * 根据给定的下载标识符和下载路径查询下载记录，并通过回调返回结果。
     * 该方法通过 SQL 查询在数据库中查找符合条件的下载记录，并调用回调函数处理查询结果。
     *
     * @param downloadId       下载记录的唯一标识符
     * @param awaitLockPath    文件路径
     * @param recordCallback   查询结果的回调接口，用于处理返回的 DownloadRecord 或 null
     */
    void queryByIdAndPath(String downloadId, String awaitLockPath, RecordCallback recordCallback);

    /**
     * 从数据库中查询所有下载记录，并将它们转换为 DownloadRecord 列表返回。
     * 该方法执行一个 SQL 查询语句来获取所有记录，并使用游标逐行读取数据。
     *
     * @return 包含所有下载记录的列表，如果查询没有结果则返回一个空列表
     */
    List<DownloadRecord> getAllRecords();

    /**
     * 执行原始 SQL 查询并返回 Cursor 结果。
     * 此方法用于执行传入的 SQL 语句，可以包含参数以防止 SQL 注入。
     *
     * @param sql           要执行的原始 SQL 查询语句
     * @param mWhereParams  查询中的参数数组，可以为 null 如果没有参数
     * @return 返回查询结果的 Cursor 对象，如果查询失败则返回 null
     */
    Cursor rawQuery(String sql, String[] mWhereParams);

    /**
     * 根据指定的时间范围从数据库中查询下载记录，返回所有在指定时间之前最后修改的下载记录。
     *
     * @return 包含下载记录的列表。若没有符合条件的记录，则返回空列表。
     */
    List<DownloadRecord> getRecordsOlderThan(long mTime);

    /**
     * 根据 downloadId 更新对应的下载记录。
     *
     * @param downloadId  下载任务的唯一标识符，用于定位该任务。
     */
    void touchRecord(String downloadId, String downloadUrl, long lastModifiedTime);

    /**
     * 清除数据库中的所有下载记录
     */
    void clear();

    /**
     * 根据下载任务的唯一标识符，从数据库中移除相应的记录
     */
    void remove(String downloadId);

    /**
     * Stores the downloaded byte count of the record with this id and path, if there is one.
     */
    default void updateProgress(final String downloadId, final String awaitLockPath, final long downloadedBytes) {
        queryByIdAndPath(downloadId, awaitLockPath, new RecordCallback() {
            @Override
            public void onRecordLoaded(DownloadRecord record) {
                if (record != null) {
                    record.setDownloadedBytes(downloadedBytes);
                    updateRecordByIdAndPath(downloadId, awaitLockPath, record);
                }
            }
        });
    }

    /**
     * Receives the result of queryByUrl or queryByIdAndPath. record is null when no row matches or
     * the query fails.
     */
    interface RecordCallback {
        void onRecordLoaded(DownloadRecord record);
    }

}
