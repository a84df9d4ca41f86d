// Stands in for an SDK internal: the failure of one download.
package com.mbridge.msdk.foundation.download;

public class DownloadException extends Exception {
    public DownloadException(Exception cause) {
        super(cause);
    }
}
