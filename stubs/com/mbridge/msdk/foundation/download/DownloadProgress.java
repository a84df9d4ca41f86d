// Stands in for an SDK internal: the progress of one download.
package com.mbridge.msdk.foundation.download;

public class DownloadProgress {
    public final long downloadedBytes;
    public final long totalBytes;
    public final int percent;

    public DownloadProgress(long downloadedBytes, long totalBytes, int percent) {
        this.downloadedBytes = downloadedBytes;
        this.totalBytes = totalBytes;
        this.percent = percent;
    }
}
