// Stands in for an SDK internal: an internal of the SDK that this tree does not hold; only the members its callers here use.
package com.mbridge.msdk.foundation.download;

public interface DownloadStrategy {
    void onProgress(com.mbridge.msdk.foundation.download.DownloadItem a0, com.mbridge.msdk.foundation.download.DownloadProgress a1);
}
