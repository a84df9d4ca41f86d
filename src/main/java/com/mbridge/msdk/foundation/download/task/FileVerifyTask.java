/*
 * Checks a stored download record against the file on disk and reports whether the download can
 * count as done. run returns null when there is no record, when the file is missing, or when its
 * length differs from the recorded downloaded bytes. In the last two cases it also zeroes the
 * request's total, removes the record under key and deletes the file. Otherwise it copies the
 * recorded sizes into the request and returns a result marked finished, or marked not running,
 * depending on the target percent.
 */
package com.mbridge.msdk.foundation.download.task;

import com.mbridge.msdk.foundation.download.DownloadItem;
import com.mbridge.msdk.foundation.download.DownloadResult;
import com.mbridge.msdk.foundation.download.utils.ObjectUtils;
import com.mbridge.msdk.foundation.download.utils.ProgressUtils;
import com.mbridge.msdk.foundation.download.resource.ResourceFileManager;
import com.mbridge.msdk.foundation.download.database.DownloadRecordDao;

import java.io.File;

/**
 * * 文件验证任务类
 * * 负责验证已下载文件的完整性和有效性
 * * 主要功能：
 * * 1. 验证文件是否存在
 * * 2. 校验文件大小
 * * 3. 检查下载进度
 * * 4. 处理验证失败情况
 */
class FileVerifyTask implements DownloadCheckTask {
    private final DownloadRequest storage;

    private final com.mbridge.msdk.foundation.download.database.DownloadRecord downloadInfo;

    private final DownloadRecordDao recordStore;

    private DownloadItem fileSpec;

    private final String key;

    private FileVerifyTask(DownloadRequest storage, com.mbridge.msdk.foundation.download.database.DownloadRecord downloadInfo,
                           DownloadRecordDao recordStore, String key, DownloadItem fileSpec) {
        this.storage = storage;
        this.downloadInfo = downloadInfo;
        this.recordStore = recordStore;
        this.key = key;
        this.fileSpec = fileSpec;
    }

    /**
     * The only way to build the task; the arguments are kept unchanged and read when run is
     * called.
     */
    static DownloadCheckTask create(DownloadRequest storage, com.mbridge.msdk.foundation.download.database.DownloadRecord downloadInfo,
                                    DownloadRecordDao recordStore, String key, DownloadItem fileSpec) {
        return new FileVerifyTask(storage, downloadInfo, recordStore, key, fileSpec);
    }

    @Override
    public DownloadResult run() {
        if (ObjectUtils.isNull(downloadInfo)) {
            return null;
        }
        DownloadResult result = new DownloadResult();
        // Directory and file name, joined as FallbackDownloader writes the file.
        File file = new File(storage.getDirectory(), fileSpec.getFileName());

        // For a missing file, the total is reset, the record dropped, any leftover removed, and
        // null returned, as for no record.
        if (!file.exists()) {
            storage.setTotalSize(0);
            recordStore.remove(key);
            ResourceFileManager.getInstance().deleteFile(file);
            return null;
        }
        // Any difference in either direction fails this check. For example, a 900-byte file
        // against a record of 1000 downloaded bytes is deleted, and its record removed.
        long fileSize = ResourceFileManager.getInstance().getFileSize(file);
        if (fileSize != downloadInfo.getDownloadedBytes()) {
            storage.setTotalSize(0);
            recordStore.remove(key);
            ResourceFileManager.getInstance().deleteFile(file);
            return null;
        }
        // The percent is computed from the recorded totals, whose downloaded count the check above
        // has matched to the file length. Reaching the item's target percent counts as finished,
        // even below a full download.
        long downloadSize = ProgressUtils.calculatePercent(downloadInfo.getTotalBytes(), downloadInfo.getDownloadedBytes());
        // Both branches copy the same values into storage. Only the finished flag depends on this
        // comparison.
        if (downloadSize >= fileSpec.getTargetPercent()) {
            storage.setDownloadedBytes(downloadInfo.getDownloadedBytes());
            storage.setTotalSize(downloadInfo.getTotalBytes());
            result.setFinished(true);
        } else {
            storage.setDownloadedBytes(downloadInfo.getDownloadedBytes());
            storage.setTotalSize(downloadInfo.getTotalBytes());
            // On this path the finished flag stays unset and only running is set to false.
            result.setRunning(false);
        }
        return result;
    }
}
