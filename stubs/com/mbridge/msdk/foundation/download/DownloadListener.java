// Stands in for the SDK's download listener: DownloadRequest tells it when a download item starts, completes or fails.
package com.mbridge.msdk.foundation.download;

public interface DownloadListener {
    void onError(com.mbridge.msdk.foundation.download.DownloadItem item, com.mbridge.msdk.foundation.download.DownloadException exception);

    void onComplete(com.mbridge.msdk.foundation.download.DownloadItem item);

    void onStart(com.mbridge.msdk.foundation.download.DownloadItem item);
}
