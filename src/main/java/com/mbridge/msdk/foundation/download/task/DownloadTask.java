package com.mbridge.msdk.foundation.download.task;

import com.mbridge.msdk.foundation.download.DownloadItem;
import com.mbridge.msdk.foundation.download.DownloadPriority;
import com.mbridge.msdk.foundation.download.DownloadResult;
import com.mbridge.msdk.foundation.download.DownloadStatus;
import com.mbridge.msdk.foundation.download.database.DownloadRecordDao;

/**
 * 下载任务
 * 封装单个下载任务的执行逻辑
 */
public class DownloadTask implements Runnable {
    
    /**
     * Runs one request on the priority task pool. priority and queueSequence are copied when the task
     * is constructed, not read at run time.
     */
    private static final String TAG = "DownloadTask";
    
    public final DownloadPriority priority;
    public volatile DownloadRequest request;
    public final int queueSequence;
    
    private volatile DownloadItem callback;
    private DownloadRecordDao connection;
    
    /**
     * 构造函数
     *
     * @param request 下载请求
     */
    DownloadTask(DownloadRequest request) {
        this.request = request;
        this.priority = request.getPriority();
        this.queueSequence = request.getQueueSequence();
    }
    
    /**
     * 任务执行方法
     */
    @Override
    public void run() {
        // A request re-enqueued with RETRY status does not get onStart a second time.
        if (request.getStatus() != DownloadStatus.RETRY) {
            request.onStart(request.getCallback());
        }
        
        request.setStatus(DownloadStatus.RUNNING);
        callback = request.getCallback();
        connection = DownloadSettings.getInstance().getRecordStore();
        
        (DownloadPathResolver.create(request)).run();
        
        // directory is read only after DownloadPathResolver has run for this request.
        String directory = request.getDirectory();
        request.getStorageMode();

        callback.setHash(directory + callback.getFileName());
        
        DownloadResult result = DownloadWorker.create(request, callback, connection).run();
        
        // The order matters. Finished wins over an error, and an error wins over the running flag
        // that marks cancellation. A result with none of these set triggers no callback and no
        // finish.
        if (result.isFinished()) {
            request.onComplete(callback);
        } else if (result.getConfig() != null) {
            request.fail(callback, result.getConfig());
        } else if (result.isRunning()) {
            request.onCancelled(callback);
        }
    }
}
