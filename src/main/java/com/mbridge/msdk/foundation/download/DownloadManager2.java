/*
 * Single entry point for downloads, created lazily through a holder class. init runs once: it sets
 * up DownloadSettings with the app context and config, resets the request queue, then applies the
 * resource quota through ResourceFileManager. The other methods turn a url into its record path
 * and forward to the shared request queue, the record store or DownloadManager.
 */
package com.mbridge.msdk.foundation.download;

import android.content.Context;

import com.mbridge.msdk.foundation.download.resource.ResourceFileManager;
import com.mbridge.msdk.foundation.download.resource.ResourceQuota;
import com.mbridge.msdk.foundation.download.task.DownloadManager;
import com.mbridge.msdk.foundation.download.task.DownloadRequestBuilder;
import com.mbridge.msdk.foundation.download.task.DownloadRequestQueue;
import com.mbridge.msdk.foundation.download.task.DownloadSettings;

/**
 * 下载的总管理类
 */
public final class DownloadManager2 {

    private static final class DownloadManagerHolder {
        private static final DownloadManager2 instance = new DownloadManager2();
    }

    public static DownloadManager2 getInstance() {
        return DownloadManagerHolder.instance;
    }

    private boolean initialized = false;

    /**
     * MANAGER初始化
     */
    private DownloadManager2() {}

    public final void init(Context app, DownloadConfig config, ResourceQuota resourceQuota) {
        // Later init calls return without doing anything, even with a different config or quota;
        // the flag is set before the setup steps run.
        if (!this.initialized) {
            this.initialized = true;
            DownloadSettings.getInstance().init(app, config);
            DownloadRequestQueue.getInstance().reset();
            ResourceFileManager.getInstance().executeStrategies(resourceQuota);
        }
    }

    /**
     * 根据url新建一个下载器
     */
    public synchronized final DownloadRequestBuilder<?> newRequestBuilder(DownloadItem<?> downloadItem) {
        return new DownloadRequestBuilder<>(downloadItem);
    }

    public synchronized final  void cancelTask(String url) {
        // The queue is addressed by the record path, not the raw url, and urls that differ only in
        // query or port give the same path.
        DownloadRequestQueue.getInstance().cancel(getRecordPath(url));
    }

    public synchronized final DownloadStatus getStatus(String url) {
        return DownloadRequestQueue.getInstance().getStatus(getRecordPath(url));
    }

    public synchronized final void cancelAll() {
        DownloadRequestQueue.getInstance().cancelAll();
    }

    public synchronized final void destroy() {
        DownloadManager.release();
    }

    /**
     * 根据url获取记录的路径
     */
    public synchronized final String getRecordPath(String url) {
        // The md5 of the normalized url, as DownloadRequest keys the queue and the records.
        return ResourceFileManager.getInstance().md5(new DownloadItem<>(null, url, null, 0, null).getNormalizedUrl());
    }


    /**
     * 存储当前下载的进度
     */
    public synchronized final void updateProgress(String url, String operationType, long currentOffset) {
        // Unlike cancelTask and getStatus, this passes the url to the record store unchanged
        // rather than as a record path.
        DownloadSettings.getInstance().getRecordStore().updateProgress(url, operationType, currentOffset);
    }
}
