// Stands in for the SDK's download progress listener: DownloadRequest passes it each progress of a download item.
package com.mbridge.msdk.foundation.download;

public interface DownloadStrategy {
    void onProgress(com.mbridge.msdk.foundation.download.DownloadItem item, com.mbridge.msdk.foundation.download.DownloadProgress progress);
}
