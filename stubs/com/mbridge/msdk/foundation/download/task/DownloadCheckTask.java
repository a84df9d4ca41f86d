// Stands in for the SDK's download step: one stage of a download (DownloadPathResolver, FileVerifyTask, DownloadWorker)
// that runs to a DownloadResult.
package com.mbridge.msdk.foundation.download.task;

public interface DownloadCheckTask {
    com.mbridge.msdk.foundation.download.DownloadResult run();
}
