/*
 * Holds the process-wide download configuration in one lazily created instance. init takes the
 * listener from a DownloadConfig, picks a record store and builds a single OkHttpClient, and the
 * getters hand these out afterwards. Until init runs, context, listener, record store and client
 * are null, so init must come first. Calling init again replaces all four. Table name and buffer
 * size keep their initial values, since nothing here assigns them later. The client's read timeout
 * reuses the connect timeout, its ping interval comes from the retry interval, and failed
 * connections are retried.
 */
package com.mbridge.msdk.foundation.download.task;

import android.content.Context;
import android.database.Cursor;

import com.mbridge.msdk.foundation.download.DownloadConfig;
import com.mbridge.msdk.foundation.download.utils.ObjectUtils;
import com.mbridge.msdk.foundation.download.callback.ResultCallback;
import com.mbridge.msdk.foundation.download.database.DownloadRecordDao;
import com.mbridge.msdk.foundation.download.database.SqliteDownloadRecordDao;
import okhttp3.OkHttpClient;
import okhttp3.Protocol;

import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.TimeUnit;

/**
 * * 下载设置类，用于管理下载相关的配置和状态
 * * 主要功能：
 * * 1. 单例模式管理下载设置
 * * 2. 管理下载记录存储
 * * 3. 配置下载回调监听
 * * 4. 管理HTTP客户端
 * * 5. 缓冲区大小设置
 */
public final class DownloadSettings {

    private Context context;

    private ResultCallback downloadConfig;

    private DownloadRecordDao recordStore;

    private OkHttpClient httpClient;

    private String tableName = "download_record";

    /**
     * 4 * 1024 is 4096 bytes, returned as-is by getBufferSize.
     */
    private int bufferSize = 4 * 1024;

    public final int getBufferSize() {
        return this.bufferSize;
    }

    public final Context getContext() {
        return this.context;
    }

    public final DownloadRecordDao getRecordStore() {
        return this.recordStore;
    }

    public final String getTableName() {
        return this.tableName;
    }

    public final ResultCallback getDownloadConfig() {
        return this.downloadConfig;
    }

    public final OkHttpClient getHttpClient() {
        return httpClient;
    }

    /**
     * 单例模式实例
     */
    private static volatile DownloadSettings instance;

    //私有构造函数
    private DownloadSettings() {
    }

    /**
     * 获取单例实例
     *
     * @return 返回DownloadSettings单例
     */
    public static DownloadSettings getInstance() {
        // The unlocked test skips locking once the instance exists. The repeat test inside the
        // class lock stops two threads that both saw it unset from each building one. The volatile
        // field makes other threads see the fully built object.
        if (ObjectUtils.isNull(instance)) {
            synchronized (DownloadSettings.class) {
                if (ObjectUtils.isNull(instance)) {
                    instance = new DownloadSettings();
                }
            }
        }
        return instance;
    }

    /**
     * 初始化下载设置
     *
     * @param context  应用上下文
     * @param settings 下载配置
     *                 <p>
     *                 功能描述：
     *                 1. 保存应用上下文
     *                 2. 设置下载回调
     *                 3. 初始化下载记录存储
     *                 4. 配置和创建HTTP客户端
     */
    public final void init(Context context, DownloadConfig settings) {
        // Only the application context is stored, so the long-lived singleton does not keep a
        // short-lived context, such as an activity, alive.
        this.context = context.getApplicationContext();
        this.downloadConfig = settings.getListener();
        // Unless both a handler and an executor manager are supplied, the SQLite store is skipped
        // and an empty implementation is used instead. Its writes and deletes do nothing, its
        // queries return null and its record callbacks are never called, so no download records
        // are kept.
        if (settings.getHandler() == null || settings.getExecutorManager() == null) {
            this.recordStore = new DownloadRecordDao() {
                @Override
                public void insertRecord(com.mbridge.msdk.foundation.download.database.DownloadRecord record) {

                }

                @Override
                public void queryByUrl(String url, RecordCallback callback) {

                }

                @Override
                public void updateRecordByIdAndPath(String id, String path, com.mbridge.msdk.foundation.download.database.DownloadRecord record) {

                }

                @Override
                public void queryByIdAndPath(String id, String path, RecordCallback callback) {

                }

                @Override
                public void remove(String id) {

                }

                @Override
                public void deleteRecord(String id, String savePath) {

                }

                @Override
                public void updateRecord(com.mbridge.msdk.foundation.download.database.DownloadRecord record, String reason) {

                }

                @Override
                public Cursor rawQuery(String sql, String[] args) {
                    return null;
                }

                // Callers of getAllRecords and getRecordsOlderThan on this store get null, not an
                // empty list, and must check for it.
                @Override
                public List<com.mbridge.msdk.foundation.download.database.DownloadRecord> getAllRecords() {
                    return null;
                }

                @Override
                public List<com.mbridge.msdk.foundation.download.database.DownloadRecord> getRecordsOlderThan(long cutoffTime) {
                    return null;
                }


                @Override
                public void touchRecord(String id, String savePath, long currentTime) {

                }

                @Override
                public void clear() {

                }
            };
        } else {
            this.recordStore = new SqliteDownloadRecordDao(context, settings.getHandler(), settings.getExecutorManager());

        }
        // OkHttp requires HTTP/1.1 in the protocols list. With it listed alone, HTTP/2 is never
        // negotiated.
        List<Protocol> protocolList = new ArrayList<>();
        protocolList.add(Protocol.HTTP_1_1);
        // 仅使用 HTTP/1.1

        // 请求调度器配置
        okhttp3.Dispatcher connectionPool = new okhttp3.Dispatcher();
        // The configured thread count goes onto the dispatcher, as both the total and the per-host
        // limit, before it is handed to the builder.
        connectionPool.setMaxRequests(settings.getThreadCount());
        // OkHttp rejects a limit below 1, so a thread count of zero or less makes init throw at
        // these dispatcher calls. With a count of 3, at most three calls run at once, and all
        // three may go to one host.
        connectionPool.setMaxRequestsPerHost(settings.getThreadCount());
        // 构建HTTP客户端
        this.httpClient = new OkHttpClient.Builder()
                .connectTimeout(settings.getConnectTimeout(), TimeUnit.MILLISECONDS)
                .readTimeout(settings.getConnectTimeout(), TimeUnit.MILLISECONDS)
                .writeTimeout(settings.getWriteTimeout(), TimeUnit.MILLISECONDS)
                .dispatcher(connectionPool)
                .pingInterval(settings.getRetryInterval(), TimeUnit.MILLISECONDS)
                .retryOnConnectionFailure(true)
                .protocols(protocolList)
                .build();
    }

}
