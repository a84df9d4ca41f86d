/*
 * A download job that runs and returns its outcome as a DownloadResult.
 */
package com.mbridge.msdk.foundation.download.task;

import com.mbridge.msdk.foundation.download.DownloadResult;

/** @Classname: Task @Description: 下载任务 */
public interface Task {
    static final String TAG = "DownloadTask";

    DownloadResult run();
}
