/*
 * Works out the result of one request's download. A cancelled request or a zero target percent
 * returns at once. Otherwise the stored DownloadRecord for the file path and directory is loaded
 * through an asynchronous DAO callback, which a CountDownLatch turns into a bounded wait. The file
 * is then checked with FileVerifyTask. A finished check reports progress, raises the record's
 * usage counter and writes the record back; other outcomes go to FallbackDownloader. DownloadTask
 * reads the result in this order: finished calls onComplete, a config value calls fail, and the
 * running flag calls onCancelled.
 */
package com.mbridge.msdk.foundation.download.task;

import com.mbridge.msdk.foundation.download.DownloadItem;
import com.mbridge.msdk.foundation.download.DownloadProgress;
import com.mbridge.msdk.foundation.download.DownloadResult;
import com.mbridge.msdk.foundation.download.DownloadStatus;
import com.mbridge.msdk.foundation.download.database.DownloadRecord;
import com.mbridge.msdk.foundation.download.database.DownloadRecordDao;
import com.mbridge.msdk.foundation.download.utils.ObjectUtils;
import com.mbridge.msdk.foundation.download.utils.ProgressUtils;

import java.util.concurrent.CountDownLatch;
import java.util.concurrent.TimeUnit;

/**
 * 下载工作器
 * 负责执行具体的下载任务
 */
public class DownloadWorker implements DownloadCheckTask {
    
    private volatile DownloadItem callback;
    /**
     * Written by the DAO callback, possibly on another thread, and read after the latch wait. When
     * await returns because of countDown, the latch makes that write visible. After a timeout the
     * field may still be null.
     */
    private DownloadRecord lastResponse;
    private DownloadRecordDao connection;

    private volatile DownloadRequest request;
    
    /**
     * 构造函数
     *
     * @param request    下载请求
     * @param callback   下载对象
     * @param connection 记录存储
     */
    private DownloadWorker(DownloadRequest request, DownloadItem callback, DownloadRecordDao connection) {
        this.lastResponse = null;
        this.request = request;
        this.callback = callback;
        this.connection = connection;
    }
    
    /**
     * 创建下载工作器
     *
     * @param request    下载请求
     * @param callback   下载对象
     * @param connection 记录存储
     * @return 下载检查任务
     */
    static DownloadCheckTask create(DownloadRequest request, DownloadItem callback, DownloadRecordDao connection) {
        // Returns the DownloadCheckTask interface, so callers only use run.
        return new DownloadWorker(request, callback, connection);
    }
    
    /**
     * 通知下载进度
     *
     * @param request    下载请求
     * @param callback   下载对象
     * @param progress   下载进度
     */
    private void notifyProgress(DownloadRequest request, DownloadItem callback, DownloadProgress progress) {
        // Checks for cancellation here as well as in onProgress. A request cancelled between the
        // two checks is still filtered out by onProgress.
        if (request.getStatus() != DownloadStatus.CANCELLED) {
            request.onProgress(callback, progress);
        }
    }
    
    /**
     * 执行下载工作
     *
     * @return 下载结果
     */
    @Override
    public DownloadResult run() {
        // The value is the request's filePath, the same key the queue uses, and it is passed to
        // the record lookup and the verifiers.
        String resourceUrl = request.getFilePath();
        // The running flag on this result makes DownloadTask call onCancelled rather than fail.
        if (request.getStatus() == DownloadStatus.CANCELLED) {
            DownloadResult result = new DownloadResult();
            result.setRunning(true);
            return result;
        } else if (callback.getTargetPercent() == 0) {
            DownloadResult result = new DownloadResult();
            result.setFinished(true);
            return result;
        } else {
            String directory = request.getDirectory();
            int storageMode = request.getStorageMode();
            
            final CountDownLatch latch = new CountDownLatch(1);
            
            connection.queryByIdAndPath(resourceUrl, directory, new DownloadRecordDao.RecordCallback() {
                @Override
                public void onRecordLoaded(DownloadRecord result) {
                    DownloadWorker.this.lastResponse = result;
                    latch.countDown();
                }
            });
            
            try {
                // Waits at most 10 seconds and ignores the boolean result of await. After a
                // timeout, verification goes ahead with whatever lastResponse holds, which starts
                // as null.
                latch.await(10L, TimeUnit.SECONDS);
            } catch (InterruptedException e) {
                // The interrupt is reported to the configured onError handler. Counting down a
                // latch already at zero or one is harmless, and execution continues to
                // verification.
                DownloadSettings.getInstance().getDownloadConfig().onError("DownloadTask", e);
                latch.countDown();
            }
            
            // FileVerifyTask receives the loaded record, which may be null, and produces the
            // result the switch below acts on.
            DownloadCheckTask verifyTask = FileVerifyTask.create(this.request, this.lastResponse, this.connection,
                    resourceUrl, this.callback);
            DownloadResult verifyResult = verifyTask.run();
            
            // Branches on the request's storage mode. 0 verifies once. 1 tries a second lookup
            // keyed by the internal directory. Any other value falls back only if verification returned
            // null.
            switch (storageMode) {
                case 0:
                    if (ObjectUtils.isNotNull(verifyResult) && verifyResult.isFinished()) {
                        // Progress is built from the request's own counters. calculatePercent
                        // takes the total first and the current size second.
                        long currentSize = request.getDownloadedBytes();
                        long totalSize = request.getTotalSize();
                        int overallPercent = ProgressUtils.calculatePercent(totalSize, currentSize);
                        
                        DownloadProgress progress = new DownloadProgress(currentSize, totalSize, overallPercent);
                        notifyProgress(request, callback, progress);
                        
                        // A new record is built from the loaded one, with the usage counter raised
                        // by one and the request's total passed in. It is then written back under
                        // directory.
                        lastResponse = DownloadRecord.create(lastResponse.getDownloadId(),
                                lastResponse.getDownloadUrl(), lastResponse.getResourceUrl(), lastResponse.getEtag(),
                                lastResponse.getDirectoryPath(), lastResponse.getFileName(), request.getTotalSize(),
                                lastResponse.getDownloadedBytes(), lastResponse.getDownloadRate(),
                                lastResponse.getUsageCounter() + 1, lastResponse.getResourceType());
                        // The rebuilt record is written back under the request's directory.
                        connection.updateRecord(lastResponse, directory);
                        
                        // A cancel that arrives during the update only sets the running flag. The
                        // result is still finished, and DownloadTask checks that flag first, so it
                        // calls onComplete.
                        if (request.getStatus() == DownloadStatus.CANCELLED) {
                            verifyResult.setRunning(true);
                        }
                        
                        return verifyResult;
                    } else {
                        // A null result means no record, or one FileVerifyTask has just removed.
                        FallbackDownloader fallbackTask = FallbackDownloader.create(this.request,
                                verifyResult == null ? null : this.lastResponse, this.connection, this.callback);
                        // The loaded record is passed on only when verification returned a result;
                        // otherwise the fallback gets null.
                        return fallbackTask.run();
                    }
                case 1:
                    // Covers both a null result and an unfinished one. A finished first check
                    // skips this block and goes to the shared bookkeeping below.
                    if (!ObjectUtils.isNotNull(verifyResult) || !verifyResult.isFinished()) {
                        // Second attempt: the record is looked up with the internal directory in place of
                        // directory, with a 60 second wait, and the file is verified again.
                        String internalDirectory = request.getInternalDirectory();
                        
                        final CountDownLatch retryLatch = new CountDownLatch(1);
                        
                        // lastResponse is overwritten with the record found under the internal
                        // directory, which may be null.
                        connection.queryByIdAndPath(resourceUrl, internalDirectory, new DownloadRecordDao.RecordCallback() {
                            @Override
                            public void onRecordLoaded(DownloadRecord result) {
                                DownloadWorker.this.lastResponse = result;
                                retryLatch.countDown();
                            }
                        });
                        
                        try {
                            // The second lookup may wait up to 60 seconds. An interrupt only
                            // releases the latch and is not reported.
                            retryLatch.await(60L, TimeUnit.SECONDS);
                        } catch (InterruptedException e) {
                            retryLatch.countDown();
                        }
                        
                        DownloadCheckTask retryVerifyTask = FileVerifyTask.create(this.request, this.lastResponse, this.connection,
                                resourceUrl, this.callback);
                        DownloadResult retryVerifyResult = retryVerifyTask.run();
                        
                        if (ObjectUtils.isNotNull(retryVerifyResult) && retryVerifyResult.isFinished()) {
                            long currentSize = request.getDownloadedBytes();
                            long totalSize = request.getTotalSize();
                            int overallPercent = ProgressUtils.calculatePercent(totalSize, currentSize);
                            
                            DownloadProgress progress = new DownloadProgress(currentSize, totalSize, overallPercent);
                            notifyProgress(request, callback, progress);
                            
                            // The rebuilt record keeps the loaded record's directory path inside
                            // it.
                            lastResponse = DownloadRecord.create(
                                    lastResponse.getDownloadId(), lastResponse.getDownloadUrl(),
                                    lastResponse.getResourceUrl(), lastResponse.getEtag(),
                                    lastResponse.getDirectoryPath(), lastResponse.getFileName(),
                                    request.getTotalSize(), lastResponse.getDownloadedBytes(),
                                    lastResponse.getDownloadRate(), lastResponse.getUsageCounter() + 1,
                                    lastResponse.getResourceType());
                            // The write still uses directory, not internalDirectory, even though
                            // the record came from the internal lookup.
                            DownloadWorker.this.connection.updateRecord(DownloadWorker.this.lastResponse, directory);
                            
                            if (request.getStatus() == DownloadStatus.CANCELLED) {
                                retryVerifyResult.setRunning(true);
                            }
                            
                            return retryVerifyResult;
                        }
                        
                        // Reached when the second check also fails or returns null. The same rule
                        // for null applies as in the case 0 fallback.
                        FallbackDownloader fallbackTask = FallbackDownloader.create(this.request,
                                retryVerifyResult == null ? null : this.lastResponse, this.connection, this.callback);
                        return fallbackTask.run();
                    }
                    
                    // Reached when the first verification already finished for storage mode 1. The
                    // bookkeeping is the same as in case 0.
                    long currentSize = request.getDownloadedBytes();
                    long totalSize = request.getTotalSize();
                    // With storage mode 1 and a finished first check, lastResponse is the record
                    // from the first lookup under directory.
                    int overallPercent = ProgressUtils.calculatePercent(totalSize, currentSize);
                    
                    DownloadProgress progress = new DownloadProgress(currentSize, totalSize, overallPercent);
                    notifyProgress(request, callback, progress);
                    
                    lastResponse = DownloadRecord.create(lastResponse.getDownloadId(),
                            lastResponse.getDownloadUrl(), lastResponse.getResourceUrl(), lastResponse.getEtag(),
                            lastResponse.getDirectoryPath(), lastResponse.getFileName(), request.getTotalSize(),
                            lastResponse.getDownloadedBytes(), lastResponse.getDownloadRate(),
                            lastResponse.getUsageCounter() + 1, lastResponse.getResourceType());
                    // As in case 0, the usage counter is raised by one and the record is written
                    // under directory.
                    connection.updateRecord(lastResponse, directory);
                    
                    if (request.getStatus() == DownloadStatus.CANCELLED) {
                        verifyResult.setRunning(true);
                    }
                    
                    return verifyResult;
                default:
                    // For other storage modes, a non-null unfinished result is returned as it
                    // is. DownloadTask then reacts to its error or running flag, or to neither.
                    if (verifyResult == null) {
                        // Only a null result falls back, and the fallback gets no record.
                        FallbackDownloader fallbackTask = FallbackDownloader.create(this.request, null,
                                this.connection, this.callback);
                        verifyResult = fallbackTask.run();
                    }
                    
                    // Can be a finished, failed or running result from verification, or whatever
                    // the fallback returned.
                    return verifyResult;
            }
        }
    }
    
}
