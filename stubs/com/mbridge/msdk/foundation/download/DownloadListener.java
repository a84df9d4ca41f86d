// Stands in for an SDK internal: an internal of the SDK that this tree does not hold; only the members its callers here use.
package com.mbridge.msdk.foundation.download;

public interface DownloadListener {
    void onError(com.mbridge.msdk.foundation.download.DownloadItem a0, com.mbridge.msdk.foundation.download.DownloadException a1);

    void onComplete(com.mbridge.msdk.foundation.download.DownloadItem a0);

    void onStart(com.mbridge.msdk.foundation.download.DownloadItem a0);
}
