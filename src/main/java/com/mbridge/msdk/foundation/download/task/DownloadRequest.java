/*
 * Carries one download's settings, copied from its builder, plus its changing state: status,
 * sizes, sequence number and the Future of its running task. resolveFilePath derives filePath and
 * hands the request to DownloadRequestQueue, which keys on that path, so filePath must be set
 * before the request is queued. Lifecycle events go to the listeners as tasks on the callback
 * executor. fail, onComplete and onCancelled then call finish, which clears the listeners and lets
 * the queue start the next request waiting on the same path. A CANCELLED status suppresses the
 * start, progress, complete and fail callbacks, but onCancelled always posts.
 */
package com.mbridge.msdk.foundation.download.task;

import com.mbridge.msdk.foundation.download.DownloadException;
import com.mbridge.msdk.foundation.download.DownloadItem;
import com.mbridge.msdk.foundation.download.DownloadPriority;
import com.mbridge.msdk.foundation.download.DownloadProgress;
import com.mbridge.msdk.foundation.download.DownloadStatus;

import java.io.IOException;
import java.util.HashMap;
import java.util.List;
import java.util.concurrent.Future;

/**
 * 下载请求类
 * 封装下载请求的所有信息，包括优先级、状态、回调等
 *
 * @param <T> 下载对象类型
 */
public class DownloadRequest<T> {
    
    private static final String TAG = "DownloadRequest";
    
    private int storageMode;

    private DownloadPriority priority;

    private DownloadStatus status;

    /**
     * Refers to the same map object as the builder's headers field, because the constructor
     * assigns the reference without copying it.
     */
    private final HashMap<String, List<String>> headers;

    private long startByte;

    private long endByte;

    private long currentSize;

    private int queueSequence;

    private String url;

    private String directory;

    private String externalDirectory;

    private String internalDirectory;

    /**
     * Final and set only from the builder. Unlike downloadedBytes, it is never reset after
     * construction.
     */
    private final long resumeOffset;

    private int maxRetries;

    private long downloadedBytes;

    private String filePath;

    private long totalSize;

    /**
     * Assigned by DownloadRequestQueue when the task is submitted. It stays null while the request
     * waits in the pending list, so a cancel in that state only changes the status.
     */
    private Future future;

    private DownloadItem<T> job;
    
    private com.mbridge.msdk.foundation.download.DownloadStrategy progressListener;
    
    private com.mbridge.msdk.foundation.download.DownloadListener listener;

    /**
     * 构造函数
     *
     * @param builder 请求构建器
     */
    DownloadRequest(DownloadRequestBuilder<T> builder) {
        this.headers = builder.headers;
        this.priority = builder.priority;
        // currentSize starts from the builder's chunkSize, and nothing in this class changes it
        // later.
        this.currentSize = builder.chunkSize;
        this.startByte = builder.startByte;
        this.endByte = builder.endByte;
        this.url = builder.fileName;
        this.job = builder.resource;
        // progressListener, of type DownloadStrategy, only receives onProgress. listener receives
        // start, error and complete calls.
        this.progressListener = builder.job;
        this.listener = builder.policy;
        this.externalDirectory = builder.externalDirectory;
        this.internalDirectory = builder.internalDirectory;
        this.maxRetries = builder.retryCount;
        // Starts at zero. The worker code updates it through setDownloadedBytes, and
        // DownloadWorker reads it for the progress it reports after verification.
        this.downloadedBytes = 0L;
        this.resumeOffset = builder.resumeOffset;
        this.builder = builder;
    }

    /**
     * 创建本请求的构建器
     */
    private DownloadRequestBuilder<T> builder;

    /**
     * 创建下载请求
     *
     * @param builder 请求构建器
     * @return 下载请求实例
     */
    public static DownloadRequest create(DownloadRequestBuilder builder) {
        // Uses raw types, so the element type of the builder is not checked here.
        return new DownloadRequest(builder);
    }

    /**
     * 重置监听器
     */
    private void resetListeners() {
        // Callbacks already queued on the executor read the fields when they run, so after this
        // they find null listeners and skip their calls.
        this.progressListener = null;
        this.listener = null;
    }

    /**
     * 完成请求处理
     */
    private void finish() {
        // Runs on the callback executor after the listener call. onRequestFinished removes the
        // active entry for this filePath and may submit the first pending request for that path.
        resetListeners();
        DownloadRequestQueue.getInstance().onRequestFinished(this);
    }

    /**
     * 获取下载目录
     */
    public String getDirectory() {
        return this.directory;
    }

    /**
     * 取消下载请求
     */
    public void cancel(DownloadItem<T> item) {
        // The status is set before the Future is cancelled, so a worker that checks the status and
        // the later callbacks both see CANCELLED. cancel(false) does not interrupt a thread that
        // is already running the task.
        this.status = DownloadStatus.CANCELLED;
        if (this.future != null) {
            this.future.cancel(false);
        }
    }

    // ========== Getter 方法 ==========

    /**
     * The storage mode the path resolver chose: 0 internal, 1 external.
     */
    public int getStorageMode() {
        return storageMode;
    }

    /**
     * 获取起始字节位置
     *
     * @return 起始字节位置
     */
    public long getRangeStart() {
        return startByte;
    }

    /**
     * 获取外部存储目录
     *
     * @return 外部存储目录
     */
    public String getExternalDirectory() {
        return externalDirectory;
    }

    /**
     * 获取内部存储目录
     *
     * @return 内部存储目录
     */
    public String getInternalDirectory() {
        return internalDirectory;
    }

    /**
     * 获取下载对象
     *
     * @return 下载对象
     */
    public DownloadItem<T> getCallback() {
        return job;
    }

    /**
     * 获取文件路径
     *
     * @return 文件路径
     */
    public String getFilePath() {
        return filePath;
    }

    /**
     * 获取请求优先级
     *
     * @return 请求优先级
     */
    public DownloadPriority getPriority() {
        return priority;
    }

    /**
     * 获取文件大小
     *
     * @return 文件总大小（字节）
     */
    public long getTotalSize() {
        return totalSize;
    }

    /**
     * 获取当前下载大小
     *
     * @return 当前下载大小（字节）
     */
    public long getCurrentSize() {
        return currentSize;
    }

    /**
     * 获取HTTP请求头部
     *
     * @return HTTP请求头部映射
     */
    public HashMap<String, List<String>> getHeaders() {
        return headers;
    }

    /**
     * 获取最大重试次数
     *
     * @return 最大重试次数
     */
    public int getMaxRetries() {
        return maxRetries;
    }

    /**
     * 获取结束字节位置
     *
     * @return 结束字节位置
     */
    public long getEndByte() {
        return endByte;
    }

    /**
     * 获取下载状态
     *
     * @return 下载状态
     */
    public DownloadStatus getStatus() {
        return status;
    }

    /**
     * 获取入队序列号
     *
     * @return 入队序列号
     */
    public int getQueueSequence() {
        return queueSequence;
    }

    /**
     * 获取恢复偏移量
     *
     * @return 恢复偏移量（字节）
     */
    public long getResumeOffset() {
        return resumeOffset;
    }

    /**
     * 获取已下载字节数
     *
     * @return 已下载字节数
     */
    public long getDownloadedBytes() {
        return downloadedBytes;
    }

    /**
     * Does nothing if the request was already cancelled. FAILED is set on the calling thread. The
     * listener call and finish run later on the callback executor, so finish always follows
     * onError.
     */
    public void fail(DownloadItem<T> callback,
                     final DownloadException error) {
        if (status != DownloadStatus.CANCELLED) {
            final DownloadRequest<T> currentRequest = this;
            setStatus(DownloadStatus.FAILED);
            // listener is read inside the Runnable, so a resetListeners call made before the task
            // runs suppresses onError, but finish still runs.
            DownloadManager.getInstance().getExecutorProvider().getCallbackExecutor().execute(new Runnable() {
                @Override
                public void run() {
                    if (listener != null) {
                        listener.onError(callback, error);
                    }
                    currentRequest.finish();
                }
            });
        }

    }

    /**
     * Has no status check, so it reports even when the status is CANCELLED. The listener sees the
     * cancel as onError carrying an IOException, and finish releases the path in the queue.
     */
    public void onCancelled(final DownloadItem<T> item) {
        final DownloadRequest<T> currentRequest = this;
        DownloadManager.getInstance().getExecutorProvider().getCallbackExecutor().execute(new Runnable() {
            @Override
            public void run() {
                if (listener != null) {
                    listener.onError(item, new DownloadException(new IOException("Download task is cancelled")));
                }
                currentRequest.finish();
            }
        });
    }

    /**
     * 下载进度回调
     *
     * @param item     下载对象
     * @param progress 下载进度
     */
    public void onProgress(final DownloadItem<T> item, final DownloadProgress progress) {
        // Leaves the status unchanged and does not call finish. Progress goes only to
        // progressListener.
        if (status != DownloadStatus.CANCELLED) {
            DownloadManager.getInstance().getExecutorProvider().getCallbackExecutor().execute(new Runnable() {
                @Override
                public void run() {
                    if (progressListener != null) {
                        progressListener.onProgress(item, progress);
                    }
                }
            });
        }

    }

    /**
     * Sets COMPLETED before posting, so getStatus reports completion before the listener has been
     * called.
     */
    public void onComplete(final DownloadItem<T> item) {
        if (this.status != DownloadStatus.CANCELLED) {
            final DownloadRequest<T> currentRequest = this;
            setStatus(DownloadStatus.COMPLETED);
            DownloadManager.getInstance().getExecutorProvider().getCallbackExecutor().execute(new Runnable() {
                @Override
                public void run() {
                    if (listener != null) {
                        listener.onComplete(item);
                    }
                    currentRequest.finish();
                }
            });
        }

    }

    /**
     * 下载开始回调
     *
     * @param item 下载对象
     */
    public void onStart(final DownloadItem<T> item) {
        // Unlike onComplete and fail, this neither changes the status nor calls finish.
        // DownloadTask skips it for requests in RETRY status.
        if (status != DownloadStatus.CANCELLED) {
            DownloadManager.getInstance().getExecutorProvider().getCallbackExecutor().execute(new Runnable() {
                @Override
                public void run() {
                    if (listener != null) {
                        listener.onStart(item);
                    }
                }
            });
        }
    }

    /**
     * Sets the storage mode: 0 internal, 1 external.
     */
    public void setStorageMode(int storageMode) {
        this.storageMode = storageMode;
    }

    /**
     * 设置下载目录
     *
     * @param dir 下载目录
     */
    public void setDirectory(String dir) {
        this.directory = dir;
    }

    /**
     * 设置下载状态
     *
     * @param newStatus 新的下载状态
     */
    public void setStatus(DownloadStatus newStatus) {
        this.status = newStatus;
    }

    /**
     * 设置文件总大小
     *
     * @param size 文件总大小（字节）
     */
    public void setTotalSize(long size) {
        this.totalSize = size;
    }

    /**
     * 设置异步任务Future
     *
     * @param future 异步任务Future
     */
    public void setFuture(Future future) {
        this.future = future;
    }

    /**
     * 设置入队序列号
     *
     * @param seq 入队序列号
     */
    public void setQueueSequence(int seq) {
        // Assigned by DownloadRequestQueue.enqueue from an increasing counter. DownloadTask copies
        // it when it is constructed.
        this.queueSequence = seq;
    }

    /**
     * 设置已下载字节数
     *
     * @param bytes 已下载字节数
     */
    public void setDownloadedBytes(long bytes) {
        // Called by the worker code as bytes arrive. DownloadWorker reads the value for the
        // progress it reports after a successful verification.
        this.downloadedBytes = bytes;
    }

    /**
     * 解析文件路径
     * 根据下载对象的地址生成文件路径，并将请求加入队列
     */
    public String resolveFilePath() {
        // filePath is the value ResourceFileManager.md5 returns for job's normalized URL. Requests
        // for the same normalized URL therefore get the same queue key and run one after another.
        // job must be non-null here.
        filePath = com.mbridge.msdk.foundation.download.resource.ResourceFileManager.getInstance().md5(job.getNormalizedUrl());
        // May submit the task immediately. filePath is already set when this runs because the
        // queue reads getFilePath straight away.
        DownloadRequestQueue.getInstance().enqueue(DownloadRequest.this);
        return filePath;
    }

}
